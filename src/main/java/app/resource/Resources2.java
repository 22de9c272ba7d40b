/*
 * Republishes resource ids from the SDK's resource holder under app.resource, grouped by kind into
 * nested final classes. Each member copies the same-named static int of the matching SdkResources
 * nested class. No method does any work: a caller reads a constant such as
 * Resources2.Id.tt_root_view and gets exactly the int that the SDK field holds. The nested classes
 * share no state with each other or with the outer class, and each one is initialized on its own.
 * Three of them end in 2 (Layout2, Drawable2, Color2) while reading from SdkResources.Layout,
 * Drawable and Color.
 */
package app.resource;

import sdk.SdkResources;

/** Resource ids re-exported from the SDK's resource class. */
public final class Resources2 {
    /**
     * Creating a Resources2 instance gives an object with no fields. Every value lives in the
     * static members of the nested classes, and constructing or initializing the outer class does
     * not initialize any nested class. So no SdkResources value is read by this constructor.
     */
    public Resources2() {
    }

    /**
     * Style ids, read from SdkResources.Style. If an SDK field is a constant variable (final with
     * a constant initializer), the compiler folds its value into this field and into every caller.
     * Otherwise the value is assigned when Style is first initialized, and that first read in turn
     * initializes SdkResources.Style. Entries are listed in ASCII order of their names, capitals
     * first, so EditTextStyle and the Theme_ entries come before quick_option_dialog.
     */
    public static final class Style {
        /**
         * The left-hand name is what callers compile against. The right-hand name must match an
         * SdkResources.Style field exactly, including case. Renaming or removing that SDK field
         * makes this line a compile error rather than producing a wrong id.
         */
        public static final int EditTextStyle = SdkResources.Style.EditTextStyle;
        /**
         * This entry and the ...Old entry below copy two separate SDK fields. Even though the
         * names share a prefix, choosing one over the other selects a different style id; nothing
         * here derives one from the other.
         */
        public static final int Theme_Dialog_TTDownload = SdkResources.Style.Theme_Dialog_TTDownload;
        public static final int Theme_Dialog_TTDownloadOld = SdkResources.Style.Theme_Dialog_TTDownloadOld;
        public static final int quick_option_dialog = SdkResources.Style.quick_option_dialog;
        /**
         * Capital W sorts before every lower-case letter in ASCII, which places this entry ahead
         * of tt_back_view. The order does not affect any value, because no initializer in Style
         * reads another field of Style.
         */
        public static final int tt_Widget_ProgressBar_Horizontal = SdkResources.Style.tt_Widget_ProgressBar_Horizontal;
        public static final int tt_back_view = SdkResources.Style.tt_back_view;
        public static final int tt_custom_dialog = SdkResources.Style.tt_custom_dialog;
        /**
         * tt_dislikeDialog, tt_dislikeDialogAnimation and tt_dislikeDialog_new are three
         * independent fields copied from three SDK fields. The shared stem does not group them in
         * code, and each must be named in full.
         */
        public static final int tt_dislikeDialog = SdkResources.Style.tt_dislikeDialog;
        public static final int tt_dislikeDialogAnimation = SdkResources.Style.tt_dislikeDialogAnimation;
        public static final int tt_dislikeDialog_new = SdkResources.Style.tt_dislikeDialog_new;
        public static final int tt_full_screen = SdkResources.Style.tt_full_screen;
        public static final int tt_full_screen_interaction = SdkResources.Style.tt_full_screen_interaction;
        public static final int tt_landing_page = SdkResources.Style.tt_landing_page;
        public static final int tt_privacy_dialogTheme = SdkResources.Style.tt_privacy_dialogTheme;
        public static final int tt_ss_popup_toast_anim = SdkResources.Style.tt_ss_popup_toast_anim;
        public static final int tt_wg_insert_dialog = SdkResources.Style.tt_wg_insert_dialog;
        /**
         * Last Style entry. An id added to SdkResources.Style does not appear here on its own; it
         * needs its own line following the same pattern, or callers of Resources2.Style cannot
         * reach it.
         */
        public static final int tt_widget_gifView = SdkResources.Style.tt_widget_gifView;

        /**
         * The constructor makes an empty instance. Calling it still counts as first use of Style,
         * so it triggers Style's static initialization, just as reading a non-constant field
         * would.
         */
        public Style() {
        }
    }

