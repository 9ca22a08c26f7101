package net.obrino.member;

public final class R {

    private R() {}

    // ══════════════════════════════════════════════════════════════
    // COLORS
    // ══════════════════════════════════════════════════════════════
    public static final class color {
        // Brand color
        public static int brand_blue         = 2131099688;
        public static int brand_blue_dark    = 2131099689;
        public static int brand_blue_text    = 2131099690;
        public static int accent_gradient_start = 2131099674;
        public static int accent_gradient_end   = 2131099673;
        public static int channel_selected_bg   = 2131099706;
        public static int radio_unselected      = 2131100430;
        public static int logo_bg               = 2131099758;

        public static int primary_dark_blue    = 2131100416;
        public static int primary_blue         = 2131100415;
        public static int primary_orange       = 2131100421;
        public static int primary_orange_light = 2131100422;
        public static int primary_orange_lighter = 2131100423;
        public static int background_light     = 2131099681;
        public static int card_background      = 2131099701;

        // Text colors
        public static int text_primary    = 2131100446;
        public static int text_secondary  = 2131100447;
        public static int text_accent     = 2131100444;
        public static int text_white      = 2131100448;
        public static int text_price      = 2131100445;
        public static int divider_light   = 2131099749;
        public static int muted_text      = 2131100410;

        // Quick Access colors
        public static int quick_access_background = 2131100428;
        public static int quick_access_label      = 2131100429;

        // Bottom nav colors
        public static int bottom_nav_active     = 2131099685;
        public static int bottom_nav_inactive   = 2131099687;
        public static int bottom_nav_background = 2131099686;

        public static int nav_active   = 2131100411;
        public static int nav_inactive = 2131100412;

        private color() {}

        // Status colors
        public static int error   = 2131099750;
        public static int success = 2131100437;
        public static int warning = 2131100451;
        public static int info    = 2131099757;
    }

    // ══════════════════════════════════════════════════════════════
    // DIMENS
    // ══════════════════════════════════════════════════════════════
    public static final class dimen {
        private dimen() {}

        public static int bottom_nav_height       = 2131165267;
        public static int quick_access_height     = 2131165975;
        public static int bottom_bar_total        = 2131165266;
    }

    // ══════════════════════════════════════════════════════════════
    // DRAWABLE
    // ══════════════════════════════════════════════════════════════
    public static final class drawable {
        public static int ic_nav_home_active     = 2131230932;
        public static int ic_nav_home_inactive   = 2131230933;
        public static int ic_nav_account_active   = 2131230926;
        public static int ic_nav_account_inactive = 2131230927;
        public static int ic_nav_history_active    = 2131230929;
        public static int ic_nav_history_inactive  = 2131230930;
        public static int ic_nav_services_active   = 2131230935;
        public static int ic_nav_services_inactive = 2131230936;

        public static int bg_channel_selected    = 2131230873;
        public static int bg_chip_gold           = 2131230874;
        public static int bg_gradient_blue       = 2131230875;
        public static int bg_logo_box            = 2131230876;
        public static int bg_pay_button          = 2131230877;
        public static int bg_profile_circle      = 2131230878;
        public static int bg_summary_card        = 2131230879;
        public static int ic_account             = 2131230897;
        public static int ic_activity            = 2131230898;
        public static int ic_arrow_back          = 2131230899;
        public static int ic_bill                = 2131230901;
        public static int ic_check_circle        = 2131230908;
        public static int ic_default_profile     = 2131230911;
        public static int ic_help                = 2131230912;
        public static int ic_history             = 2131230913;
        public static int ic_home                = 2131230914;
        public static int ic_launcher_foreground = 2131230916;
        public static int ic_logout              = 2131230917;
        public static int ic_nav_account         = 2131230925;
        public static int ic_nav_history         = 2131230928;
        public static int ic_nav_home            = 2131230931;
        public static int ic_nav_services        = 2131230934;
        public static int ic_qa_account          = 2131230937;
        public static int ic_qa_bill             = 2131230938;
        public static int ic_qa_history          = 2131230939;
        public static int ic_qa_home             = 2131230940;
        public static int ic_qa_layanan          = 2131230941;
        public static int ic_qa_pay              = 2131230942;
        public static int ic_radio_selected      = 2131230943;
        public static int ic_radio_unselected    = 2131230944;
        public static int ic_services            = 2131230946;
        public static int ic_speedtest           = 2131230947;
        public static int ic_wifi                = 2131230948;
        public static int nav_color_state        = 2131231008;
        public static int splash_obrino           = 2131231023;

        private drawable() {}
    }

    // ══════════════════════════════════════════════════════════════
    // STYLES
    // ══════════════════════════════════════════════════════════════
    public static final class style {
        private style() {}

        public static int AppTheme             = 2131886091;
        public static int LoginTheme           = 2131886382;
        public static int SplashTheme          = 2131886498;
        public static int PrimaryButton        = 2131886417;
        public static int SecondaryButton      = 2131886435;
        public static int InputField           = 2131886381;
        public static int CardStyle            = 2131886377;
        public static int BottomNavTextActive  = 2131886375;
        public static int BottomNavTextInactive= 2131886376;
    }

