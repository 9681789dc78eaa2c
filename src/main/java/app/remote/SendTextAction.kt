/*
 * Sends text to the connected TV service and returns true even when none exists.
 */
package app.remote

import app.datastore.TvConnectionManager

val SendTextAction: (String) -> Boolean = { text ->
    TvConnectionManager.getConnectedService()?.sendText(text)
    true
}
