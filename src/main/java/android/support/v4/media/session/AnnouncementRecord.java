package android.support.v4.media.session;

/** The registrar's announcement record: the services it announces, by sid (see StartedHolder.update). */
public final class AnnouncementRecord {
    public Object services;
}
