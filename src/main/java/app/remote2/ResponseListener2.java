package app.remote2;

import logging.buffer.StreamException;

public interface ResponseListener2 {
    public void onCode(int i) throws StreamException;

    public void onResult(Object obj) throws StreamException;
}