    /**
     * Declaring a member type named String changes what that simple name means. Anywhere inside
     * Resources2, including its other nested classes, String refers to this class and not
     * java.lang.String. A method added here with a String parameter would take Resources2.String,
     * so text types in this file must be written as java.lang.String. The same applies in any
     * other file that imports app.resource.Resources2.String by name.
     */
    public static final class String {
        /**
         * ad here and tt_ad a few lines down are unrelated fields that copy two different SDK
         * fields. Callers must pick by exact name, because nothing in this class links the two.
         */
        public static final int ad = SdkResources.String.ad;
        /**
         * app_name and tt_app_name are separate entries. Each reads its own SdkResources.String
         * field, so they can hold different ints, and swapping one for the other changes which
         * string id a caller passes on.
         */
        public static final int app_name = SdkResources.String.app_name;
        public static final int no_thank_you = SdkResources.String.no_thank_you;
        public static final int star_4_8 = SdkResources.String.star_4_8;
        /**
         * Digits and underscores are legal in a Java identifier after the first character, so
         * tt_00_00 is an ordinary field name. Its value is simply whatever
         * SdkResources.String.tt_00_00 holds.
         */
        public static final int tt_00_00 = SdkResources.String.tt_00_00;
        public static final int tt_ad = SdkResources.String.tt_ad;
        public static final int tt_ad_clicked_text = SdkResources.String.tt_ad_clicked_text;
        public static final int tt_ad_close_text = SdkResources.String.tt_ad_close_text;
        public static final int tt_ad_data_error = SdkResources.String.tt_ad_data_error;
        public static final int tt_ad_is_closed = SdkResources.String.tt_ad_is_closed;
        public static final int tt_ad_logo_txt = SdkResources.String.tt_ad_logo_txt;
        public static final int tt_ad_showed_text = SdkResources.String.tt_ad_showed_text;
        public static final int tt_adslot_empty = SdkResources.String.tt_adslot_empty;
        public static final int tt_adslot_id_error = SdkResources.String.tt_adslot_id_error;
        public static final int tt_adslot_size_empty = SdkResources.String.tt_adslot_size_empty;
        public static final int tt_adtype_not_match_rit = SdkResources.String.tt_adtype_not_match_rit;
        public static final int tt_app_empty = SdkResources.String.tt_app_empty;
        public static final int tt_app_name = SdkResources.String.tt_app_name;
        public static final int tt_auto_play_cancel_text = SdkResources.String.tt_auto_play_cancel_text;
        public static final int tt_banner_ad_load_image_error = SdkResources.String.tt_banner_ad_load_image_error;
        public static final int tt_cancel = SdkResources.String.tt_cancel;
        public static final int tt_choose_language = SdkResources.String.tt_choose_language;
        public static final int tt_click_to_replay = SdkResources.String.tt_click_to_replay;
        /**
         * tt_comment_num and tt_comment_num_backup copy two separate SDK fields. Choosing the
         * backup name gives a different id; it is not a fallback computed here.
         */
        public static final int tt_comment_num = SdkResources.String.tt_comment_num;
        public static final int tt_comment_num_backup = SdkResources.String.tt_comment_num_backup;
        public static final int tt_comment_score = SdkResources.String.tt_comment_score;
        public static final int tt_confirm_download = SdkResources.String.tt_confirm_download;
        public static final int tt_confirm_download_have_app_name = SdkResources.String.tt_confirm_download_have_app_name;
        public static final int tt_content_type = SdkResources.String.tt_content_type;
        public static final int tt_count_down_view = SdkResources.String.tt_count_down_view;
        public static final int tt_dislike_header_tv_back = SdkResources.String.tt_dislike_header_tv_back;
        public static final int tt_dislike_header_tv_title = SdkResources.String.tt_dislike_header_tv_title;
        /**
         * The tt_error_ entries that follow are plain copies like every other field. No error code
         * is mapped to any of these ids in this file, and none of them is checked or transformed
         * on the way through.
         */
        public static final int tt_error_access_method_pass = SdkResources.String.tt_error_access_method_pass;
        public static final int tt_error_ad_able_false_msg = SdkResources.String.tt_error_ad_able_false_msg;
        public static final int tt_error_ad_sec_false_msg = SdkResources.String.tt_error_ad_sec_false_msg;
        public static final int tt_error_ad_type = SdkResources.String.tt_error_ad_type;
        public static final int tt_error_adtype_differ = SdkResources.String.tt_error_adtype_differ;
        public static final int tt_error_apk_sign_check_error = SdkResources.String.tt_error_apk_sign_check_error;
        public static final int tt_error_code_adcount_error = SdkResources.String.tt_error_code_adcount_error;
        public static final int tt_error_code_click_event_error = SdkResources.String.tt_error_code_click_event_error;
        public static final int tt_error_image_size = SdkResources.String.tt_error_image_size;
        public static final int tt_error_media_id = SdkResources.String.tt_error_media_id;
        public static final int tt_error_media_type = SdkResources.String.tt_error_media_type;
        public static final int tt_error_new_register_limit = SdkResources.String.tt_error_new_register_limit;
        public static final int tt_error_origin_ad_error = SdkResources.String.tt_error_origin_ad_error;
        public static final int tt_error_package_name = SdkResources.String.tt_error_package_name;
        public static final int tt_error_redirect = SdkResources.String.tt_error_redirect;
        public static final int tt_error_request_invalid = SdkResources.String.tt_error_request_invalid;
        public static final int tt_error_slot_id_app_id_differ = SdkResources.String.tt_error_slot_id_app_id_differ;
        public static final int tt_error_splash_ad_type = SdkResources.String.tt_error_splash_ad_type;
        public static final int tt_error_union_os_error = SdkResources.String.tt_error_union_os_error;
        public static final int tt_error_union_sdk_too_old = SdkResources.String.tt_error_union_sdk_too_old;
        public static final int tt_error_unknow = SdkResources.String.tt_error_unknow;
        public static final int tt_error_verify_reward = SdkResources.String.tt_error_verify_reward;
        public static final int tt_feedback_experience_text = SdkResources.String.tt_feedback_experience_text;
        public static final int tt_feedback_submit_text = SdkResources.String.tt_feedback_submit_text;
        public static final int tt_feedback_thank_text = SdkResources.String.tt_feedback_thank_text;
        public static final int tt_frequent_call_erroe = SdkResources.String.tt_frequent_call_erroe;
        public static final int tt_full_screen_skip_tx = SdkResources.String.tt_full_screen_skip_tx;
        public static final int tt_get_reward = SdkResources.String.tt_get_reward;
        public static final int tt_init_setting_config_not_complete = SdkResources.String.tt_init_setting_config_not_complete;
        public static final int tt_insert_ad_load_image_error = SdkResources.String.tt_insert_ad_load_image_error;
        public static final int tt_label_cancel = SdkResources.String.tt_label_cancel;
        public static final int tt_label_ok = SdkResources.String.tt_label_ok;
        public static final int tt_lack_android_manifest_configuration = SdkResources.String.tt_lack_android_manifest_configuration;
        public static final int tt_load_creative_icon_error = SdkResources.String.tt_load_creative_icon_error;
        public static final int tt_load_creative_icon_response_error = SdkResources.String.tt_load_creative_icon_response_error;
        public static final int tt_load_failed_text = SdkResources.String.tt_load_failed_text;
        public static final int tt_load_success_text = SdkResources.String.tt_load_success_text;
        public static final int tt_msgPlayable = SdkResources.String.tt_msgPlayable;
        public static final int tt_negtiveBtnBtnText = SdkResources.String.tt_negtiveBtnBtnText;
        public static final int tt_negtive_txt = SdkResources.String.tt_negtive_txt;
        public static final int tt_net_error = SdkResources.String.tt_net_error;
        public static final int tt_no_ad = SdkResources.String.tt_no_ad;
        public static final int tt_no_ad_parse = SdkResources.String.tt_no_ad_parse;
        public static final int tt_no_network = SdkResources.String.tt_no_network;
        public static final int tt_parse_fail = SdkResources.String.tt_parse_fail;
        public static final int tt_permission_denied = SdkResources.String.tt_permission_denied;
        public static final int tt_playable_btn_play = SdkResources.String.tt_playable_btn_play;
        public static final int tt_postiveBtnText = SdkResources.String.tt_postiveBtnText;
        public static final int tt_postiveBtnTextPlayable = SdkResources.String.tt_postiveBtnTextPlayable;
        public static final int tt_postive_txt = SdkResources.String.tt_postive_txt;
        public static final int tt_reder_ad_load_timeout = SdkResources.String.tt_reder_ad_load_timeout;
        public static final int tt_render_diff_template_invalid = SdkResources.String.tt_render_diff_template_invalid;
        public static final int tt_render_fail_meta_invalid = SdkResources.String.tt_render_fail_meta_invalid;
        public static final int tt_render_fail_template_parse_error = SdkResources.String.tt_render_fail_template_parse_error;
        public static final int tt_render_fail_timeout = SdkResources.String.tt_render_fail_timeout;
        public static final int tt_render_fail_unknown = SdkResources.String.tt_render_fail_unknown;
        public static final int tt_render_main_template_invalid = SdkResources.String.tt_render_main_template_invalid;
        public static final int tt_render_render_parse_error = SdkResources.String.tt_render_render_parse_error;
        public static final int tt_request_body_error = SdkResources.String.tt_request_body_error;
        public static final int tt_request_pb_error = SdkResources.String.tt_request_pb_error;
        public static final int tt_reward_feedback = SdkResources.String.tt_reward_feedback;
        public static final int tt_reward_msg = SdkResources.String.tt_reward_msg;
        public static final int tt_reward_screen_skip_tx = SdkResources.String.tt_reward_screen_skip_tx;
        public static final int tt_reward_video_show_error = SdkResources.String.tt_reward_video_show_error;
        public static final int tt_ror_code_show_event_error = SdkResources.String.tt_ror_code_show_event_error;
        public static final int tt_skip_ad_time_text = SdkResources.String.tt_skip_ad_time_text;
        public static final int tt_splash_ad_load_image_error = SdkResources.String.tt_splash_ad_load_image_error;
        public static final int tt_splash_cache_expired_error = SdkResources.String.tt_splash_cache_expired_error;
        public static final int tt_splash_cache_parse_error = SdkResources.String.tt_splash_cache_parse_error;
        public static final int tt_splash_not_have_cache_error = SdkResources.String.tt_splash_not_have_cache_error;
        public static final int tt_splash_skip_tv = SdkResources.String.tt_splash_skip_tv;
        public static final int tt_sys_error = SdkResources.String.tt_sys_error;
        public static final int tt_template_load_fail = SdkResources.String.tt_template_load_fail;
        public static final int tt_tip = SdkResources.String.tt_tip;
        public static final int tt_toast_ad_on_rewarded = SdkResources.String.tt_toast_ad_on_rewarded;
        public static final int tt_toast_later_download = SdkResources.String.tt_toast_later_download;
        public static final int tt_toast_no_ad = SdkResources.String.tt_toast_no_ad;
        public static final int tt_toast_start_loading = SdkResources.String.tt_toast_start_loading;
        public static final int tt_toast_tiktok_ad_failed = SdkResources.String.tt_toast_tiktok_ad_failed;
        public static final int tt_try_now = SdkResources.String.tt_try_now;
        public static final int tt_txt_skip = SdkResources.String.tt_txt_skip;
        public static final int tt_unlike = SdkResources.String.tt_unlike;
        /**
         * Three byte-size entries follow: tt_video_bytesize, tt_video_bytesize_M and
         * tt_video_bytesize_MB. Each copies its own SDK field and none is derived from another, so
         * a different unit means choosing a different constant, not converting a value here.
         */
        public static final int tt_video_bytesize = SdkResources.String.tt_video_bytesize;
        public static final int tt_video_bytesize_M = SdkResources.String.tt_video_bytesize_M;
        public static final int tt_video_bytesize_MB = SdkResources.String.tt_video_bytesize_MB;
        public static final int tt_video_continue_play = SdkResources.String.tt_video_continue_play;
        public static final int tt_video_dial_phone = SdkResources.String.tt_video_dial_phone;
        public static final int tt_video_download_apk = SdkResources.String.tt_video_download_apk;
        public static final int tt_video_mobile_go_detail = SdkResources.String.tt_video_mobile_go_detail;
        /**
         * The name tt_video_retry_des also appears in Id. Resources2.String.tt_video_retry_des
         * copies SdkResources.String.tt_video_retry_des, while Resources2.Id.tt_video_retry_des
         * copies SdkResources.Id.tt_video_retry_des. Statically importing both into one file makes
         * the simple name ambiguous, so the nested-class qualifier is what picks the kind of id.
         */
        public static final int tt_video_retry_des = SdkResources.String.tt_video_retry_des;
        public static final int tt_video_retry_des_txt = SdkResources.String.tt_video_retry_des_txt;
        public static final int tt_video_without_wifi_tips = SdkResources.String.tt_video_without_wifi_tips;
        public static final int tt_wap_empty = SdkResources.String.tt_wap_empty;
        public static final int tt_web_title_default = SdkResources.String.tt_web_title_default;
        public static final int tt_will_play = SdkResources.String.tt_will_play;
        /**
         * Last String entry. Like every field in this file its type is int, so passing it where
         * text is expected hands over an id, not characters.
         */
        public static final int yes_i_agree = SdkResources.String.yes_i_agree;

