/*
 * Maps each PlatformState ordinal to a fixed case number, STOPPED 1, STARTING 2 and RUNNING 3, so
 * switches on the state can branch on these ints.
 */
package app.cymeren.platform;

public abstract class PlatformStateSwitchMap {
    /**
     * Sized to the enum's constant count; any slot not assigned below stays 0.
     */
    public static final int[] $SwitchMap$app$cymeren$platform$PlatformState = new int[PlatformState.values().length];
    static {
        // Each assignment is guarded so a missing constant leaves its slot at 0 instead of failing
        // class initialisation.
        try {
            PlatformStateSwitchMap.$SwitchMap$app$cymeren$platform$PlatformState[PlatformState.STOPPED.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            PlatformStateSwitchMap.$SwitchMap$app$cymeren$platform$PlatformState[PlatformState.STARTING.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {
        }
        try {
            PlatformStateSwitchMap.$SwitchMap$app$cymeren$platform$PlatformState[PlatformState.RUNNING.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {
        }
    }
}
