package com.umeng;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int umeng_socialize_back_icon = 2131165445;
        public static final int umeng_socialize_btn_bg = 2131165446;
        public static final int umeng_socialize_copy = 2131165447;
        public static final int umeng_socialize_copyurl = 2131165448;
        public static final int umeng_socialize_delete = 2131165449;
        public static final int umeng_socialize_edit_bg = 2131165450;
        public static final int umeng_socialize_menu_default = 2131165452;
        public static final int umeng_socialize_more = 2131165453;
        public static final int umeng_socialize_share_music = 2131165454;
        public static final int umeng_socialize_share_video = 2131165455;
        public static final int umeng_socialize_share_web = 2131165456;
    }

    public static final class id {
        private id() {}

        public static final int progress_bar_parent = 2131230987;
        public static final int root = 2131231004;
        public static final int socialize_image_view = 2131231038;
        public static final int socialize_text_view = 2131231039;
        public static final int umeng_back = 2131231092;
        public static final int umeng_del = 2131231093;
        public static final int umeng_image_edge = 2131231094;
        public static final int umeng_share_btn = 2131231095;
        public static final int umeng_share_icon = 2131231096;
        public static final int umeng_socialize_follow = 2131231097;
        public static final int umeng_socialize_follow_check = 2131231098;
        public static final int umeng_socialize_share_bottom_area = 2131231099;
        public static final int umeng_socialize_share_edittext = 2131231100;
        public static final int umeng_socialize_share_titlebar = 2131231101;
        public static final int umeng_socialize_share_word_num = 2131231102;
        public static final int umeng_socialize_titlebar = 2131231103;
        public static final int umeng_title = 2131231104;
        public static final int umeng_web_title = 2131231105;
        public static final int webView = 2131231116;
    }

    public static final class layout {
        private layout() {}

        public static final int socialize_share_menu_item = 2131427432;
        public static final int umeng_socialize_oauth_dialog = 2131427446;
        public static final int umeng_socialize_share = 2131427447;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131689560;
        public static final int umeng_socialize_sharetodouban = 2131689732;
        public static final int umeng_socialize_sharetolinkin = 2131689733;
        public static final int umeng_socialize_sharetorenren = 2131689734;
        public static final int umeng_socialize_sharetosina = 2131689735;
        public static final int umeng_socialize_sharetotencent = 2131689736;
        public static final int umeng_socialize_sharetotwitter = 2131689737;
    }

    public static final class style {
        private style() {}

        public static final int Theme_UMDefault = 2131755534;
        public static final int umeng_socialize_popup_dialog = 2131755761;
    }
}