        /**
         * Inside Resources2, the expression new String() builds an instance of this empty class,
         * not an empty java.lang.String. Outside it, and without an import of this nested class,
         * new String() still means java.lang.String.
         */
        public String() {
        }
    }

    /**
     * Layout ids. The class is named Layout2, but every initializer reads SdkResources.Layout, so
     * Resources2.Layout2.x holds the value of SdkResources.Layout.x. Code that refers to
     * Resources2.Layout will not compile, because Resources2 declares no nested class by that
     * name.
     */
    public static final class Layout2 {
        public static final int tt_activity_ttlandingpage = SdkResources.Layout.tt_activity_ttlandingpage;
        public static final int tt_activity_ttlandingpage_playable = SdkResources.Layout.tt_activity_ttlandingpage_playable;
        public static final int tt_activity_videolandingpage = SdkResources.Layout.tt_activity_videolandingpage;
        public static final int tt_activity_website = SdkResources.Layout.tt_activity_website;
        public static final int tt_backup_ad = SdkResources.Layout.tt_backup_ad;
        /**
         * tt_backup_ad, tt_backup_ad1 and tt_backup_ad2 are three independent entries. The numeric
         * suffix is part of the field name, not an index, so no array or loop here can step from
         * one to the next.
         */
        public static final int tt_backup_ad1 = SdkResources.Layout.tt_backup_ad1;
        public static final int tt_backup_ad2 = SdkResources.Layout.tt_backup_ad2;
        public static final int tt_backup_ad_round_top_right = SdkResources.Layout.tt_backup_ad_round_top_right;
        public static final int tt_backup_banner_layout1 = SdkResources.Layout.tt_backup_banner_layout1;
        public static final int tt_backup_banner_layout2 = SdkResources.Layout.tt_backup_banner_layout2;
        public static final int tt_backup_banner_layout3 = SdkResources.Layout.tt_backup_banner_layout3;
        public static final int tt_backup_banner_layout4 = SdkResources.Layout.tt_backup_banner_layout4;
        public static final int tt_backup_banner_layout4_video = SdkResources.Layout.tt_backup_banner_layout4_video;
        public static final int tt_backup_draw = SdkResources.Layout.tt_backup_draw;
        public static final int tt_backup_feed_horizontal = SdkResources.Layout.tt_backup_feed_horizontal;
        public static final int tt_backup_feed_img_group = SdkResources.Layout.tt_backup_feed_img_group;
        public static final int tt_backup_feed_img_small = SdkResources.Layout.tt_backup_feed_img_small;
        public static final int tt_backup_feed_vertical = SdkResources.Layout.tt_backup_feed_vertical;
        public static final int tt_backup_feed_video = SdkResources.Layout.tt_backup_feed_video;
        public static final int tt_backup_full_reward = SdkResources.Layout.tt_backup_full_reward;
        public static final int tt_backup_insert_layout1 = SdkResources.Layout.tt_backup_insert_layout1;
        public static final int tt_backup_insert_layout2 = SdkResources.Layout.tt_backup_insert_layout2;
        /**
         * Names like this one and tt_backup_insert_layout3_2_image_191_1 carry digits and
         * underscores inside the identifier. They are copied by name only, and nothing here parses
         * numbers out of them or chooses among them.
         */
        public static final int tt_backup_insert_layout2_3 = SdkResources.Layout.tt_backup_insert_layout2_3;
        public static final int tt_backup_insert_layout2_image_1_1 = SdkResources.Layout.tt_backup_insert_layout2_image_1_1;
        public static final int tt_backup_insert_layout3 = SdkResources.Layout.tt_backup_insert_layout3;
        public static final int tt_backup_insert_layout3_2_image_191_1 = SdkResources.Layout.tt_backup_insert_layout3_2_image_191_1;
        public static final int tt_backup_insert_layout3_2_image_1_1 = SdkResources.Layout.tt_backup_insert_layout3_2_image_1_1;
        /**
         * The 300_250 and 320_50 entries are separate layouts copied from separate SDK fields. A
         * caller picks one by name; nothing in this file chooses between them.
         */
        public static final int tt_banner_ad_closed_300_250 = SdkResources.Layout.tt_banner_ad_closed_300_250;
        public static final int tt_banner_ad_closed_320_50 = SdkResources.Layout.tt_banner_ad_closed_320_50;
        public static final int tt_browser_download_layout = SdkResources.Layout.tt_browser_download_layout;
        /**
         * tt_browser_titlebar and tt_browser_titlebar_for_dark read two different SDK fields.
         * Choosing between them is left entirely to the caller, since this class holds values and
         * no logic.
         */
        public static final int tt_browser_titlebar = SdkResources.Layout.tt_browser_titlebar;
        public static final int tt_browser_titlebar_for_dark = SdkResources.Layout.tt_browser_titlebar_for_dark;
        public static final int tt_custom_dailog_layout = SdkResources.Layout.tt_custom_dailog_layout;
        public static final int tt_dialog_listview_item = SdkResources.Layout.tt_dialog_listview_item;
        public static final int tt_dislike_dialog_layout = SdkResources.Layout.tt_dislike_dialog_layout;
        public static final int tt_insert_ad_layout = SdkResources.Layout.tt_insert_ad_layout;
        public static final int tt_install_dialog_layout = SdkResources.Layout.tt_install_dialog_layout;
        public static final int tt_native_video_ad_view = SdkResources.Layout.tt_native_video_ad_view;
        public static final int tt_native_video_img_cover_layout = SdkResources.Layout.tt_native_video_img_cover_layout;
        public static final int tt_pangle_ad_banner_layout_600_150 = SdkResources.Layout.tt_pangle_ad_banner_layout_600_150;
        public static final int tt_pangle_ad_banner_layout_600_300 = SdkResources.Layout.tt_pangle_ad_banner_layout_600_300;
        public static final int tt_pangle_ad_instersitial_layout_2_3 = SdkResources.Layout.tt_pangle_ad_instersitial_layout_2_3;
        public static final int tt_pangle_ad_instersitial_layout_3_2 = SdkResources.Layout.tt_pangle_ad_instersitial_layout_3_2;
        public static final int tt_pangle_ad_instersitial_layout_3_2_1_1 = SdkResources.Layout.tt_pangle_ad_instersitial_layout_3_2_1_1;
        public static final int tt_pangle_native_image_video_layout = SdkResources.Layout.tt_pangle_native_image_video_layout;
        public static final int tt_privacy_dialog = SdkResources.Layout.tt_privacy_dialog;
        public static final int tt_splash_view = SdkResources.Layout.tt_splash_view;
        public static final int tt_video_ad_cover_layout = SdkResources.Layout.tt_video_ad_cover_layout;
        public static final int tt_video_detail_layout = SdkResources.Layout.tt_video_detail_layout;
        public static final int tt_video_draw_btn_layout = SdkResources.Layout.tt_video_draw_btn_layout;
        public static final int tt_video_play_layout_for_live = SdkResources.Layout.tt_video_play_layout_for_live;
        public static final int tt_video_traffic_tip = SdkResources.Layout.tt_video_traffic_tip;
        /**
         * Last Layout2 entry. A new layout in SdkResources.Layout needs its own line here before
         * callers can reach it through Layout2.
         */
        public static final int tt_video_traffic_tips_layout = SdkResources.Layout.tt_video_traffic_tips_layout;

