// Stand-in for the UMP consent SDK's debug settings builder (under this name in the code): b is the debug geography.
package com.android.billingclient.api;

public final class c_2 {
    public int b;
}
