package app.cymeren;

/** Where the platform's plug-ins get the Android context from (ContextHolder). */
public interface ContextSource {
}