        /**
         * Creates an empty instance. Calling it initializes Layout2, which assigns any
         * non-constant fields above in their listed order.
         */
        public Layout2() {
        }
    }

    /**
     * Holds a single entry. Like String, its name shadows java.lang.Integer throughout Resources2.
     * A line added here such as Integer.valueOf(x) or Integer.MAX_VALUE would fail to compile,
     * because this class declares neither member, so such code must spell out java.lang.Integer.
     */
    public static final class Integer {
        /**
         * The int stored here is whatever SdkResources.Integer.tt_video_progress_max holds.
         * Nothing in this file reads or bounds it, so what a caller may do with it depends
         * entirely on what that SDK field stands for.
         */
        public static final int tt_video_progress_max = SdkResources.Integer.tt_video_progress_max;

        /**
         * Inside Resources2, new Integer() resolves to this no-argument constructor. Every
         * java.lang.Integer constructor takes an argument, so new Integer(5) written here would
         * not compile against this class.
         */
        public Integer() {
        }
    }

    /**
     * Ids read from SdkResources.Id. Several names here also appear in Drawable2 or String, for
     * example tt_ad_logo, tt_titlebar_close, tt_video_close, tt_video_progress and
     * tt_video_retry_des. Each copy is its own field reading its own SDK class, so
     * Resources2.Id.tt_ad_logo and Resources2.Drawable2.tt_ad_logo are two lookups whose ints need
     * not match.
     */
    public static final class Id {
        public static final int pangle_banner_root_view = SdkResources.Id.pangle_banner_root_view;
        public static final int ratio_frame_layout = SdkResources.Id.ratio_frame_layout;
        public static final int ratio_image_view = SdkResources.Id.ratio_image_view;
        public static final int tt_ad_close = SdkResources.Id.tt_ad_close;
        public static final int tt_ad_closed_page_logo = SdkResources.Id.tt_ad_closed_page_logo;
        public static final int tt_ad_closed_text = SdkResources.Id.tt_ad_closed_text;
        /**
         * Also present in Drawable2. This one reads SdkResources.Id and that one reads
         * SdkResources.Drawable, so mixing them up passes an id of the wrong kind without any
         * compile error, since both are plain ints.
         */
        public static final int tt_ad_logo = SdkResources.Id.tt_ad_logo;
        public static final int tt_ad_logo_layout = SdkResources.Id.tt_ad_logo_layout;
        public static final int tt_ad_website = SdkResources.Id.tt_ad_website;
        public static final int tt_backup_draw_bg = SdkResources.Id.tt_backup_draw_bg;
        public static final int tt_backup_logoLayout = SdkResources.Id.tt_backup_logoLayout;
        public static final int tt_battery_time_layout = SdkResources.Id.tt_battery_time_layout;
        public static final int tt_browser_download_btn = SdkResources.Id.tt_browser_download_btn;
        /**
         * tt_browser_download_btn and its _stub partner are two separate ids copied from two SDK
         * fields. Nothing here ties one to the other, so code that needs both must name both.
         */
        public static final int tt_browser_download_btn_stub = SdkResources.Id.tt_browser_download_btn_stub;
        public static final int tt_browser_progress = SdkResources.Id.tt_browser_progress;
        public static final int tt_browser_titlebar_dark_view_stub = SdkResources.Id.tt_browser_titlebar_dark_view_stub;
        public static final int tt_browser_titlebar_view_stub = SdkResources.Id.tt_browser_titlebar_view_stub;
        public static final int tt_browser_webview = SdkResources.Id.tt_browser_webview;
        public static final int tt_browser_webview_loading = SdkResources.Id.tt_browser_webview_loading;
        public static final int tt_bu_close = SdkResources.Id.tt_bu_close;
        public static final int tt_bu_desc = SdkResources.Id.tt_bu_desc;
        public static final int tt_bu_dislike = SdkResources.Id.tt_bu_dislike;
        public static final int tt_bu_download = SdkResources.Id.tt_bu_download;
        public static final int tt_bu_icon = SdkResources.Id.tt_bu_icon;
        /**
         * tt_bu_img and tt_bu_img_1, _2 and _3 are four unrelated fields whose suffixes are part
         * of their names. No array holds them, so code that visits all four has to list each one.
         */
        public static final int tt_bu_img = SdkResources.Id.tt_bu_img;
        public static final int tt_bu_img_1 = SdkResources.Id.tt_bu_img_1;
        public static final int tt_bu_img_2 = SdkResources.Id.tt_bu_img_2;
        public static final int tt_bu_img_3 = SdkResources.Id.tt_bu_img_3;
        public static final int tt_bu_img_container = SdkResources.Id.tt_bu_img_container;
        public static final int tt_bu_img_content = SdkResources.Id.tt_bu_img_content;
        public static final int tt_bu_name = SdkResources.Id.tt_bu_name;
        public static final int tt_bu_score = SdkResources.Id.tt_bu_score;
        public static final int tt_bu_score_bar = SdkResources.Id.tt_bu_score_bar;
        public static final int tt_bu_title = SdkResources.Id.tt_bu_title;
        public static final int tt_bu_total_title = SdkResources.Id.tt_bu_total_title;
        public static final int tt_bu_video_container = SdkResources.Id.tt_bu_video_container;
        public static final int tt_bu_video_container_inner = SdkResources.Id.tt_bu_video_container_inner;
        public static final int tt_bu_video_icon = SdkResources.Id.tt_bu_video_icon;
        public static final int tt_bu_video_name1 = SdkResources.Id.tt_bu_video_name1;
        public static final int tt_bu_video_name2 = SdkResources.Id.tt_bu_video_name2;
        public static final int tt_bu_video_score = SdkResources.Id.tt_bu_video_score;
        public static final int tt_bu_video_score_bar = SdkResources.Id.tt_bu_video_score_bar;
        public static final int tt_column_line = SdkResources.Id.tt_column_line;
        public static final int tt_dislike_header_back = SdkResources.Id.tt_dislike_header_back;
        public static final int tt_dislike_header_tv = SdkResources.Id.tt_dislike_header_tv;
        public static final int tt_dislike_line1 = SdkResources.Id.tt_dislike_line1;
        public static final int tt_dislike_title_content = SdkResources.Id.tt_dislike_title_content;
        public static final int tt_filer_words_lv = SdkResources.Id.tt_filer_words_lv;
        public static final int tt_filer_words_lv_second = SdkResources.Id.tt_filer_words_lv_second;
        public static final int tt_group_image1 = SdkResources.Id.tt_group_image1;
        public static final int tt_group_image2 = SdkResources.Id.tt_group_image2;
        public static final int tt_group_image3 = SdkResources.Id.tt_group_image3;
        public static final int tt_image = SdkResources.Id.tt_image;
        public static final int tt_image_layout = SdkResources.Id.tt_image_layout;
        public static final int tt_info_layout = SdkResources.Id.tt_info_layout;
        public static final int tt_insert_ad_img = SdkResources.Id.tt_insert_ad_img;
        public static final int tt_insert_ad_logo = SdkResources.Id.tt_insert_ad_logo;
        public static final int tt_insert_ad_text = SdkResources.Id.tt_insert_ad_text;
        public static final int tt_insert_dislike_icon_img = SdkResources.Id.tt_insert_dislike_icon_img;
        public static final int tt_insert_express_ad_fl = SdkResources.Id.tt_insert_express_ad_fl;
        public static final int tt_install_btn_no = SdkResources.Id.tt_install_btn_no;
        public static final int tt_install_btn_yes = SdkResources.Id.tt_install_btn_yes;
        public static final int tt_install_content = SdkResources.Id.tt_install_content;
        public static final int tt_install_title = SdkResources.Id.tt_install_title;
        public static final int tt_item_arrow = SdkResources.Id.tt_item_arrow;
        public static final int tt_item_tv = SdkResources.Id.tt_item_tv;
        public static final int tt_layout_image_group = SdkResources.Id.tt_layout_image_group;
        public static final int tt_main_image = SdkResources.Id.tt_main_image;
        public static final int tt_message = SdkResources.Id.tt_message;
        public static final int tt_native_video_container = SdkResources.Id.tt_native_video_container;
        public static final int tt_native_video_frame = SdkResources.Id.tt_native_video_frame;
        public static final int tt_native_video_img_cover = SdkResources.Id.tt_native_video_img_cover;
        public static final int tt_native_video_img_cover_viewStub = SdkResources.Id.tt_native_video_img_cover_viewStub;
        public static final int tt_native_video_img_id = SdkResources.Id.tt_native_video_img_id;
        public static final int tt_native_video_layout = SdkResources.Id.tt_native_video_layout;
        public static final int tt_native_video_play = SdkResources.Id.tt_native_video_play;
        public static final int tt_native_video_titlebar = SdkResources.Id.tt_native_video_titlebar;
        public static final int tt_negtive = SdkResources.Id.tt_negtive;
        public static final int tt_pangle_ad_btn = SdkResources.Id.tt_pangle_ad_btn;
        public static final int tt_pangle_ad_close_layout = SdkResources.Id.tt_pangle_ad_close_layout;
        public static final int tt_pangle_ad_content = SdkResources.Id.tt_pangle_ad_content;
        public static final int tt_pangle_ad_content_layout = SdkResources.Id.tt_pangle_ad_content_layout;
        public static final int tt_pangle_ad_icon = SdkResources.Id.tt_pangle_ad_icon;
        public static final int tt_pangle_ad_icon_adapter = SdkResources.Id.tt_pangle_ad_icon_adapter;
        public static final int tt_pangle_ad_image_layout = SdkResources.Id.tt_pangle_ad_image_layout;
        public static final int tt_pangle_ad_logo = SdkResources.Id.tt_pangle_ad_logo;
        public static final int tt_pangle_ad_main_img = SdkResources.Id.tt_pangle_ad_main_img;
        public static final int tt_pangle_ad_root = SdkResources.Id.tt_pangle_ad_root;
        public static final int tt_pangle_ad_score = SdkResources.Id.tt_pangle_ad_score;
        public static final int tt_pangle_ad_score_num = SdkResources.Id.tt_pangle_ad_score_num;
        public static final int tt_pangle_ad_title = SdkResources.Id.tt_pangle_ad_title;
        public static final int tt_playable_ad_close = SdkResources.Id.tt_playable_ad_close;
        public static final int tt_playable_ad_close_layout = SdkResources.Id.tt_playable_ad_close_layout;
        public static final int tt_playable_ad_dislike = SdkResources.Id.tt_playable_ad_dislike;
        public static final int tt_playable_ad_mute = SdkResources.Id.tt_playable_ad_mute;
        public static final int tt_playable_loading = SdkResources.Id.tt_playable_loading;
        public static final int tt_positive = SdkResources.Id.tt_positive;
        public static final int tt_privacy_accept_btn = SdkResources.Id.tt_privacy_accept_btn;
        public static final int tt_privacy_back = SdkResources.Id.tt_privacy_back;
        public static final int tt_privacy_back_layout = SdkResources.Id.tt_privacy_back_layout;
        public static final int tt_privacy_introduce_msg = SdkResources.Id.tt_privacy_introduce_msg;
        public static final int tt_privacy_reject_btn = SdkResources.Id.tt_privacy_reject_btn;
        public static final int tt_privacy_webview = SdkResources.Id.tt_privacy_webview;
        public static final int tt_rl_download = SdkResources.Id.tt_rl_download;
        public static final int tt_root_view = SdkResources.Id.tt_root_view;
        public static final int tt_score_val = SdkResources.Id.tt_score_val;
        public static final int tt_splash_ad_gif = SdkResources.Id.tt_splash_ad_gif;
        public static final int tt_splash_express_container = SdkResources.Id.tt_splash_express_container;
        public static final int tt_splash_skip_btn = SdkResources.Id.tt_splash_skip_btn;
        public static final int tt_splash_video_ad_mute = SdkResources.Id.tt_splash_video_ad_mute;
        public static final int tt_splash_video_container = SdkResources.Id.tt_splash_video_container;
        public static final int tt_title = SdkResources.Id.tt_title;
        public static final int tt_titlebar_back = SdkResources.Id.tt_titlebar_back;
        /**
         * Shares its name with Drawable2.tt_titlebar_close. The qualifier Id or Drawable2 decides
         * which SDK class the value comes from.
         */
        public static final int tt_titlebar_close = SdkResources.Id.tt_titlebar_close;
        public static final int tt_titlebar_title = SdkResources.Id.tt_titlebar_title;
        public static final int tt_video_ad_bottom_layout = SdkResources.Id.tt_video_ad_bottom_layout;
        public static final int tt_video_ad_button = SdkResources.Id.tt_video_ad_button;
        public static final int tt_video_ad_button_draw = SdkResources.Id.tt_video_ad_button_draw;
        public static final int tt_video_ad_close = SdkResources.Id.tt_video_ad_close;
        public static final int tt_video_ad_cover = SdkResources.Id.tt_video_ad_cover;
        public static final int tt_video_ad_cover_center_layout = SdkResources.Id.tt_video_ad_cover_center_layout;
        public static final int tt_video_ad_cover_center_layout_draw = SdkResources.Id.tt_video_ad_cover_center_layout_draw;
        public static final int tt_video_ad_covers = SdkResources.Id.tt_video_ad_covers;
        public static final int tt_video_ad_finish_cover_image = SdkResources.Id.tt_video_ad_finish_cover_image;
        public static final int tt_video_ad_full_screen = SdkResources.Id.tt_video_ad_full_screen;
        public static final int tt_video_ad_logo_image = SdkResources.Id.tt_video_ad_logo_image;
        public static final int tt_video_ad_name = SdkResources.Id.tt_video_ad_name;
        public static final int tt_video_ad_replay = SdkResources.Id.tt_video_ad_replay;
        public static final int tt_video_back = SdkResources.Id.tt_video_back;
        public static final int tt_video_btn_ad_image_tv = SdkResources.Id.tt_video_btn_ad_image_tv;
        /**
         * Shares its name with Drawable2.tt_video_close. A static import of both nested classes'
         * members leaves this simple name ambiguous, so qualify it.
         */
        public static final int tt_video_close = SdkResources.Id.tt_video_close;
        public static final int tt_video_current_time = SdkResources.Id.tt_video_current_time;
        public static final int tt_video_draw_layout_viewStub = SdkResources.Id.tt_video_draw_layout_viewStub;
        public static final int tt_video_fullscreen_back = SdkResources.Id.tt_video_fullscreen_back;
        public static final int tt_video_loading_cover_image = SdkResources.Id.tt_video_loading_cover_image;
        public static final int tt_video_loading_progress = SdkResources.Id.tt_video_loading_progress;
        public static final int tt_video_loading_retry = SdkResources.Id.tt_video_loading_retry;
        public static final int tt_video_loading_retry_layout = SdkResources.Id.tt_video_loading_retry_layout;
        public static final int tt_video_play = SdkResources.Id.tt_video_play;
        /**
         * Shares its name with Drawable2.tt_video_progress, and is unrelated to
         * Integer.tt_video_progress_max despite the similar stem. Each reads a different SDK
         * class.
         */
        public static final int tt_video_progress = SdkResources.Id.tt_video_progress;
        public static final int tt_video_retry = SdkResources.Id.tt_video_retry;
        /**
         * The Id counterpart of String.tt_video_retry_des. The same name in two nested classes
         * gives two fields with two independent values.
         */
        public static final int tt_video_retry_des = SdkResources.Id.tt_video_retry_des;
        public static final int tt_video_seekbar = SdkResources.Id.tt_video_seekbar;
        public static final int tt_video_time_left_time = SdkResources.Id.tt_video_time_left_time;
        public static final int tt_video_time_play = SdkResources.Id.tt_video_time_play;
        public static final int tt_video_title = SdkResources.Id.tt_video_title;
        public static final int tt_video_top_layout = SdkResources.Id.tt_video_top_layout;
        public static final int tt_video_top_title = SdkResources.Id.tt_video_top_title;
        public static final int tt_video_traffic_continue_play_btn = SdkResources.Id.tt_video_traffic_continue_play_btn;
        public static final int tt_video_traffic_continue_play_tv = SdkResources.Id.tt_video_traffic_continue_play_tv;
        public static final int tt_video_traffic_tip_layout = SdkResources.Id.tt_video_traffic_tip_layout;
        public static final int tt_video_traffic_tip_layout_viewStub = SdkResources.Id.tt_video_traffic_tip_layout_viewStub;
        /**
         * Last Id entry. As elsewhere, an id added to SdkResources.Id is not picked up here until
         * a matching line is written.
         */
        public static final int tt_video_traffic_tip_tv = SdkResources.Id.tt_video_traffic_tip_tv;

