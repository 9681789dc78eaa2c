package app.remote2;

import logging.buffer.StreamException;

/**
 * What is done with a registrar callback: onResult gets the connected callback client, onCode the
 * transport error type when no connection could be made.
 */
public interface CallbackHandler {
    public void onCode(int errorType) throws StreamException;

    public void onResult(Object obj) throws StreamException;
}
