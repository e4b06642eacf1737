package com.welnovio.trans;

/**
 * Holds the numeric ids of every drawable resource packaged with the app, one static final int per
 * name, for use with calls such as getDrawable or setImageResource. Being compile-time constants,
 * these values are copied into each class that reads them, so a changed id only takes effect in
 * classes compiled against the new value. Editing a number here does not change the packaged
 * resource table; a mismatch makes lookups return a different drawable or throw
 * Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * Each id packs three fields as 0xPPTTEEEE: package byte, type byte, entry index. For
     * 0x7f070006, package is 0x7f (the app's own package), type is 0x07 (the drawable type in this
     * table) and entry is 0x0006. Every value in this class shares the 0x7f07 prefix, so only the
     * low 16 bits tell drawables apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
    public static final int abc_btn_colored_material = 0x7f07000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
    public static final int abc_btn_radio_material = 0x7f07000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
    public static final int abc_cab_background_internal_bg = 0x7f070013;
    public static final int abc_cab_background_top_material = 0x7f070014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
    public static final int abc_control_background_material = 0x7f070016;
    public static final int abc_dialog_material_background = 0x7f070017;
    public static final int abc_edit_text_material = 0x7f070018;
    public static final int abc_ic_ab_back_material = 0x7f070019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
    public static final int abc_ic_clear_material = 0x7f07001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_go_search_api_material = 0x7f07001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
    public static final int abc_ic_menu_overflow_material = 0x7f070020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_search_api_material = 0x7f070024;
    public static final int abc_ic_star_black_16dp = 0x7f070025;
    public static final int abc_ic_star_black_36dp = 0x7f070026;
    public static final int abc_ic_star_black_48dp = 0x7f070027;
    public static final int abc_ic_star_half_black_16dp = 0x7f070028;
    public static final int abc_ic_star_half_black_36dp = 0x7f070029;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
    public static final int abc_ic_voice_search_api_material = 0x7f07002b;
    public static final int abc_item_background_holo_dark = 0x7f07002c;
    public static final int abc_item_background_holo_light = 0x7f07002d;
    public static final int abc_list_divider_material = 0x7f07002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002f;
    public static final int abc_list_focused_holo = 0x7f070030;
    public static final int abc_list_longpressed_holo = 0x7f070031;
    public static final int abc_list_pressed_holo_dark = 0x7f070032;
    public static final int abc_list_pressed_holo_light = 0x7f070033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070037;
    public static final int abc_list_selector_holo_dark = 0x7f070038;
    public static final int abc_list_selector_holo_light = 0x7f070039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003b;
    public static final int abc_ratingbar_indicator_material = 0x7f07003c;
    public static final int abc_ratingbar_material = 0x7f07003d;
    public static final int abc_ratingbar_small_material = 0x7f07003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070043;
    public static final int abc_seekbar_thumb_material = 0x7f070044;
    public static final int abc_seekbar_tick_mark_material = 0x7f070045;
    public static final int abc_seekbar_track_material = 0x7f070046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070047;
    public static final int abc_spinner_textfield_background_material = 0x7f070048;
    public static final int abc_switch_thumb_material = 0x7f070049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
    public static final int abc_tab_indicator_material = 0x7f07004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
    public static final int abc_text_cursor_material = 0x7f07004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_material = 0x7f070058;
    /**
     * Ids rise by one per name, and names run in plain character order. Adding or removing a
     * drawable can therefore shift the id of every later name, so these numbers should not be
     * stored across builds, for example in preferences or a database; store the resource name and
     * resolve it with getIdentifier instead.
     */
    public static final int abc_vector_test = 0x7f070059;
    /**
     * Names from this point on are not prefixed abc_, but they share the same sequence. The id
     * order follows the name alone, not which module declared the resource.
     */
    public static final int avd_hide_password = 0x7f07005a;
    public static final int avd_show_password = 0x7f07005b;
    public static final int bg = 0x7f07005c;
    public static final int bg_btn_blue_ground22 = 0x7f07005d;
    public static final int bg_button = 0x7f07005e;
    public static final int bg_main = 0x7f07005f;
    public static final int bg_splash = 0x7f070060;
    /**
     * The underscore sorts after digits and before lowercase letters. That is why
     * bg_white_radius_6 follows bg_splash here, and why shape_ground22_white_border precedes
     * shape_ground2_btnblue further down.
     */
    public static final int bg_white_radius_6 = 0x7f070061;
    public static final int browser_progress_bg = 0x7f070062;
    public static final int brvah_sample_footer_loading = 0x7f070063;
    public static final int brvah_sample_footer_loading_progress = 0x7f070064;
    public static final int btn_cancel_normal = 0x7f070065;
    public static final int btn_confirm = 0x7f070066;
    public static final int btn_delect_normal = 0x7f070067;
    public static final int btn_delect_press = 0x7f070068;
    public static final int btn_delect_selctor = 0x7f070069;
    public static final int btn_delect_unable = 0x7f07006a;
    public static final int btn_green_c4 = 0x7f07006b;
    public static final int btn_pro_normal = 0x7f07006c;
    public static final int btn_pro_press = 0x7f07006d;
    public static final int btn_pro_selctor = 0x7f07006e;
    public static final int btn_pro_unable = 0x7f07006f;
    public static final int cb_gou = 0x7f070070;
    public static final int cb_point = 0x7f070071;
    /**
     * The design_ and mtrl_ entries match names used by the Material Components library. Their ids
     * sit in the same sequence as the app's own drawables, so they move in the same way when names
     * are added before them.
     */
    public static final int design_bottom_navigation_item_background = 0x7f070072;
    public static final int design_fab_background = 0x7f070073;
    public static final int design_ic_visibility = 0x7f070074;
    public static final int design_ic_visibility_off = 0x7f070075;
    public static final int design_password_eye = 0x7f070076;
    public static final int design_snackbar_background = 0x7f070077;
    public static final int device_music = 0x7f070078;
    public static final int device_music_select = 0x7f070079;
    public static final int device_picture = 0x7f07007a;
    public static final int device_software = 0x7f07007b;
    public static final int device_video = 0x7f07007c;
    public static final int download_progress = 0x7f07007d;
    public static final int file_music = 0x7f07007e;
    public static final int file_picture = 0x7f07007f;
    public static final int file_software = 0x7f070080;
    public static final int file_video = 0x7f070081;
    public static final int ic_action_previous_item = 0x7f070082;
    public static final int ic_baseline_arrow_back_24 = 0x7f070083;
    public static final int ic_baseline_clear_24 = 0x7f070084;
    public static final int ic_dialog_close = 0x7f070085;
    public static final int ic_dialog_default = 0x7f070086;
    public static final int ic_mtrl_chip_checked_black = 0x7f070087;
    public static final int ic_mtrl_chip_checked_circle = 0x7f070088;
    public static final int ic_mtrl_chip_close_circle = 0x7f070089;
    public static final int icon_back_black = 0x7f07008a;
    public static final int icon_back_white = 0x7f07008b;
    public static final int icon_download = 0x7f07008c;
    public static final int icon_gou_normal = 0x7f07008d;
    public static final int icon_gou_select = 0x7f07008e;
    public static final int icon_haspermissions = 0x7f07008f;
    public static final int icon_lookup = 0x7f070090;
    public static final int icon_new = 0x7f070091;
    public static final int icon_old = 0x7f070092;
    public static final int icon_point_normal = 0x7f070093;
    public static final int icon_point_select = 0x7f070094;
    public static final int icon_setting = 0x7f070095;
    public static final int loading = 0x7f070096;
    public static final int lookup = 0x7f070097;
    public static final int main_hj_icon_active = 0x7f070098;
    public static final int main_hj_icon_normal = 0x7f070099;
    public static final int main_kc_icon_active = 0x7f07009a;
    public static final int main_kc_icon_normal = 0x7f07009b;
    public static final int main_mine_active = 0x7f07009c;
    public static final int main_mine_normal = 0x7f07009d;
    public static final int main_store_icon_active = 0x7f07009e;
    public static final int main_store_icon_normal = 0x7f07009f;
    public static final int mine_about = 0x7f0700a0;
    public static final int mine_feedback = 0x7f0700a1;
    public static final int mine_privary = 0x7f0700a2;
    public static final int mine_protocol = 0x7f0700a3;
    public static final int mine_receive = 0x7f0700a4;
    public static final int mine_setting = 0x7f0700a5;
    public static final int mine_top = 0x7f0700a6;
    public static final int mine_update = 0x7f0700a7;
    public static final int mine_useragree = 0x7f0700a8;
    public static final int mtrl_snackbar_background = 0x7f0700a9;
    public static final int mtrl_tabs_default_indicator = 0x7f0700aa;
    public static final int navigation_empty_icon = 0x7f0700ab;
    public static final int nodata = 0x7f0700ac;
    /**
     * The notification_ and notify_ entries match names used by the AndroidX notification
     * templates. As with every entry here, the number is valid only for the build that produced
     * this table.
     */
    public static final int notification_action_background = 0x7f0700ad;
    public static final int notification_bg = 0x7f0700ae;
    public static final int notification_bg_low = 0x7f0700af;
    public static final int notification_bg_low_normal = 0x7f0700b0;
    public static final int notification_bg_low_pressed = 0x7f0700b1;
    public static final int notification_bg_normal = 0x7f0700b2;
    public static final int notification_bg_normal_pressed = 0x7f0700b3;
    public static final int notification_icon_background = 0x7f0700b4;
    public static final int notification_template_icon_bg = 0x7f0700b5;
    public static final int notification_template_icon_low_bg = 0x7f0700b6;
    public static final int notification_tile_bg = 0x7f0700b7;
    public static final int notify_panel_notification_icon_bg = 0x7f0700b8;
    public static final int patchsdk_pb_color = 0x7f0700b9;
    public static final int qc_demo = 0x7f0700ba;
    public static final int shadow_bg_bottom = 0x7f0700bb;
    public static final int shadow_bg_lrb_r10 = 0x7f0700bc;
    public static final int shadow_bg_r10 = 0x7f0700bd;
    public static final int shadow_bg_top = 0x7f0700be;
    public static final int shape_et_bg = 0x7f0700bf;
    public static final int shape_gray_btn = 0x7f0700c0;
    public static final int shape_ground10_bg2 = 0x7f0700c1;
    public static final int shape_ground15_btnblue = 0x7f0700c2;
    public static final int shape_ground15_btngreen = 0x7f0700c3;
    public static final int shape_ground15_btnred = 0x7f0700c4;
    public static final int shape_ground21_bg_border = 0x7f0700c5;
    public static final int shape_ground22_blue = 0x7f0700c6;
    public static final int shape_ground22_blue_press = 0x7f0700c7;
    public static final int shape_ground22_btnblue = 0x7f0700c8;
    public static final int shape_ground22_white_border = 0x7f0700c9;
    public static final int shape_ground2_btnblue = 0x7f0700ca;
    public static final int shape_ground3_bg2 = 0x7f0700cb;
    public static final int shape_ground5_bg2 = 0x7f0700cc;
    public static final int shape_ground5_white = 0x7f0700cd;
    public static final int shape_ground_white = 0x7f0700ce;
    public static final int shape_switch_thumb = 0x7f0700cf;
    public static final int switch_thumb_color = 0x7f0700d0;
    public static final int text_confirm = 0x7f0700d1;
    public static final int tooltip_frame_dark = 0x7f0700d2;
    public static final int tooltip_frame_light = 0x7f0700d3;
    /**
     * This is the highest entry in the table, 0x00d4. The entries run from 0x0006 to 0x00d4, which
     * is 207 consecutive ids, one for each field in this class.
     */
    public static final int update_dialog = 0x7f0700d4;
}
