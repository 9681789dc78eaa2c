/*
 * Holds a mutable Android Context and exposes it as a ContextSource, which PluginResolver reads.
 */
package app.cymeren;

import android.content.Context;

public final class ContextHolder implements ContextSource {
    public Context context;
}