        /**
         * Creates an empty instance. Calling it initializes Id, which reads every non-constant
         * SdkResources.Id field copied above.
         */
        public Id() {
        }
    }

    /**
     * Drawable ids. The class is named Drawable2, but each initializer reads
     * SdkResources.Drawable. If these fields are not constant variables and SdkResources.Drawable
     * fails in its own static initialization, the first use of Drawable2 propagates that error,
     * and later uses throw NoClassDefFoundError. Constant reads need no class initialization, so
     * they are not affected.
     */
    public static final class Drawable2 {
        public static final int tt_ad_backup_bg_top_right = SdkResources.Drawable.tt_ad_backup_bg_top_right;
        public static final int tt_ad_backup_bk = SdkResources.Drawable.tt_ad_backup_bk;
        public static final int tt_ad_backup_bk2 = SdkResources.Drawable.tt_ad_backup_bk2;
        public static final int tt_ad_closed_background_300_250 = SdkResources.Drawable.tt_ad_closed_background_300_250;
        public static final int tt_ad_closed_background_320_50 = SdkResources.Drawable.tt_ad_closed_background_320_50;
        public static final int tt_ad_closed_logo_red = SdkResources.Drawable.tt_ad_closed_logo_red;
        public static final int tt_ad_cover_btn_begin_bg = SdkResources.Drawable.tt_ad_cover_btn_begin_bg;
        public static final int tt_ad_cover_btn_draw_begin_bg = SdkResources.Drawable.tt_ad_cover_btn_draw_begin_bg;
        public static final int tt_ad_download_progress_bar_horizontal = SdkResources.Drawable.tt_ad_download_progress_bar_horizontal;
        /**
         * Reads SdkResources.Drawable.tt_ad_logo, while Id.tt_ad_logo reads
         * SdkResources.Id.tt_ad_logo. Only the qualifier separates the two.
         */
        public static final int tt_ad_logo = SdkResources.Drawable.tt_ad_logo;
        public static final int tt_ad_logo_background = SdkResources.Drawable.tt_ad_logo_background;
        public static final int tt_ad_logo_new = SdkResources.Drawable.tt_ad_logo_new;
        public static final int tt_ad_logo_reward_full = SdkResources.Drawable.tt_ad_logo_reward_full;
        public static final int tt_ad_skip_btn_bg = SdkResources.Drawable.tt_ad_skip_btn_bg;
        public static final int tt_back_video = SdkResources.Drawable.tt_back_video;
        public static final int tt_backup_btn_1 = SdkResources.Drawable.tt_backup_btn_1;
        public static final int tt_backup_btn_2 = SdkResources.Drawable.tt_backup_btn_2;
        public static final int tt_browser_download_selector = SdkResources.Drawable.tt_browser_download_selector;
        public static final int tt_browser_progress_style = SdkResources.Drawable.tt_browser_progress_style;
        public static final int tt_circle_solid_mian = SdkResources.Drawable.tt_circle_solid_mian;
        /**
         * tt_close_move_detail differs from the two entries below by more than a suffix (detail
         * versus details), so each must be referenced by its exact spelling.
         */
        public static final int tt_close_move_detail = SdkResources.Drawable.tt_close_move_detail;
        public static final int tt_close_move_details_normal = SdkResources.Drawable.tt_close_move_details_normal;
        public static final int tt_close_move_details_pressed = SdkResources.Drawable.tt_close_move_details_pressed;
        public static final int tt_comment_tv = SdkResources.Drawable.tt_comment_tv;
        public static final int tt_custom_dialog_bg = SdkResources.Drawable.tt_custom_dialog_bg;
        public static final int tt_detail_video_btn_bg = SdkResources.Drawable.tt_detail_video_btn_bg;
        public static final int tt_dislike_bottom_seletor = SdkResources.Drawable.tt_dislike_bottom_seletor;
        public static final int tt_dislike_cancle_bg_selector = SdkResources.Drawable.tt_dislike_cancle_bg_selector;
        public static final int tt_dislike_dialog_bg = SdkResources.Drawable.tt_dislike_dialog_bg;
        public static final int tt_dislike_icon = SdkResources.Drawable.tt_dislike_icon;
        public static final int tt_dislike_icon2 = SdkResources.Drawable.tt_dislike_icon2;
        public static final int tt_dislike_middle_seletor = SdkResources.Drawable.tt_dislike_middle_seletor;
        public static final int tt_dislike_top_bg = SdkResources.Drawable.tt_dislike_top_bg;
        public static final int tt_dislike_top_seletor = SdkResources.Drawable.tt_dislike_top_seletor;
        public static final int tt_download_corner_bg = SdkResources.Drawable.tt_download_corner_bg;
        public static final int tt_draw_back_bg = SdkResources.Drawable.tt_draw_back_bg;
        public static final int tt_enlarge_video = SdkResources.Drawable.tt_enlarge_video;
        public static final int tt_forward_video = SdkResources.Drawable.tt_forward_video;
        public static final int tt_install_bk = SdkResources.Drawable.tt_install_bk;
        public static final int tt_install_btn_bk = SdkResources.Drawable.tt_install_btn_bk;
        public static final int tt_leftbackbutton_titlebar_photo_preview = SdkResources.Drawable.tt_leftbackbutton_titlebar_photo_preview;
        public static final int tt_leftbackicon_selector = SdkResources.Drawable.tt_leftbackicon_selector;
        public static final int tt_leftbackicon_selector_for_dark = SdkResources.Drawable.tt_leftbackicon_selector_for_dark;
        public static final int tt_lefterbackicon_titlebar = SdkResources.Drawable.tt_lefterbackicon_titlebar;
        public static final int tt_lefterbackicon_titlebar_for_dark = SdkResources.Drawable.tt_lefterbackicon_titlebar_for_dark;
        public static final int tt_lefterbackicon_titlebar_press = SdkResources.Drawable.tt_lefterbackicon_titlebar_press;
        public static final int tt_lefterbackicon_titlebar_press_for_dark = SdkResources.Drawable.tt_lefterbackicon_titlebar_press_for_dark;
        public static final int tt_mute = SdkResources.Drawable.tt_mute;
        public static final int tt_mute_btn_bg = SdkResources.Drawable.tt_mute_btn_bg;
        public static final int tt_new_pause_video = SdkResources.Drawable.tt_new_pause_video;
        public static final int tt_new_pause_video_press = SdkResources.Drawable.tt_new_pause_video_press;
        public static final int tt_new_play_video = SdkResources.Drawable.tt_new_play_video;
        public static final int tt_normalscreen_loading = SdkResources.Drawable.tt_normalscreen_loading;
        public static final int tt_pangle_ad_banner_logo_bg = SdkResources.Drawable.tt_pangle_ad_banner_logo_bg;
        public static final int tt_pangle_ad_close_btn_bg = SdkResources.Drawable.tt_pangle_ad_close_btn_bg;
        public static final int tt_pangle_ad_close_drawable = SdkResources.Drawable.tt_pangle_ad_close_drawable;
        public static final int tt_pangle_ad_logo_bg = SdkResources.Drawable.tt_pangle_ad_logo_bg;
        public static final int tt_pangle_ad_mute_btn_bg = SdkResources.Drawable.tt_pangle_ad_mute_btn_bg;
        public static final int tt_pangle_ad_ratingbar_style = SdkResources.Drawable.tt_pangle_ad_ratingbar_style;
        public static final int tt_pangle_banner_btn_bg = SdkResources.Drawable.tt_pangle_banner_btn_bg;
        public static final int tt_pangle_btn_bg = SdkResources.Drawable.tt_pangle_btn_bg;
        public static final int tt_pangle_close_icon = SdkResources.Drawable.tt_pangle_close_icon;
        public static final int tt_pangle_logo_white = SdkResources.Drawable.tt_pangle_logo_white;
        public static final int tt_pangle_star_empty_bg = SdkResources.Drawable.tt_pangle_star_empty_bg;
        public static final int tt_pangle_star_full_bg = SdkResources.Drawable.tt_pangle_star_full_bg;
        public static final int tt_play_movebar_textpage = SdkResources.Drawable.tt_play_movebar_textpage;
        public static final int tt_playable_btn_bk = SdkResources.Drawable.tt_playable_btn_bk;
        public static final int tt_playable_progress_style = SdkResources.Drawable.tt_playable_progress_style;
        public static final int tt_privacy_back_icon = SdkResources.Drawable.tt_privacy_back_icon;
        public static final int tt_privacy_bg = SdkResources.Drawable.tt_privacy_bg;
        public static final int tt_privacy_btn_bg = SdkResources.Drawable.tt_privacy_btn_bg;
        public static final int tt_privacy_webview_bg = SdkResources.Drawable.tt_privacy_webview_bg;
        public static final int tt_refreshing_video_textpage = SdkResources.Drawable.tt_refreshing_video_textpage;
        public static final int tt_refreshing_video_textpage_normal = SdkResources.Drawable.tt_refreshing_video_textpage_normal;
        public static final int tt_refreshing_video_textpage_pressed = SdkResources.Drawable.tt_refreshing_video_textpage_pressed;
        public static final int tt_reward_countdown_bg = SdkResources.Drawable.tt_reward_countdown_bg;
        public static final int tt_reward_dislike_icon = SdkResources.Drawable.tt_reward_dislike_icon;
        public static final int tt_reward_full_new_bar_bg = SdkResources.Drawable.tt_reward_full_new_bar_bg;
        public static final int tt_reward_full_new_bar_btn_bg = SdkResources.Drawable.tt_reward_full_new_bar_btn_bg;
        public static final int tt_reward_full_video_backup_btn_bg = SdkResources.Drawable.tt_reward_full_video_backup_btn_bg;
        public static final int tt_reward_video_download_btn_bg = SdkResources.Drawable.tt_reward_video_download_btn_bg;
        public static final int tt_seek_progress = SdkResources.Drawable.tt_seek_progress;
        public static final int tt_seek_thumb = SdkResources.Drawable.tt_seek_thumb;
        public static final int tt_seek_thumb_fullscreen = SdkResources.Drawable.tt_seek_thumb_fullscreen;
        public static final int tt_seek_thumb_fullscreen_press = SdkResources.Drawable.tt_seek_thumb_fullscreen_press;
        public static final int tt_seek_thumb_fullscreen_selector = SdkResources.Drawable.tt_seek_thumb_fullscreen_selector;
        public static final int tt_seek_thumb_normal = SdkResources.Drawable.tt_seek_thumb_normal;
        public static final int tt_seek_thumb_press = SdkResources.Drawable.tt_seek_thumb_press;
        public static final int tt_shadow_btn_back = SdkResources.Drawable.tt_shadow_btn_back;
        public static final int tt_shadow_btn_back_withoutnight = SdkResources.Drawable.tt_shadow_btn_back_withoutnight;
        public static final int tt_shadow_fullscreen_top = SdkResources.Drawable.tt_shadow_fullscreen_top;
        public static final int tt_shadow_lefterback_titlebar = SdkResources.Drawable.tt_shadow_lefterback_titlebar;
        public static final int tt_shadow_lefterback_titlebar_press = SdkResources.Drawable.tt_shadow_lefterback_titlebar_press;
        public static final int tt_shadow_lefterback_titlebar_press_withoutnight = SdkResources.Drawable.tt_shadow_lefterback_titlebar_press_withoutnight;
        public static final int tt_shadow_lefterback_titlebar_withoutnight = SdkResources.Drawable.tt_shadow_lefterback_titlebar_withoutnight;
        public static final int tt_shrink_fullscreen = SdkResources.Drawable.tt_shrink_fullscreen;
        public static final int tt_shrink_video = SdkResources.Drawable.tt_shrink_video;
        public static final int tt_skip_text_bg = SdkResources.Drawable.tt_skip_text_bg;
        public static final int tt_splash_mute = SdkResources.Drawable.tt_splash_mute;
        public static final int tt_splash_unmute = SdkResources.Drawable.tt_splash_unmute;
        public static final int tt_star = SdkResources.Drawable.tt_star;
        public static final int tt_star_empty_bg = SdkResources.Drawable.tt_star_empty_bg;
        public static final int tt_star_full_bg = SdkResources.Drawable.tt_star_full_bg;
        public static final int tt_star_thick = SdkResources.Drawable.tt_star_thick;
        public static final int tt_stop_movebar_textpage = SdkResources.Drawable.tt_stop_movebar_textpage;
        public static final int tt_suggestion_logo = SdkResources.Drawable.tt_suggestion_logo;
        /**
         * Reads SdkResources.Drawable.tt_titlebar_close, not the Id field of the same name.
         */
        public static final int tt_titlebar_close = SdkResources.Drawable.tt_titlebar_close;
        public static final int tt_titlebar_close_drawable = SdkResources.Drawable.tt_titlebar_close_drawable;
        public static final int tt_titlebar_close_for_dark = SdkResources.Drawable.tt_titlebar_close_for_dark;
        public static final int tt_titlebar_close_press = SdkResources.Drawable.tt_titlebar_close_press;
        public static final int tt_titlebar_close_press_for_dark = SdkResources.Drawable.tt_titlebar_close_press_for_dark;
        public static final int tt_titlebar_close_seletor = SdkResources.Drawable.tt_titlebar_close_seletor;
        public static final int tt_titlebar_close_seletor_for_dark = SdkResources.Drawable.tt_titlebar_close_seletor_for_dark;
        public static final int tt_unmute = SdkResources.Drawable.tt_unmute;
        public static final int tt_user = SdkResources.Drawable.tt_user;
        public static final int tt_video_black_desc_gradient = SdkResources.Drawable.tt_video_black_desc_gradient;
        /**
         * The Drawable counterpart of Id.tt_video_close; the two are filled from different SDK
         * classes.
         */
        public static final int tt_video_close = SdkResources.Drawable.tt_video_close;
        public static final int tt_video_close_drawable = SdkResources.Drawable.tt_video_close_drawable;
        public static final int tt_video_loading_progress_bar = SdkResources.Drawable.tt_video_loading_progress_bar;
        /**
         * The Drawable counterpart of Id.tt_video_progress, and a separate field from
         * tt_video_progress_drawable a line below.
         */
        public static final int tt_video_progress = SdkResources.Drawable.tt_video_progress;
        public static final int tt_video_progress_drawable = SdkResources.Drawable.tt_video_progress_drawable;
        public static final int tt_video_traffic_continue_play_bg = SdkResources.Drawable.tt_video_traffic_continue_play_bg;
        public static final int tt_white_lefterbackicon_titlebar = SdkResources.Drawable.tt_white_lefterbackicon_titlebar;
        /**
         * Last Drawable2 entry. Pressed and unpressed variants like this pair are independent
         * fields; nothing here switches between them.
         */
        public static final int tt_white_lefterbackicon_titlebar_press = SdkResources.Drawable.tt_white_lefterbackicon_titlebar_press;

