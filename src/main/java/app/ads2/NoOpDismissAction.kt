package app.ads2

object NoOpDismissAction {
    /**
     * Does nothing; fits wherever a dismiss callback is required.
     */
    operator fun invoke() {
    }
}
