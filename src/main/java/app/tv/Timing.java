/*
 * Holds a shared last-click timestamp and a companion instance.
 */
package app.tv;

public abstract class Timing {
    public static long lastClickTime;

    public static final TimingCompanion Companion = new TimingCompanion();
}
