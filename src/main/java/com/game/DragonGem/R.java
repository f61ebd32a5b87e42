package com.game.DragonGem;

public final class R {
/**
 * Each constant is an Android resource ID in the form 0xPPTTEEEE. PP is the package byte, TT is
 * the resource type byte and EEEE is the entry index within that type. Every field here shares the
 * prefix 0x7f07, so they all belong to one package and one type, and only the low 16 bits tell
 * them apart. The fields are static final int compile-time constants, so Java copies their values
 * into each class that reads them. Code compiled against one set of numbers keeps those numbers
 * until it is recompiled. A value changed here without rebuilding its users silently points them
 * at a different drawable.
 */
public static final class drawable {
    /**
     * Entry numbering starts at 0x0000 and rises by one per field, with no gaps, in ascending
     * order of the field name. Adding or removing a name shifts the index of every name that sorts
     * after it. An ID is therefore stable only within one build, and a number saved to storage and
     * read back by a later build may name a different drawable or none.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    /**
     * The trailing digits are part of the name and are compared as characters, not as numbers.
     * _000 (0x04) therefore sorts before _015 (0x05), and each suffix is its own drawable with its
     * own ID.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
    public static final int abc_btn_colored_material = 0x7f070006;
    public static final int abc_btn_default_mtrl_shape = 0x7f070007;
    public static final int abc_btn_radio_material = 0x7f070008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
    /**
     * The same character-wise ordering puts _00001 (0x0b) before _00012 (0x0c). Leading zeros
     * matter, because a name without them would sort to a different place.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
    public static final int abc_cab_background_internal_bg = 0x7f07000d;
    public static final int abc_cab_background_top_material = 0x7f07000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
    public static final int abc_control_background_material = 0x7f070010;
    public static final int abc_dialog_material_background = 0x7f070011;
    public static final int abc_edit_text_material = 0x7f070012;
    public static final int abc_ic_ab_back_material = 0x7f070013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
    public static final int abc_ic_clear_material = 0x7f070015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
    public static final int abc_ic_go_search_api_material = 0x7f070017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
    public static final int abc_ic_menu_overflow_material = 0x7f07001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
    public static final int abc_ic_search_api_material = 0x7f07001e;
    public static final int abc_ic_star_black_16dp = 0x7f07001f;
    public static final int abc_ic_star_black_36dp = 0x7f070020;
    public static final int abc_ic_star_black_48dp = 0x7f070021;
    public static final int abc_ic_star_half_black_16dp = 0x7f070022;
    public static final int abc_ic_star_half_black_36dp = 0x7f070023;
    public static final int abc_ic_star_half_black_48dp = 0x7f070024;
    public static final int abc_ic_voice_search_api_material = 0x7f070025;
    public static final int abc_item_background_holo_dark = 0x7f070026;
    public static final int abc_item_background_holo_light = 0x7f070027;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070028;
    public static final int abc_list_focused_holo = 0x7f070029;
    public static final int abc_list_longpressed_holo = 0x7f07002a;
    public static final int abc_list_pressed_holo_dark = 0x7f07002b;
    public static final int abc_list_pressed_holo_light = 0x7f07002c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002d;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f07002e;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f07002f;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070030;
    public static final int abc_list_selector_holo_dark = 0x7f070031;
    public static final int abc_list_selector_holo_light = 0x7f070032;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070033;
    public static final int abc_popup_background_mtrl_mult = 0x7f070034;
    public static final int abc_ratingbar_indicator_material = 0x7f070035;
    public static final int abc_ratingbar_material = 0x7f070036;
    public static final int abc_ratingbar_small_material = 0x7f070037;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070038;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070039;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003a;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003c;
    public static final int abc_seekbar_thumb_material = 0x7f07003d;
    public static final int abc_seekbar_tick_mark_material = 0x7f07003e;
    public static final int abc_seekbar_track_material = 0x7f07003f;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070040;
    public static final int abc_spinner_textfield_background_material = 0x7f070041;
    public static final int abc_switch_thumb_material = 0x7f070042;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070043;
    public static final int abc_tab_indicator_material = 0x7f070044;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070045;
    public static final int abc_text_cursor_material = 0x7f070046;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070047;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070048;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070049;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004a;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004b;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f07004e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_material = 0x7f070051;
    public static final int abc_vector_test = 0x7f070052;
    /**
     * Ordering compares the full name as a string, so every ad_ entry follows every abc_ entry
     * ('b' sorts before 'd'). abc_vector_test ends the abc_ group at 0x52 (82), and ad_arrow takes
     * the next index, 0x53 (83).
     */
    public static final int ad_arrow = 0x7f070053;
    public static final int ad_ball_bg = 0x7f070054;
    public static final int ad_ball_btn_bg = 0x7f070055;
    public static final int ad_ball_close = 0x7f070056;
    public static final int ad_ball_media_bg = 0x7f070057;
    public static final int ad_banner = 0x7f070058;
    public static final int ad_bg_gray = 0x7f070059;
    /**
     * These three names must be referenced with exactly this spelling. Renaming any one of them
     * can move it to a new sort position, which changes its own index and the index of every name
     * between its old and new places.
     */
    public static final int ad_bg_wiht = 0x7f07005a;
    public static final int ad_bg_wiht_shadow_all_side = 0x7f07005b;
    public static final int ad_bg_wiht_shadow_two_side = 0x7f07005c;
    public static final int ad_btn = 0x7f07005d;
    public static final int ad_btn_circle_line = 0x7f07005e;
    public static final int ad_btn_close = 0x7f07005f;
    public static final int ad_btn_close_bg = 0x7f070060;
    public static final int ad_btn_nine = 0x7f070061;
    public static final int ad_btn_nine1 = 0x7f070062;
    public static final int ad_btn_nine_blue = 0x7f070063;
    public static final int ad_goto = 0x7f070064;
    public static final int ad_icon_kuang = 0x7f070065;
    public static final int ad_native_line = 0x7f070066;
    public static final int ad_title = 0x7f070067;
    public static final int ad_wait_tips = 0x7f070068;
    public static final int applovin_card_learn_more = 0x7f070069;
    public static final int applovin_card_muted = 0x7f07006a;
    public static final int applovin_card_replay = 0x7f07006b;
    public static final int applovin_card_unmuted = 0x7f07006c;
    public static final int arrow_down = 0x7f07006d;
    public static final int arrow_up = 0x7f07006e;
    public static final int back = 0x7f07006f;
    public static final int banner = 0x7f070070;
    public static final int btn_cta = 0x7f070071;
    public static final int com_facebook_auth_dialog_background = 0x7f070072;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f070073;
    public static final int com_facebook_auth_dialog_header_background = 0x7f070074;
    public static final int com_facebook_button_background = 0x7f070075;
    public static final int com_facebook_button_icon = 0x7f070076;
    public static final int com_facebook_button_icon_blue = 0x7f070077;
    public static final int com_facebook_button_icon_white = 0x7f070078;
    public static final int com_facebook_button_like_background = 0x7f070079;
    public static final int com_facebook_button_like_icon_selected = 0x7f07007a;
    public static final int com_facebook_button_login_background = 0x7f07007b;
    public static final int com_facebook_button_login_logo = 0x7f07007c;
    public static final int com_facebook_button_login_silver_background = 0x7f07007d;
    public static final int com_facebook_button_send_background = 0x7f07007e;
    public static final int com_facebook_button_send_icon_blue = 0x7f07007f;
    public static final int com_facebook_button_send_icon_white = 0x7f070080;
    public static final int com_facebook_close = 0x7f070081;
    public static final int com_facebook_favicon_blue = 0x7f070082;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f070083;
    public static final int com_facebook_profile_picture_blank_square = 0x7f070084;
    public static final int com_facebook_send_button_icon = 0x7f070085;
    public static final int com_facebook_tooltip_black_background = 0x7f070086;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f070087;
    public static final int com_facebook_tooltip_black_topnub = 0x7f070088;
    public static final int com_facebook_tooltip_black_xout = 0x7f070089;
    public static final int com_facebook_tooltip_blue_background = 0x7f07008a;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f07008b;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f07008c;
    public static final int com_facebook_tooltip_blue_xout = 0x7f07008d;
    public static final int common_full_open_on_phone = 0x7f07008e;
    public static final int common_google_signin_btn_icon_dark = 0x7f07008f;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f070090;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f070091;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070092;
    public static final int common_google_signin_btn_icon_disabled = 0x7f070093;
    public static final int common_google_signin_btn_icon_light = 0x7f070094;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f070095;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f070096;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070097;
    public static final int common_google_signin_btn_text_dark = 0x7f070098;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f070099;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f07009a;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07009b;
    public static final int common_google_signin_btn_text_disabled = 0x7f07009c;
    public static final int common_google_signin_btn_text_light = 0x7f07009d;
    public static final int common_google_signin_btn_text_light_focused = 0x7f07009e;
    public static final int common_google_signin_btn_text_light_normal = 0x7f07009f;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700a0;
    public static final int cross_promotion_close = 0x7f0700a1;
    /**
     * cross_promotion_close (0xa1) and cross_promotion_close1 (0xa2) follow the same rule: the
     * shorter name gets the lower index, and each name resolves to its own drawable.
     */
    public static final int cross_promotion_close1 = 0x7f0700a2;
    public static final int cross_promotion_default = 0x7f0700a3;
    public static final int cross_promotion_download = 0x7f0700a4;
    public static final int cross_promotion_green = 0x7f0700a5;
    public static final int cross_promotion_hot = 0x7f0700a6;
    public static final int cross_promotion_new = 0x7f0700a7;
    public static final int cross_promotion_point_real = 0x7f0700a8;
    public static final int cross_promotion_point_void = 0x7f0700a9;
    public static final int cross_promotion_theme = 0x7f0700aa;
    public static final int cross_promotion_yellow = 0x7f0700ab;
    /**
     * Both googleg_ entries sort after every cross_promotion_ entry, so their indices, 0xac and
     * 0xad, depend on how many cross_promotion_ names exist. Adding one more cross_promotion_
     * drawable would move them to 0xad and 0xae.
     */
    public static final int googleg_disabled_color_18 = 0x7f0700ac;
    public static final int googleg_standard_color_18 = 0x7f0700ad;
    public static final int icon = 0x7f0700ae;
    /**
     * icon, icona and iconc are three distinct drawables with consecutive IDs 0xae, 0xaf and 0xb0.
     * Names that differ only by a suffix never share an ID.
     */
    public static final int icona = 0x7f0700af;
    public static final int iconc = 0x7f0700b0;
    public static final int mask = 0x7f0700b1;
    /**
     * mask (0xb1) and mask1 (0xb2) are likewise separate entries. A bare name sorts before the
     * same name with a digit appended, so the unsuffixed one always takes the lower index.
     */
    public static final int mask1 = 0x7f0700b2;
    public static final int menu_ad_bg = 0x7f0700b3;
    public static final int messenger_bubble_large_blue = 0x7f0700b4;
    public static final int messenger_bubble_large_white = 0x7f0700b5;
    public static final int messenger_bubble_small_blue = 0x7f0700b6;
    public static final int messenger_bubble_small_white = 0x7f0700b7;
    public static final int messenger_button_blue_bg_round = 0x7f0700b8;
    public static final int messenger_button_blue_bg_selector = 0x7f0700b9;
    public static final int messenger_button_send_round_shadow = 0x7f0700ba;
    public static final int messenger_button_white_bg_round = 0x7f0700bb;
    public static final int messenger_button_white_bg_selector = 0x7f0700bc;
    public static final int mmadsdk_close = 0x7f0700bd;
    public static final int mmadsdk_expand_collapse = 0x7f0700be;
    public static final int mmadsdk_fullscreen = 0x7f0700bf;
    public static final int mmadsdk_inline_video_progress_bar = 0x7f0700c0;
    public static final int mmadsdk_lightbox_down = 0x7f0700c1;
    public static final int mmadsdk_lightbox_replay = 0x7f0700c2;
    public static final int mmadsdk_mute_unmute = 0x7f0700c3;
    public static final int mmadsdk_no_sound = 0x7f0700c4;
    public static final int mmadsdk_pause = 0x7f0700c5;
    public static final int mmadsdk_play = 0x7f0700c6;
    public static final int mmadsdk_play_pause = 0x7f0700c7;
    public static final int mmadsdk_sound = 0x7f0700c8;
    public static final int mmadsdk_unfullscreen = 0x7f0700c9;
    public static final int mmadsdk_vast_close = 0x7f0700ca;
    public static final int mmadsdk_vast_opacity = 0x7f0700cb;
    public static final int mmadsdk_vast_replay = 0x7f0700cc;
    public static final int mmadsdk_vast_skip = 0x7f0700cd;
    public static final int native_interstitial_ad_tag = 0x7f0700ce;
    public static final int native_interstitial_close = 0x7f0700cf;
    public static final int notification_action_background = 0x7f0700d0;
    public static final int notification_bg = 0x7f0700d1;
    public static final int notification_bg_low = 0x7f0700d2;
    public static final int notification_bg_low_normal = 0x7f0700d3;
    public static final int notification_bg_low_pressed = 0x7f0700d4;
    public static final int notification_bg_normal = 0x7f0700d5;
    public static final int notification_bg_normal_pressed = 0x7f0700d6;
    public static final int notification_icon_background = 0x7f0700d7;
    public static final int notification_template_icon_bg = 0x7f0700d8;
    public static final int notification_template_icon_low_bg = 0x7f0700d9;
    public static final int notification_tile_bg = 0x7f0700da;
    public static final int notify_panel_notification_icon_bg = 0x7f0700db;
    public static final int progressbar = 0x7f0700dc;
    public static final int refresh = 0x7f0700dd;
    public static final int shape_round_blue = 0x7f0700de;
    /**
     * shape_round_blue_10 follows shape_round_blue directly (0xde, then 0xdf), because a name that
     * is a prefix of another always sorts first. Any name inserted between them would push every
     * later shape_round_ entry up by one.
     */
    public static final int shape_round_blue_10 = 0x7f0700df;
    public static final int shape_round_corner = 0x7f0700e0;
    public static final int shape_round_corner_bottom = 0x7f0700e1;
    public static final int shape_round_corner_top = 0x7f0700e2;
    public static final int shape_round_green = 0x7f0700e3;
    public static final int shape_round_green_10 = 0x7f0700e4;
    public static final int shape_round_light_blue_10 = 0x7f0700e5;
    /**
     * This is the last entry. 0xe6 is 230, so the type holds 231 drawables, indices 0 through 230.
     * An entry index above 0xe6 under the 0x7f07 prefix matches no field in this class.
     */
    public static final int top_bg1 = 0x7f0700e6;
}
}