    // ══════════════════════════════════════════════════════════════
    // STRINGS
    // ══════════════════════════════════════════════════════════════
    public static final class string {
        // App
        public static int app_name          = 2131820572;

        // ── Nav labels ────────────────────────────────────────────
        public static int nav_home      = 2131820730;
        public static int nav_account   = 2131820726;
        public static int nav_services  = 2131820731;
        public static int nav_history   = 2131820729;

        private string() {}

        // ── Error messages ────────────────────────────────────────
        public static int error_network = 2131820602;
        public static int error_generic = 2131820600;
        public static int loading       = 2131820619;

        // Login
        public static int login_title         = 2131820625;
        public static int login_email_hint    = 2131820622;
        public static int login_password_hint = 2131820624;
        public static int login_button        = 2131820621;
        public static int login_forgot_password = 2131820623;
        public static int login_biometric_prompt = 2131820620;

        // Dashboard
        public static int dashboard_greeting       = 2131820595;
        public static int dashboard_bill_remaining = 2131820594;
        public static int dashboard_no_bill        = 2131820596;

        // Quick access buttons
        public static int qa_history  = 2131820758;
        public static int qa_pay      = 2131820760;
        public static int qa_account  = 2131820756;
        public static int qa_layanan  = 2131820759;
        public static int qa_bill     = 2131820757;

        // Payment screen
        public static int pay_title            = 2131820747;
        public static int pay_period_label     = 2131820744;
        public static int pay_loading          = 2131820743;
        public static int pay_already_paid     = 2131820737;
        public static int pay_invoice_label    = 2131820742;
        public static int pay_total_label      = 2131820748;
        public static int pay_choose_method    = 2131820739;
        public static int pay_choose_one       = 2131820740;
        public static int pay_empty            = 2131820741;
        public static int pay_secure_note      = 2131820745;
        public static int pay_button           = 2131820738;

        // Payment generic
        public static int payment_processing   = 2131820751;
        public static int payment_success      = 2131820752;
        public static int payment_failed       = 2131820750;
        public static int retry                = 2131820761;

        // Generic
        public static int cancel    = 2131820587;
        public static int confirm   = 2131820592;

        // Payment WebView
        public static int pay_web_title  = 2131820749;

        // Profile
        public static int profile_title  = 2131820755;
        public static int profile_edit   = 2131820753;
        public static int profile_logout = 2131820754;

        // Error & status
        public static int pay_session_expired = 2131820746;
    }

    // ══════════════════════════════════════════════════════════════
    // MENU
    // ══════════════════════════════════════════════════════════════
    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {}
    }

    // ══════════════════════════════════════════════════════════════
    // XML
    // ══════════════════════════════════════════════════════════════
    public static final class xml {
        public static int network_security_config = 2132017152;

        private xml() {}
    }

    // ══════════════════════════════════════════════════════════════
    // ID
    // ══════════════════════════════════════════════════════════════
    public static final class id {
        // Bottom Navigation
        public static int bottomNavigation = 2131296351;
        public static int nav_home       = 2131296574;
        public static int nav_account    = 2131296571;
        public static int nav_services   = 2131296576;
        public static int nav_history    = 2131296573;

        private id() {}

        // Quick Access Bar
        public static int quickAccessBar  = 2131296638;
        public static int qaHistory       = 2131296635;
        public static int qaPay           = 2131296637;
        public static int qaAccount       = 2131296633;
        public static int qaLayanan       = 2131296636;
        public static int qaBill          = 2131296634;

        // Splash
        public static int splashImage     = 2131296694;

        // WebView
        public static int webView         = 2131296786;
        public static int webViewMain     = 2131296787;

        // Payment screen
        public static int btnBack          = 2131296356;
        public static int channelRow        = 2131296371;
        public static int textChannelName   = 2131296734;
        public static int textCustomerName  = 2131296735;
        public static int imageLogo         = 2131296487;
        public static int textLogoInitial   = 2131296739;
        public static int imageRadio        = 2131296488;
        public static int textGroupHeader   = 2131296737;
        public static int textInvoiceCode   = 2131296738;
        public static int textPeriod        = 2131296740;
        public static int textTotal         = 2131296746;
        public static int textSecureNote    = 2131296741;
        public static int btnBayar          = 2131296357;
        public static int emptyView         = 2131296436;
        public static int progressBar       = 2131296630;

        public static int webViewPayment = 2131296788;
        public static int recyclerViewChannels = 2131296642;
        public static int swipeRefresh         = 2131296717;
    }

    // ══════════════════════════════════════════════════════════════
    // LAYOUT
    // ══════════════════════════════════════════════════════════════
    public static final class layout {
        public static int item_channel = 2131492916;
        public static int activity_login          = 2131492892;
        public static int activity_main           = 2131492893;
        public static int activity_splash         = 2131492896;
        public static int item_channel_header     = 2131492917;

        // Payment screen
        public static int activity_payment     = 2131492894;

        private layout() {}

        public static int activity_payment_web = 2131492895;
    }

    // ══════════════════════════════════════════════════════════════
    // MIPMAPS
    // ══════════════════════════════════════════════════════════════
    public static final class mipmap {
        public static int ic_launcher       = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {}
    }
}
