package br.com.lanlelin.utils;

/** The ids of this library's own resources (layouts, views, strings) under the names its classes use. */
public class ResourceIds {

    public static class Dimen {
        public static final int dialog_title_divider = R.color.dialog_title_divider;
    }

    public static class Drawable {
        public static final int ic_info = R.drawable.ic_info;
    }

    public static class Id {
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_neutral = R.id.btn_neutral;
        public static final int dialogTitle = R.id.dialogTitle;
        public static final int dialogTitleBackground = R.id.dialogTitleBackground;
        public static final int dont_show_again = R.id.dont_show_again;
        public static final int share_icon = R.id.share_icon;
        public static final int share_app_name = R.id.share_app_name;
        public static final int packageName = R.id.packageName;
    }

    public static class Layout2 {
        public static final int custom_dialog_title = R.layout.custom_dialog_title;
        public static final int custom_dialog_one_button = R.layout.custom_dialog_one_button;
        public static final int custom_dialog_one_button_checkbox = R.layout.custom_dialog_one_button_checkbox;
        public static final int custom_dialog_two_buttons = R.layout.custom_dialog_two_buttons;
        public static final int custom_dialog_two_buttons_checkbox = R.layout.custom_dialog_two_buttons_checkbox;
        public static final int custom_dialog_three_buttons = R.layout.custom_dialog_three_buttons;
        public static final int custom_dialog_two_buttons_with_medium_banner = R.layout.custom_dialog_two_buttons_with_medium_banner;
        public static final int item_share_row = R.layout.item_share_row;
    }

    public static class Strings {
        public static final int warning = R.string.warning;
        public static final int welcome_title = R.string.welcome_title;
        public static final int update_later = R.string.update_later;
        public static final int update_now = R.string.update_now;
        public static final int updates_available = R.string.updates_available;
        public static final int updates_available_message = R.string.updates_available_message;
        public static final int notification_battery_warning = R.string.notification_battery_warning;
        public static final int notification_battery_warning_api28To30 = R.string.notification_battery_warning_api28To30;
        public static final int download_now = R.string.download_now;
        public static final int generating_audio_for_sharing = R.string.generating_audio_for_sharing;
        public static final int share_audio_file = R.string.share_audio_file;
        public static final int not_possible_to_share_audio = R.string.not_possible_to_share_audio;
        public static final int maximum_limit_of_4k_characters_reached = R.string.maximum_limit_of_4k_characters_reached;
    }
}
