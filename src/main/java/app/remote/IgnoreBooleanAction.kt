/*
 * Boolean callback that discards its argument, for listeners needing no result.
 */
package app.remote

val IgnoreBooleanAction: (Boolean) -> Unit = { /* ignored */ }
