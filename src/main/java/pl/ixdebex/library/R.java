package pl.ixdebex.library;

public final class R {
    public static final class attr {
        public static final int pstsDividerColor = 0x7f010022;
        public static final int pstsDividerPadding = 0x7f010025;
        public static final int pstsIndicatorColor = 0x7f010020;
        public static final int pstsIndicatorHeight = 0x7f010023;
        public static final int pstsScrollOffset = 0x7f010027;
        public static final int pstsShouldExpand = 0x7f010029;
        public static final int pstsTabBackground = 0x7f010028;
        public static final int pstsTabPaddingLeftRight = 0x7f010026;
        public static final int pstsTextAllCaps = 0x7f01002a;
        public static final int pstsUnderlineColor = 0x7f010021;
        public static final int pstsUnderlineHeight = 0x7f010024;
    }
    public static final class color {
        public static final int background_tab_pressed = 0x7f060017;
        public static final int card_background = 0x7f06001a;
        public static final int card_shadow = 0x7f06001b;
        public static final int lite_blue = 0x7f06001c;
        public static final int tab_back = 0x7f060018;
        public static final int tab_text = 0x7f060019;
        public static final int window_background = 0x7f06001d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int barcode_screen_header = 0x7f08000a;
        public static final int barcode_screen_info = 0x7f08000b;
        public static final int header = 0x7f080002;
        public static final int info = 0x7f080005;
        public static final int inter = 0x7f080004;
        public static final int margin_button_down = 0x7f080008;
        public static final int new_header = 0x7f080006;
        public static final int new_sub_ack = 0x7f080007;
        public static final int splash_screen_header = 0x7f080009;
        public static final int sub_ak = 0x7f080003;
    }
    public static final class drawable {
        public static final int background_tab = 0x7f020005;
        public static final int button = 0x7f02000e;
        public static final int ic_share_white_16dp = 0x7f020033;
        public static final int ic_share_white_36dp = 0x7f020034;
        public static final int material_card = 0x7f020038;
        public static final int material_card_nos = 0x7f020039;
        public static final int material_card_nos_pressed = 0x7f02003a;
        public static final int material_dialog_window = 0x7f02003b;
    }
    public static final class id {
        public static final int button_ok_view = 0x7f0a0043;
        public static final int cameraPreview = 0x7f0a0044;
        public static final int contentView = 0x7f0a003d;
        public static final int database_i_agree = 0x7f0a0042;
        public static final int mail_address = 0x7f0a0041;
        public static final int mail_label = 0x7f0a002c;
        public static final int material_background = 0x7f0a003c;
        public static final int message = 0x7f0a0040;
        public static final int message_content_view = 0x7f0a003f;
        public static final int title = 0x7f0a003e;
    }
    public static final class layout {
        public static final int layout_materialdialog = 0x7f030008;
        public static final int main = 0x7f030009;
    }
    public static final class string {
        public static final int EULA = 0x7f050075;
        public static final int about_check_update = 0x7f050071;
        public static final int about_find_more = 0x7f05006d;
        public static final int about_pharmindex = 0x7f050072;
        public static final int about_send = 0x7f050070;
        public static final int about_version = 0x7f05006b;
        public static final int about_write_text = 0x7f05006e;
        public static final int about_write_thanks = 0x7f05006f;
        public static final int about_write_us = 0x7f05006c;
        public static final int app_baby_number = 0x7f050022;
        public static final int app_drink_number = 0x7f050020;
        public static final int app_drive_number = 0x7f050021;
        public static final int app_ladymama_number = 0x7f050023;
        public static final int ba_header_default_baby = 0x7f05003b;
        public static final int ba_header_default_drink = 0x7f050031;
        public static final int ba_header_default_drive = 0x7f050037;
        public static final int ba_header_error = 0x7f05005a;
        public static final int ba_info_default = 0x7f050058;
        public static final int ba_info_error = 0x7f050059;
        public static final int ba_inter_default = 0x7f050056;
        public static final int ba_inter_error = 0x7f050057;
        public static final int ba_sub_default = 0x7f050054;
        public static final int ba_sub_erorr = 0x7f050055;
        public static final int back_pressed = 0x7f050027;
        public static final int cat_info = 0x7f05002b;
        public static final int cat_scan = 0x7f050029;
        public static final int cat_search = 0x7f05002a;
        public static final int database_alert_info = 0x7f050030;
        public static final int database_alert_name = 0x7f05002f;
        public static final int database_alert_rememver = 0x7f05002e;
        public static final int di_alcohol_influence = 0x7f050032;
        public static final int di_alcohol_more_info = 0x7f050034;
        public static final int di_alcohol_observations = 0x7f050033;
        public static final int di_button_back = 0x7f050068;
        public static final int di_header_default = 0x7f050060;
        public static final int di_header_error = 0x7f050061;
        public static final int di_influence_error = 0x7f05005f;
        public static final int di_info_default = 0x7f050066;
        public static final int di_info_error = 0x7f050067;
        public static final int di_inter_default = 0x7f050064;
        public static final int di_inter_error = 0x7f050065;
        public static final int di_share_text_sub = 0x7f050069;
        public static final int di_share_text_using = 0x7f05006a;
        public static final int di_sub_default = 0x7f050062;
        public static final int di_sub_erorr = 0x7f050063;
        public static final int do_drink = 0x7f050036;
        public static final int do_drive = 0x7f05003a;
        public static final int do_not_drink = 0x7f050035;
        public static final int do_not_drive = 0x7f050038;
        public static final int do_not_know = 0x7f050039;
        public static final int ds_hint = 0x7f05005c;
        public static final int eula_accept = 0x7f050073;
        public static final int eula_reject = 0x7f050074;
        public static final int init_header = 0x7f050025;
        public static final int init_sub = 0x7f050026;
        public static final int lac_1 = 0x7f05003c;
        public static final int lac_10 = 0x7f050045;
        public static final int lac_11 = 0x7f050046;
        public static final int lac_2 = 0x7f05003d;
        public static final int lac_3 = 0x7f05003e;
        public static final int lac_4 = 0x7f05003f;
        public static final int lac_5 = 0x7f050040;
        public static final int lac_6 = 0x7f050041;
        public static final int lac_7 = 0x7f050042;
        public static final int lac_8 = 0x7f050043;
        public static final int lac_9 = 0x7f050044;
        public static final int mail_address_input = 0x7f05002d;
        public static final int mail_label = 0x7f05002c;
        public static final int no_front_camera = 0x7f05005b;
        public static final int onBackPress = 0x7f050052;
        public static final int preg_1 = 0x7f050047;
        public static final int preg_10 = 0x7f050050;
        public static final int preg_11 = 0x7f050051;
        public static final int preg_2 = 0x7f050048;
        public static final int preg_3 = 0x7f050049;
        public static final int preg_4 = 0x7f05004a;
        public static final int preg_5 = 0x7f05004b;
        public static final int preg_6 = 0x7f05004c;
        public static final int preg_7 = 0x7f05004d;
        public static final int preg_8 = 0x7f05004e;
        public static final int preg_9 = 0x7f05004f;
        public static final int progress_loader_info = 0x7f050028;
        public static final int settings = 0x7f050053;
        public static final int tab_hint = 0x7f05005e;
        public static final int voice_hint = 0x7f05005d;
        public static final int welcome = 0x7f050024;
    }
    public static final class styleable {
        public static final int[] PagerSlidingTabStrip = {
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028, 0x7f010029, 0x7f01002a
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    }
}
