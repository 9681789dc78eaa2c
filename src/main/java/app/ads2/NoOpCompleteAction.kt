package app.ads2

object NoOpCompleteAction {
    /**
     * Does nothing; fits wherever a completion callback is required.
     */
    operator fun invoke() {
    }
}
