/*
 * Maps names to int values held in public static fields, with no methods and no state beyond those
 * fields. The fields appear sorted by name, and the values rise in that same order. Unlike a plain
 * count, the values skip whole ranges between some neighbours. A field's value therefore cannot be
 * worked out from its position and must be read from its own line. Every value lies between
 * 2131165224 and 2131165719 inclusive.
 */
package app.res;

/**
 * Abstract with no abstract methods, so the class serves only to group its static fields, and
 * nothing can create an instance of it with new.
 */
public abstract class DrawableResIds {
  /**
   * None of the fields is final, so each is read at run time rather than folded in at compile
   * time, and none can be a switch case label. The first 79 fields, through abc_vector_test, run
   * one apart from 2131165224 to 2131165302, so in that stretch a value is 2131165224 plus the
   * field's position counted from zero.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131165224;

  public static int abc_action_bar_item_background_material = 2131165225;

  public static int abc_btn_borderless_material = 2131165226;

  public static int abc_btn_check_material = 2131165227;

  public static int abc_btn_check_material_anim = 2131165228;

  public static int abc_btn_check_to_on_mtrl_000 = 2131165229;

  public static int abc_btn_check_to_on_mtrl_015 = 2131165230;

  public static int abc_btn_colored_material = 2131165231;

  public static int abc_btn_default_mtrl_shape = 2131165232;

  public static int abc_btn_radio_material = 2131165233;

  public static int abc_btn_radio_material_anim = 2131165234;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131165235;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131165236;

  public static int abc_btn_switch_to_on_mtrl_00001 = 2131165237;

  public static int abc_btn_switch_to_on_mtrl_00012 = 2131165238;

  public static int abc_cab_background_internal_bg = 2131165239;

  public static int abc_cab_background_top_material = 2131165240;

  public static int abc_cab_background_top_mtrl_alpha = 2131165241;

  public static int abc_control_background_material = 2131165242;

  public static int abc_dialog_material_background = 2131165243;

  public static int abc_edit_text_material = 2131165244;

  public static int abc_ic_ab_back_material = 2131165245;

  public static int abc_ic_arrow_drop_right_black_24dp = 2131165246;

  public static int abc_ic_clear_material = 2131165247;

  public static int abc_ic_commit_search_api_mtrl_alpha = 2131165248;

  public static int abc_ic_go_search_api_material = 2131165249;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;

  public static int abc_ic_menu_cut_mtrl_alpha = 2131165251;

  public static int abc_ic_menu_overflow_material = 2131165252;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;

  public static int abc_ic_menu_selectall_mtrl_alpha = 2131165254;

  public static int abc_ic_menu_share_mtrl_alpha = 2131165255;

  public static int abc_ic_search_api_material = 2131165256;

  public static int abc_ic_voice_search_api_material = 2131165257;

  public static int abc_item_background_holo_dark = 2131165258;

  public static int abc_item_background_holo_light = 2131165259;

  public static int abc_list_divider_material = 2131165260;

  public static int abc_list_divider_mtrl_alpha = 2131165261;

  public static int abc_list_focused_holo = 2131165262;

  public static int abc_list_longpressed_holo = 2131165263;

  public static int abc_list_pressed_holo_dark = 2131165264;

  public static int abc_list_pressed_holo_light = 2131165265;

  public static int abc_list_selector_background_transition_holo_dark = 2131165266;

  public static int abc_list_selector_background_transition_holo_light = 2131165267;

  public static int abc_list_selector_disabled_holo_dark = 2131165268;

  public static int abc_list_selector_disabled_holo_light = 2131165269;

  public static int abc_list_selector_holo_dark = 2131165270;

  public static int abc_list_selector_holo_light = 2131165271;

  public static int abc_menu_hardkey_panel_mtrl_mult = 2131165272;

  public static int abc_popup_background_mtrl_mult = 2131165273;

  public static int abc_ratingbar_indicator_material = 2131165274;

  public static int abc_ratingbar_material = 2131165275;

  public static int abc_ratingbar_small_material = 2131165276;

  public static int abc_scrubber_control_off_mtrl_alpha = 2131165277;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;

  public static int abc_scrubber_primary_mtrl_alpha = 2131165280;

  public static int abc_scrubber_track_mtrl_alpha = 2131165281;

  public static int abc_seekbar_thumb_material = 2131165282;

  public static int abc_seekbar_tick_mark_material = 2131165283;

  public static int abc_seekbar_track_material = 2131165284;

  public static int abc_spinner_mtrl_am_alpha = 2131165285;

  public static int abc_spinner_textfield_background_material = 2131165286;

  public static int abc_star_black_48dp = 2131165287;

  public static int abc_star_half_black_48dp = 2131165288;

  public static int abc_switch_thumb_material = 2131165289;

  public static int abc_switch_track_mtrl_alpha = 2131165290;

  public static int abc_tab_indicator_material = 2131165291;

  public static int abc_tab_indicator_mtrl_alpha = 2131165292;

  public static int abc_text_cursor_material = 2131165293;

  public static int abc_text_select_handle_left_mtrl = 2131165294;

  public static int abc_text_select_handle_middle_mtrl = 2131165295;

  public static int abc_text_select_handle_right_mtrl = 2131165296;

  public static int abc_textfield_activated_mtrl_alpha = 2131165297;

  public static int abc_textfield_default_mtrl_alpha = 2131165298;

  public static int abc_textfield_search_activated_mtrl_alpha = 2131165299;

  public static int abc_textfield_search_default_mtrl_alpha = 2131165300;

  public static int abc_textfield_search_material = 2131165301;

  public static int abc_vector_test = 2131165302;

  /**
   * No field holds 2131165303 to 2131165305. The count resumes here at 2131165306, and the next
   * field is 2131165307.
   */
  public static int avd_hide_password = 2131165306;

