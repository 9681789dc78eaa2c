/*
 * Integer resource ids used as view tag keys for fragment-related views, held in mutable static
 * fields.
 */
package app.viewtags;

public abstract class FragmentViewTags {
   public static int fragment_container_view_tag = 2131230988;
   public static int special_effects_controller_view_tag = 2131231347;
   public static int visible_removing_fragment_view_tag = 2131231459;
}
