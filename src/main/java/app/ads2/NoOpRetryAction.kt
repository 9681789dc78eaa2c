package app.ads2

object NoOpRetryAction {
    /**
     * Does nothing; fits wherever a retry callback is required.
     */
    operator fun invoke() {
    }
}
