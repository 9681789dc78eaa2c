package app.ads2

object NoOpSuccessAction {
    /**
     * Does nothing; fits wherever a success callback is required.
     */
    operator fun invoke() {
    }
}
