package v4;

/** Whether a seek position counts from the start of the media or from the current position. */
public enum SeekReference {
    Absolute, Relative
}
