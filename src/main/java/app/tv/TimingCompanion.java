package app.tv;

/** Timing's companion object (no members; the click time is the static Timing.lastClickTime). */
public final class TimingCompanion {
}
