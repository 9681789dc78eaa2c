/*
 * Zero-argument callback that does nothing, for required but unused handlers.
 */
package app.remote

val NoOpAction: () -> Unit = { }