  public static int avd_show_password = 2131165307;

  /**
   * The value jumps by sixteen, from 2131165307 to 2131165323. The eight btn_ fields then run one
   * apart up to 2131165330.
   */
  public static int btn_checkbox_checked_mtrl = 2131165323;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165324;

  public static int btn_checkbox_unchecked_mtrl = 2131165325;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165326;

  public static int btn_radio_off_mtrl = 2131165327;

  public static int btn_radio_off_to_on_mtrl_animation = 2131165328;

  public static int btn_radio_on_mtrl = 2131165329;

  public static int btn_radio_on_to_off_mtrl_animation = 2131165330;

  /**
   * No field holds 2131165331 through 2131165349. The five design_ fields take 2131165350 to
   * 2131165354 in order.
   */
  public static int design_fab_background = 2131165350;

  public static int design_ic_visibility = 2131165351;

  public static int design_ic_visibility_off = 2131165352;

  public static int design_password_eye = 2131165353;

  public static int design_snackbar_background = 2131165354;

  /**
   * Two values, 2131165355 and 2131165356, are skipped, so this field is 2131165357 rather than
   * the next number after the design_ fields.
   */
  public static int ic_arrow_back_black_24 = 2131165357;

  /**
   * Three more values, 2131165358 to 2131165360, are skipped. The six ic_call_ fields then take
   * 2131165361 to 2131165366, one apart.
   */
  public static int ic_call_answer = 2131165361;

  public static int ic_call_answer_low = 2131165362;

  public static int ic_call_answer_video = 2131165363;

  public static int ic_call_answer_video_low = 2131165364;

  public static int ic_call_decline = 2131165365;

  public static int ic_call_decline_low = 2131165366;

  /**
   * 2131165367 is skipped, so this field is 2131165368 and the following one is 2131165369.
   */
  public static int ic_clear_black_24 = 2131165368;

  public static int ic_clock_black_24dp = 2131165369;

  /**
   * The value leaps 35, from 2131165369 to 2131165404, so there is no way to reach it by counting
   * from the preceding field.
   */
  public static int ic_keyboard_black_24dp = 2131165404;

  /**
   * Another jump of 48, from 2131165404 to 2131165452. The three ic_m3_chip_ fields then occupy
   * 2131165452 through 2131165454.
   */
  public static int ic_m3_chip_check = 2131165452;

  public static int ic_m3_chip_checked_circle = 2131165453;

  public static int ic_m3_chip_close = 2131165454;

  /**
   * This is the widest gap in the table, 138, from 2131165454 to 2131165592. The four ic_mtrl_
   * fields and ic_search_black_24 then run one apart from 2131165592 to 2131165596.
   */
  public static int ic_mtrl_checked_circle = 2131165592;

  public static int ic_mtrl_chip_checked_black = 2131165593;

  public static int ic_mtrl_chip_checked_circle = 2131165594;

  public static int ic_mtrl_chip_close_circle = 2131165595;

  public static int ic_search_black_24 = 2131165596;

  /**
   * Ten above the previous field: 2131165596 plus 10 gives 2131165606.
   */
  public static int indeterminate_static = 2131165606;

  /**
   * Six above indeterminate_static. From here the m3_ and material_ fields run unbroken for 21
   * values, from 2131165612 to 2131165632.
   */
  public static int m3_avd_hide_password = 2131165612;

  public static int m3_avd_show_password = 2131165613;

  public static int m3_bottom_sheet_drag_handle = 2131165614;

  public static int m3_password_eye = 2131165615;

  public static int m3_popupmenu_background_overlay = 2131165616;

