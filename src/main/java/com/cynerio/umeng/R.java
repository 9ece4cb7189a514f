package com.cynerio.umeng;

public final class R {

    public static final class string {
        public static final int app_name = 2131623984;

        public static final int SINA_SHARE_APPID = 2131623940;
        public static final int SINA_SHARE_APPSECRET = 2131623941;
        public static final int WX_SHARE_APPID = 2131623944;
        public static final int WX_SHARE_APPSECRET = 2131623945;
        public static final int UMENG_APPKEY = 2131623942;
        public static final int UMENG_CHANNEL = 2131623943;
        public static final int PUSH_SECRET = 2131623939;

        public static final int umeng_socialize_sharetodouban = 2131624680;
        public static final int umeng_socialize_sharetolinkin = 2131624681;
        public static final int umeng_socialize_sharetorenren = 2131624682;
        public static final int umeng_socialize_sharetosina = 2131624683;
        public static final int umeng_socialize_sharetotencent = 2131624684;
        public static final int umeng_socialize_sharetotwitter = 2131624685;
    }
    public static final class style {
        public static final int Theme_UMDefault = 2131689798;
        public static final int umeng_socialize_popup_dialog = 2131689934;
    }

    public static final class layout {
        public static final int umeng_socialize_share = 2131427759;
        public static final int umeng_socialize_oauth_dialog = 2131427758;
        public static final int socialize_share_menu_item = 2131427752;
    }

    public static final class id {
        public static final int umeng_del = 2131298604;
        public static final int umeng_web_title = 2131298616;
        public static final int umeng_image_edge = 2131298605;
        public static final int umeng_share_btn = 2131298606;
        public static final int umeng_share_icon = 2131298607;
        public static final int umeng_back = 2131298603;
        public static final int umeng_title = 2131298615;
        public static final int webView = 2131298666;
        public static final int socialize_image_view = 2131298101;
        public static final int socialize_text_view = 2131298102;
        public static final int progress_bar_parent = 2131297634;
        public static final int root = 2131298041;
        public static final int umeng_socialize_share_word_num = 2131298613;
        public static final int umeng_socialize_follow = 2131298608;
        public static final int umeng_socialize_follow_check = 2131298609;
        public static final int umeng_socialize_share_bottom_area = 2131298610;
        public static final int umeng_socialize_share_edittext = 2131298611;
        public static final int umeng_socialize_share_titlebar = 2131298612;
        public static final int umeng_socialize_titlebar = 2131298614;
    }

    public static final class drawable {
        public static final int umeng_socialize_delete = 2131232000;
        public static final int umeng_socialize_back_icon = 2131231996;
        public static final int umeng_socialize_fav = 2131232002;
        public static final int umeng_socialize_edit_bg = 2131232001;
        public static final int umeng_socialize_more = 2131232004;
        public static final int umeng_socialize_sina = 2131232008;
        public static final int umeng_socialize_wxcircle = 2131232010;
        public static final int umeng_socialize_menu_default = 2131232003;
        public static final int umeng_socialize_share_video = 2131232006;
        public static final int umeng_socialize_share_music = 2131232005;
        public static final int umeng_socialize_wechat = 2131232009;
        public static final int umeng_socialize_share_web = 2131232007;
        public static final int umeng_socialize_copyurl = 2131231999;
        public static final int umeng_socialize_btn_bg = 2131231997;
        public static final int umeng_socialize_copy = 2131231998;
    }

}
