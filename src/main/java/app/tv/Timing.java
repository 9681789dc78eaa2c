package app.tv;

public abstract class Timing {
    public static long startTime;

    public static final TimingCompanion Companion = new TimingCompanion();
}
