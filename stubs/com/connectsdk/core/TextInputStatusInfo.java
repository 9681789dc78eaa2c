// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.core;

/** The TV's on-screen keyboard state: whether a text field has focus, and its content type. */
public class TextInputStatusInfo {
    public boolean focused;
    public String contentType;
}