        /**
         * Creates an empty instance. Calling it initializes Drawable2 and, through the first
         * non-constant field read, SdkResources.Drawable.
         */
        public Drawable2() {
        }
    }

    /**
     * Holds four entries read from SdkResources.Dimen. The min and max pair below are copied
     * independently, and no code here compares them or checks that one is not below the other.
     */
    public static final class Dimen {
        /**
         * If SdkResources.Dimen.tt_video_container_maxheight is a constant variable, its value is
         * copied into each caller's class file. So a caller compiled when it held, say, 300 keeps
         * 300 after the SDK value becomes 360 and only this file is rebuilt; recompiling the
         * caller picks up 360. If the SDK field is not a constant, the new value is read at run
         * time when Dimen is initialized.
         */
        public static final int tt_video_container_maxheight = SdkResources.Dimen.tt_video_container_maxheight;
        public static final int tt_video_container_minheight = SdkResources.Dimen.tt_video_container_minheight;
        public static final int tt_video_cover_padding_horizon = SdkResources.Dimen.tt_video_cover_padding_horizon;
        public static final int tt_video_cover_padding_vertical = SdkResources.Dimen.tt_video_cover_padding_vertical;

        /**
         * Creates an empty instance. Calling it initializes Dimen, which assigns its four fields
         * in listed order.
         */
        public Dimen() {
        }
    }

