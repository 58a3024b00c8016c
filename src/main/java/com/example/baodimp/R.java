package com.example.baodimp;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int colorAccent = 2131034158;
        public static int colorPrimary = 2131034159;
        public static int colorPrimaryDark = 2131034160;
        public static int progress = 2131034844;
        public static int white = 2131034867;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_dialog = 2131165305;
        public static int bg_update = 2131165306;
        public static int bg_update_unenabled = 2131165307;
        public static int icon_home = 2131165333;
        public static int icon_live = 2131165334;
    }

    public static final class id {
        private id() {}

        public static int banner_container = 2131230808;
        public static int banner_container2 = 2131230809;
        public static int banner_container3 = 2131230810;
        public static int baodimpView = 2131230811;
        public static int baodimpview = 2131230812;
        public static int btn_update = 2131230824;
        public static int fl = 2131230925;
        public static int ll = 2131230977;
        public static int rb_home = 2131231087;
        public static int rb_jlsp = 2131231088;
        public static int rb_live = 2131231089;
        public static int splash_container = 2131231152;
        public static int splash_container_half_size = 2131231153;
        public static int splash_half_size_image = 2131231154;
        public static int splash_half_size_layout = 2131231155;
        public static int tabs_rg = 2131231179;
        public static int tv_desc = 2131231243;
        public static int tv_title = 2131231248;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
        public static int activity_main2 = 2131427357;
        public static int activity_reward = 2131427358;
        public static int activity_splash = 2131427359;
        public static int activity_yhxyyszc = 2131427360;
        public static int aplash_page = 2131427361;
        public static int dialog_version = 2131427378;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int icon_home = 2131558402;
        public static int icon_home_un = 2131558403;
        public static int icon_live = 2131558404;
        public static int icon_live_un = 2131558405;
        public static int newversionicon = 2131558408;
        public static int test_icon = 2131558409;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131755036;
        public static int name = 2131755157;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131820554;
        public static int AppTheme_TransparentStatusBar = 2131820555;
        public static int Base_Theme_Baodimp = 2131820634;
        public static int OSETDialogStyle = 2131820863;
        public static int TabRadioButton = 2131820958;
        public static int Theme_Baodimp = 2131821106;
        public static int Theme_FullscreenTheme = 2131821113;
        public static int fullscreen = 2131821677;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int filepaths = 2131951618;
        public static int network_security_config = 2131951619;
        public static int styles = 2131951620;
    }
}