  public static int m3_radiobutton_ripple = 2131165617;

  public static int m3_selection_control_ripple = 2131165618;

  public static int m3_tabs_background = 2131165619;

  public static int m3_tabs_line_indicator = 2131165620;

  public static int m3_tabs_rounded_line_indicator = 2131165621;

  public static int m3_tabs_transparent_background = 2131165622;

  public static int material_cursor_drawable = 2131165623;

  public static int material_ic_calendar_black_24dp = 2131165624;

  public static int material_ic_clear_black_24dp = 2131165625;

  public static int material_ic_edit_black_24dp = 2131165626;

  public static int material_ic_keyboard_arrow_left_black_24dp = 2131165627;

  public static int material_ic_keyboard_arrow_next_black_24dp = 2131165628;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131165629;

  public static int material_ic_keyboard_arrow_right_black_24dp = 2131165630;

  public static int material_ic_menu_arrow_down_black_24dp = 2131165631;

  public static int material_ic_menu_arrow_up_black_24dp = 2131165632;

  /**
   * After 2131165632 the value jumps 31 to 2131165663. From this field through
   * notify_panel_notification_icon_bg, each of the 51 fields rises by exactly one, ending at
   * 2131165713.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131165663;

  public static int mtrl_checkbox_button = 2131165664;

  public static int mtrl_checkbox_button_checked_unchecked = 2131165665;

  public static int mtrl_checkbox_button_icon = 2131165666;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131165667;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131165668;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131165669;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165670;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131165671;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165672;

  public static int mtrl_checkbox_button_unchecked_checked = 2131165673;

  public static int mtrl_dialog_background = 2131165674;

  public static int mtrl_dropdown_arrow = 2131165675;

  public static int mtrl_ic_arrow_drop_down = 2131165676;

  public static int mtrl_ic_arrow_drop_up = 2131165677;

  public static int mtrl_ic_cancel = 2131165678;

  public static int mtrl_ic_check_mark = 2131165679;

  public static int mtrl_ic_checkbox_checked = 2131165680;

  public static int mtrl_ic_checkbox_unchecked = 2131165681;

  public static int mtrl_ic_error = 2131165682;

  public static int mtrl_ic_indeterminate = 2131165683;

  public static int mtrl_navigation_bar_item_background = 2131165684;

  public static int mtrl_popupmenu_background = 2131165685;

  public static int mtrl_popupmenu_background_overlay = 2131165686;

  /**
   * Within the unbroken run, values still follow name order. mtrl_switch_thumb, at 2131165687, is
   * 24 above mtrl_bottomsheet_drag_handle, because 24 fields sit between their positions.
   */
  public static int mtrl_switch_thumb = 2131165687;

  public static int mtrl_switch_thumb_checked = 2131165688;

  public static int mtrl_switch_thumb_checked_pressed = 2131165689;

  public static int mtrl_switch_thumb_checked_unchecked = 2131165690;

  public static int mtrl_switch_thumb_pressed = 2131165691;

  public static int mtrl_switch_thumb_pressed_checked = 2131165692;

  public static int mtrl_switch_thumb_pressed_unchecked = 2131165693;

  public static int mtrl_switch_thumb_unchecked = 2131165694;

  public static int mtrl_switch_thumb_unchecked_checked = 2131165695;

  public static int mtrl_switch_thumb_unchecked_pressed = 2131165696;

  public static int mtrl_switch_track = 2131165697;

  public static int mtrl_switch_track_decoration = 2131165698;

  public static int mtrl_tabs_default_indicator = 2131165699;

  public static int navigation_empty_icon = 2131165700;

  public static int notification_action_background = 2131165701;

  public static int notification_bg = 2131165702;

  public static int notification_bg_low = 2131165703;

  public static int notification_bg_low_normal = 2131165704;

  public static int notification_bg_low_pressed = 2131165705;

  public static int notification_bg_normal = 2131165706;

  public static int notification_bg_normal_pressed = 2131165707;

  public static int notification_icon_background = 2131165708;

  public static int notification_oversize_large_icon_bg = 2131165709;

  public static int notification_template_icon_bg = 2131165710;

  public static int notification_template_icon_low_bg = 2131165711;

  public static int notification_tile_bg = 2131165712;

  public static int notify_panel_notification_icon_bg = 2131165713;

  /**
   * No field holds 2131165714 to 2131165716. This field is 2131165717, and the last two fields
   * follow one apart.
   */
  public static int test_level_drawable = 2131165717;

  public static int tooltip_frame_dark = 2131165718;

  /**
   * This is the highest value in the table, 2131165719, which is 495 above the first field's
   * 2131165224, although the class declares far fewer than 496 fields.
   */
  public static int tooltip_frame_light = 2131165719;
}
