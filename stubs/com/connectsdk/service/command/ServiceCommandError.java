// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.command;

/** An error answer of the TV, or a failed connection. */
public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
