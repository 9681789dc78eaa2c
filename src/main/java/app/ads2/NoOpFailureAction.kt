package app.ads2

object NoOpFailureAction {
    /**
     * Does nothing; fits wherever a failure callback is required.
     */
    operator fun invoke() {
    }
}
