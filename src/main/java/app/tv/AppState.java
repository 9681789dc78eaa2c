/*
 * Keeps process-wide mutable state in statics: a label, an extras Bundle and an open-screens list.
 */
package app.tv;

import android.os.Bundle;

import java.util.LinkedList;

public final class AppState {
    public static final AppState INSTANCE = new AppState();
    public static String label = "";
    public static Bundle extras = new Bundle();
    public static final LinkedList openScreens = new LinkedList();
}
