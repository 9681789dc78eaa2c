package app.startup;

/**
 * Holds the resource id that AppInitializer passes to getString for its marker.
 */
public abstract class StartupIds {
    public static int androidx_startup = 2131886108;
}
