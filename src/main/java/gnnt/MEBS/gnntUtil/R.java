package gnnt.MEBS.gnntUtil;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130903187;
        public static final int fontProviderAuthority = 2130903189;
        public static final int fontProviderCerts = 2130903190;
        public static final int fontProviderFetchStrategy = 2130903191;
        public static final int fontProviderFetchTimeout = 2130903192;
        public static final int fontProviderPackage = 2130903193;
        public static final int fontProviderQuery = 2130903194;
        public static final int fontStyle = 2130903195;
        public static final int fontWeight = 2130903197;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034233;
        public static final int notification_icon_bg_color = 2131034234;
        public static final int notification_material_background_media_default_color = 2131034235;
        public static final int primary_text_default_material_dark = 2131034272;
        public static final int ripple_material_light = 2131034286;
        public static final int secondary_text_default_material_dark = 2131034287;
        public static final int secondary_text_default_material_light = 2131034288;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099725;
        public static final int compat_button_inset_vertical_material = 2131099726;
        public static final int compat_button_padding_horizontal_material = 2131099727;
        public static final int compat_button_padding_vertical_material = 2131099728;
        public static final int compat_control_corner_material = 2131099729;
        public static final int notification_action_icon_size = 2131099762;
        public static final int notification_action_text_size = 2131099763;
        public static final int notification_big_circle_margin = 2131099764;
        public static final int notification_content_margin_start = 2131099765;
        public static final int notification_large_icon_height = 2131099766;
        public static final int notification_large_icon_width = 2131099767;
        public static final int notification_main_column_padding_top = 2131099768;
        public static final int notification_media_narrow_margin = 2131099769;
        public static final int notification_right_icon_size = 2131099770;
        public static final int notification_right_side_padding_top = 2131099771;
        public static final int notification_small_icon_background_padding = 2131099772;
        public static final int notification_small_icon_size_as_large = 2131099773;
        public static final int notification_subtext_size = 2131099774;
        public static final int notification_top_pad = 2131099775;
        public static final int notification_top_pad_large_text = 2131099776;
    }

    public static final class drawable {
        public static final int dialog_icon;
        public static final int notification_action_background = 2131165476;
        public static final int notification_bg = 2131165477;
        public static final int notification_bg_low = 2131165478;
        public static final int notification_bg_low_normal = 2131165479;
        public static final int notification_bg_low_pressed = 2131165480;
        public static final int notification_bg_normal = 2131165481;
        public static final int notification_bg_normal_pressed = 2131165482;
        public static final int notification_icon_background = 2131165483;
        public static final int notification_template_icon_bg = 2131165485;
        public static final int notification_template_icon_low_bg = 2131165486;
        public static final int notification_tile_bg = 2131165487;
        public static final int notify_panel_notification_icon_bg = 2131165488;

        static {
            dialog_icon = 2131165308;
        }

        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230751;
        public static final int blocking = 2131230755;
        public static final int cancel_action = 2131230836;
        public static final int chronometer = 2131230849;
        public static final int end_padder = 2131230929;
        public static final int forever = 2131230969;
        public static final int icon = 2131231018;
        public static final int icon_group = 2131231019;
        public static final int info = 2131231058;
        public static final int italic = 2131231063;
        public static final int line1 = 2131231119;
        public static final int line3 = 2131231120;
        public static final int media_actions = 2131231403;
        public static final int normal = 2131231416;
        public static final int notification_background = 2131231417;
        public static final int notification_main_column = 2131231418;
        public static final int notification_main_column_container = 2131231419;
        public static final int right_icon = 2131231563;
        public static final int right_side = 2131231564;
        public static final int status_bar_latest_event_content = 2131231632;
        public static final int text = 2131231718;
        public static final int text2 = 2131231720;
        public static final int time = 2131231739;
        public static final int title = 2131231740;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296260;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131361972;
        public static final int notification_action_tombstone = 2131361973;
        public static final int notification_media_action = 2131361974;
        public static final int notification_media_cancel_action = 2131361975;
        public static final int notification_template_big_media = 2131361976;
        public static final int notification_template_big_media_custom = 2131361977;
        public static final int notification_template_big_media_narrow = 2131361978;
        public static final int notification_template_big_media_narrow_custom = 2131361979;
        public static final int notification_template_custom_big = 2131361980;
        public static final int notification_template_icon_group = 2131361981;
        public static final int notification_template_lines_media = 2131361982;
        public static final int notification_template_media = 2131361983;
        public static final int notification_template_media_custom = 2131361984;
        public static final int notification_template_part_chronometer = 2131361985;
        public static final int notification_template_part_time = 2131361986;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131558478;
        public static final int status_bar_notification_info_overflow = 2131559488;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131624182;
        public static final int TextAppearance_Compat_Notification_Info = 2131624183;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624184;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624185;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624186;
        public static final int TextAppearance_Compat_Notification_Media = 2131624187;
        public static final int TextAppearance_Compat_Notification_Time = 2131624188;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624189;
        public static final int TextAppearance_Compat_Notification_Title = 2131624190;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624191;
        public static final int Widget_Compat_NotificationActionContainer = 2131624295;
        public static final int Widget_Compat_NotificationActionText = 2131624296;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {2130903189, 2130903190, 2130903191, 2130903192, 2130903193, 2130903194};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903187, 2130903195, 2130903196, 2130903197, 2130903389};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
