package com.mellazo.xxdyfz;

public final class R {

    public static final class xml {
        public static final int sdk_file_paths = 0x7f060000;
    }

	public static final class layout {
        public static final int activity_add_view = 0x7f030000;
        public static final int activity_splash = 0x7f030001;
        public static final int activity_test = 0x7f030002;
        public static final int dialog_permission_req = 0x7f030003;
        public static final int float_window_big = 0x7f030004;
        public static final int float_window_small = 0x7f030005;
        public static final int leyo_privacy_activity_leyowebview=0x7f030006;
        public static final int leyo_privacy_user_agreement=0x7f030007;
        public static final int leyo_url_webview=0x7f030008;
        public static final int loading_view = 0x7f030009;
    }

	public static final class style {
        public static final int AppBaseTheme= 0x7f050000;
		public static final int AppTheme= 0x7f050001;
        public static final int BaseUnityTheme= 0x7f050002;
        public static final int MyDialogStyle= 0x7f050003;
        public static final int TransparentStyle= 0x7f050004;
        public static final int UnityThemeSelector= 0x7f050005;
        public static final int UnityThemeSelector_Translucent= 0x7f050006;
        public static final int dialog=0x7f050007;
    }

	public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int dialog_privacy_title=0x7f040001;
        public static final int game_view_content_description=0x7f040002;
        public static final int user_accept_privacy=0x7f040003;
		public static final int user_agreement_content=0x7f040004;
        public static final int user_click_privacy=0x7f040005;
        public static final int user_privacy_tip=0x7f040006;
        public static final int user_privacy_title=0x7f040007;
        public static final int user_refused_privacy=0x7f040008;
    }

    public static final class id {
        public static final int back = 0x7f020000;
        public static final int big_window_layout = 0x7f020001;
        public static final int btn_accept = 0x7f020002;
        public static final int btn_refused = 0x7f020003;
        public static final int close = 0x7f020004;
        public static final int dialogtop = 0x7f020005;
        public static final int iv_icon = 0x7f020006;
        public static final int iv_privacy_back = 0x7f020007;
        public static final int ll_content = 0x7f020008;
        public static final int ll_phone = 0x7f020009;
        public static final int ll_storage = 0x7f02000a;
        public static final int percent = 0x7f02000b;
        public static final int rl_bg = 0x7f02000c;
        public static final int small_window_layout = 0x7f02000d;
        public static final int start_float_window = 0x7f02000e;
        public static final int tv_content = 0x7f02000f;
        public static final int tv_privacy_tip = 0x7f020010;
        public static final int tv_text = 0x7f020011;
        public static final int webview = 0x7f020012;
    }

    public static final class drawable {
        public static final int app_banner = 0x7f010000;
        public static final int app_icon = 0x7f010001;
        public static final int bg = 0x7f010002;
        public static final int bg_loading_view = 0x7f010003;
        public static final int float_icon=0x7f010004;
        public static final int leyo_permission_ok_bg=0x7f010005;
        public static final int leyo_permission_shape_corner=0x7f010006;
        public static final int leyo_privacy_agree_button_bg=0x7f010007;
        public static final int leyo_privacy_back_icon=0x7f010008;
        public static final int leyo_privacy_cancle_button_bg=0x7f010009;
        public static final int leyo_privacy_shape_corner=0x7f01000a;
        public static final int leyo_privacy_shape_corner_up=0x7f01000b;
        public static final int leyo_splash=0x7f01000c;
        public static final int leyo_url_back_icon=0x7f01000d;
        public static final int permission_phone_icon=0x7f01000e;
        public static final int permission_storage_icon=0x7f01000f;
        public static final int sdk_init_loading=0x7f010010;
    }
}
