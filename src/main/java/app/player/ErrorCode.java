/*
 * Error kinds coded 0 to 2. PlayerException.read assigns these shared instances, so the identity
 * equals inherited from Object matches equal codes.
 */
package app.player;

import java.io.Serializable;

import logging.buffer.ValueProvider;

public final class ErrorCode implements ValueProvider, Serializable {
    public static final ErrorCode ILLEGAL_ARGUMENT = new ErrorCode(0);
    public static final ErrorCode ILLEGAL_STATE = new ErrorCode(1);
    public static final ErrorCode UNKNOWN = new ErrorCode(2);
    public final int value;

    public ErrorCode(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
