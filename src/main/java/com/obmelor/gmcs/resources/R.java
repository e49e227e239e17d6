package com.obmelor.gmcs.resources;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dialog_anim_enter=0x7f010020;
        public static final int dialog_anim_exit=0x7f010021;
        private anim() {}

    }

    public static final class color {
        public static final int fswy_transparent=0x7f0600be;
        public static final int neo_count_down_ad=0x7f060158;
        public static final int neo_count_down_background=0x7f060159;
        public static final int neo_count_down_countdown=0x7f06015a;
        public static final int neo_count_down_iaa_background=0x7f06015b;
        public static final int neo_count_down_link=0x7f06015c;
        public static final int neo_count_down_link_background=0x7f06015d;
        public static final int neo_count_down_refresh=0x7f06015e;
        public static final int neo_count_down_text=0x7f06015f;
        public static final int neo_count_down_text_background=0x7f060160;
        public static final int neo_count_down_tilte=0x7f060161;
        private color() {}

    }

    public static final class drawable {
        public static final int bugle=0x7f0800fc;
        public static final int ic_launcher_background=0x7f08015d;
        public static final int neterror=0x7f0801e4;
        public static final int push=0x7f0801f7;
        public static final int push_small=0x7f0801f8;
        public static final int qqlogin_icon=0x7f0801f9;
        public static final int splash=0x7f080203;
        public static final int sq_icon_customer_phone=0x7f080204;
        public static final int sq_icon_fix_tool=0x7f080205;
        public static final int sq_icon_info_binding=0x7f080206;
        public static final int sy_icon_web_close=0x7f080207;
        public static final int sy_payweb_close=0x7f080208;
        public static final int sy_payweb_close_new=0x7f080209;
        public static final int tip_bg=0x7f08020e;
        public static final int weibologin_icon=0x7f080224;
        public static final int weixinlogin_icon=0x7f080225;
        private drawable() {}

    }

    public static final class id {
        public static final int bugle_icon=0x7f0a0106;
        public static final int tv_tips=0x7f0a04af;
        private id() {}

    }

    public static final class integer {
        public static final int com_vk_sdk_AppId=0x7f0b0007;
        private integer() {}

    }

    public static final class layout {
        public static final int sdk_game_tips_landscape_layout=0x7f0d0139;
        public static final int sdk_game_tips_layout=0x7f0d013a;
        private layout() {}

    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0f0002;
        public static final int ic_launcher_foreground=0x7f0f0003;
        public static final int ic_launcher_round=0x7f0f0004;
        private mipmap() {}

    }

    public static final class raw {
        public static final int auth_config_single_account=0x7f110003;
        private raw() {}

    }

    public static final class string {
        public static final int ad_adjust=0x7f12002d;
        public static final int ad_facebook=0x7f12002e;
        public static final int ad_firebase=0x7f12002f;
        public static final int adjustinfo1=0x7f120030;
        public static final int adjustinfo2=0x7f120031;
        public static final int adjustinfo3=0x7f120032;
        public static final int adjustinfo4=0x7f120033;
        public static final int adjustsecretId=0x7f120034;
        public static final int adjusttoken=0x7f120035;
        public static final int adtrackertoken=0x7f120036;
        public static final int app_name=0x7f12006f;
        public static final int facebook_app_id=0x7f1200c6;
        public static final int facebook_client_token=0x7f1200c7;
        public static final int fb_login_protocol_scheme=0x7f1200cb;
        public static final int game_view_content_description=0x7f1200cd;
        private string() {}

    }

    public static final class style {
        public static final int FswyTransparent=0x7f13011c;
        public static final int UnityThemeSelector=0x7f13026f;
        private style() {}

    }

    public static final class xml {
        public static final int file_paths=0x7f150002;
        public static final int network_security_config=0x7f150007;
        public static final int provider_file=0x7f150008;
        private xml() {}

    }

}
