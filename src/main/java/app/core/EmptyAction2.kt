package app.core

/** 空操作 lambda，无捕获。 */
object EmptyAction2 : () -> Unit {
    /**
     * Stateless singleton, so passing it allocates nothing per use.
     */
    override fun invoke() { }
}