    /**
     * Color ids. The class is named Color2, but each initializer reads SdkResources.Color. Class
     * initialization in the JVM runs under a per-class lock, so any thread that reads one of these
     * fields sees the value assigned during initialization, without extra synchronization here.
     */
    public static final class Color2 {
        /**
         * tt_black and tt_white (last in this class) are plain copies. Despite their names, each
         * holds whatever int the SDK field holds, not a color value computed here.
         */
        public static final int tt_black = SdkResources.Color.tt_black;
        public static final int tt_cancle_bg = SdkResources.Color.tt_cancle_bg;
        public static final int tt_divider = SdkResources.Color.tt_divider;
        public static final int tt_download_app_name = SdkResources.Color.tt_download_app_name;
        public static final int tt_download_bar_background = SdkResources.Color.tt_download_bar_background;
        public static final int tt_download_bar_background_new = SdkResources.Color.tt_download_bar_background_new;
        public static final int tt_download_text_background = SdkResources.Color.tt_download_text_background;
        public static final int tt_draw_btn_back = SdkResources.Color.tt_draw_btn_back;
        public static final int tt_full_interaction_bar_background = SdkResources.Color.tt_full_interaction_bar_background;
        public static final int tt_full_interaction_dialog_background = SdkResources.Color.tt_full_interaction_dialog_background;
        public static final int tt_full_screen_skip_bg = SdkResources.Color.tt_full_screen_skip_bg;
        public static final int tt_full_status_bar_color = SdkResources.Color.tt_full_status_bar_color;
        public static final int tt_header_font = SdkResources.Color.tt_header_font;
        public static final int tt_heise3 = SdkResources.Color.tt_heise3;
        public static final int tt_listview = SdkResources.Color.tt_listview;
        public static final int tt_listview_press = SdkResources.Color.tt_listview_press;
        public static final int tt_rating_comment = SdkResources.Color.tt_rating_comment;
        public static final int tt_rating_comment_vertical = SdkResources.Color.tt_rating_comment_vertical;
        public static final int tt_rating_star = SdkResources.Color.tt_rating_star;
        public static final int tt_skip_red = SdkResources.Color.tt_skip_red;
        public static final int tt_ssxinbaise4 = SdkResources.Color.tt_ssxinbaise4;
        public static final int tt_ssxinbaise4_press = SdkResources.Color.tt_ssxinbaise4_press;
        public static final int tt_ssxinheihui3 = SdkResources.Color.tt_ssxinheihui3;
        public static final int tt_ssxinhongse1 = SdkResources.Color.tt_ssxinhongse1;
        public static final int tt_ssxinmian1 = SdkResources.Color.tt_ssxinmian1;
        public static final int tt_ssxinmian11 = SdkResources.Color.tt_ssxinmian11;
        public static final int tt_ssxinmian15 = SdkResources.Color.tt_ssxinmian15;
        public static final int tt_ssxinmian6 = SdkResources.Color.tt_ssxinmian6;
        public static final int tt_ssxinmian7 = SdkResources.Color.tt_ssxinmian7;
        public static final int tt_ssxinmian8 = SdkResources.Color.tt_ssxinmian8;
        public static final int tt_ssxinxian11 = SdkResources.Color.tt_ssxinxian11;
        public static final int tt_ssxinxian11_selected = SdkResources.Color.tt_ssxinxian11_selected;
        public static final int tt_ssxinxian3 = SdkResources.Color.tt_ssxinxian3;
        public static final int tt_ssxinxian3_press = SdkResources.Color.tt_ssxinxian3_press;
        public static final int tt_ssxinzi12 = SdkResources.Color.tt_ssxinzi12;
        public static final int tt_ssxinzi15 = SdkResources.Color.tt_ssxinzi15;
        public static final int tt_ssxinzi4 = SdkResources.Color.tt_ssxinzi4;
        public static final int tt_ssxinzi9 = SdkResources.Color.tt_ssxinzi9;
        public static final int tt_text_font = SdkResources.Color.tt_text_font;
        public static final int tt_titlebar_background_dark = SdkResources.Color.tt_titlebar_background_dark;
        public static final int tt_titlebar_background_ffffff = SdkResources.Color.tt_titlebar_background_ffffff;
        public static final int tt_titlebar_background_light = SdkResources.Color.tt_titlebar_background_light;
        /**
         * tt_trans_black, tt_trans_half_black and tt_transparent are three independent entries.
         * None is derived from another, so a change to one SDK field leaves the others untouched.
         */
        public static final int tt_trans_black = SdkResources.Color.tt_trans_black;
        public static final int tt_trans_half_black = SdkResources.Color.tt_trans_half_black;
        public static final int tt_transparent = SdkResources.Color.tt_transparent;
        public static final int tt_video_player_text = SdkResources.Color.tt_video_player_text;
        public static final int tt_video_player_text_withoutnight = SdkResources.Color.tt_video_player_text_withoutnight;
        public static final int tt_video_playerbg_color = SdkResources.Color.tt_video_playerbg_color;
        public static final int tt_video_shadow_color = SdkResources.Color.tt_video_shadow_color;
        public static final int tt_video_shaoow_color_fullscreen = SdkResources.Color.tt_video_shaoow_color_fullscreen;
        public static final int tt_video_time_color = SdkResources.Color.tt_video_time_color;
        public static final int tt_video_traffic_tip_background_color = SdkResources.Color.tt_video_traffic_tip_background_color;
        public static final int tt_video_transparent = SdkResources.Color.tt_video_transparent;
        /**
         * Last Color2 entry. A color added to SdkResources.Color needs its own line here before it
         * can be reached through Color2.
         */
        public static final int tt_white = SdkResources.Color.tt_white;

        /**
         * Creates an empty instance. Calling it initializes Color2, which reads every non-constant
         * SdkResources.Color field copied above.
         */
        public Color2() {
        }
    }

    /**
     * Holds two entries read from SdkResources.Anim. Like every nested class here, it is final and
     * holds static ints only.
     */
    public static final class Anim {
        /**
         * Listed before tt_dislike_animation_show only because d sorts before s. The two are
         * independent, and reading one neither requires nor affects the other.
         */
        public static final int tt_dislike_animation_dismiss = SdkResources.Anim.tt_dislike_animation_dismiss;
        public static final int tt_dislike_animation_show = SdkResources.Anim.tt_dislike_animation_show;

        /**
         * Creates an empty instance. Calling it initializes Anim, which assigns both fields from
         * SdkResources.Anim when they are not compile-time constants.
         */
        public Anim() {
        }
    }
}
