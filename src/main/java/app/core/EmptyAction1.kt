package app.core

/** 空操作 lambda，无捕获。 */
object EmptyAction1 : () -> Unit {
    /**
     * Stateless singleton; every reference shares this one instance.
     */
    override fun invoke() { }
}
