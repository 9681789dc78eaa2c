package app.res.ids;

/**
 * Holds integer resource identifiers for two media-route interpolators.
 */
public abstract class MediaRouteInterpolators {

    public static int mr_fast_out_slow_in = 2131361806;
    public static int mr_linear_out_slow_in = 2131361807;
}
