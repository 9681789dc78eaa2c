/*
 * Holds integer resource identifiers for media-route animation durations and for the route-update
 * delay. The fields are public and not final, so they can be reassigned at runtime.
 */
package app.res.ids;

public abstract class MediaRouteDurations {

    public static int mr_cast_volume_slider_layout_animation_duration_ms = 2131296303;
    public static int mr_controller_volume_group_list_animation_duration_ms = 2131296304;
    public static int mr_controller_volume_group_list_fade_in_duration_ms = 2131296305;
    public static int mr_controller_volume_group_list_fade_out_duration_ms = 2131296306;
    public static int mr_update_routes_delay_ms = 2131296307;
}
