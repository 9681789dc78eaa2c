package app.widget;

/**
 * Sentinel position values, both negative, so neither can clash with a real index.
 */
public abstract class PagerPositions {
    public static final int POSITION_NONE = -2;
    public static final int POSITION_UNCHANGED = -1;
}
