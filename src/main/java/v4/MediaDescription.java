package v4;

/** The media a player holds: its source and metadata. */
public final class MediaDescription {
    public String source;
    public String metadata;
}
