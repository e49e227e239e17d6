package com.neo.neosdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int progressbar = 2130772012;

        private anim() {
        }
    }

    public static final class attr {
        public static final int customImg = 2130968944;
        public static final int customText = 2130968950;
        public static final int vCodeBackgroundFocus = 2130969768;
        public static final int vCodeBackgroundNormal = 2130969769;
        public static final int vCodeDataLength = 2130969770;
        public static final int vCodeHeight = 2130969771;
        public static final int vCodeMargin = 2130969772;
        public static final int vCodeTextColor = 2130969773;
        public static final int vCodeTextSize = 2130969774;
        public static final int vCodeWidth = 2130969775;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099712;
        public static final int colorAccent = 2131099746;
        public static final int colorBlack = 2131099747;
        public static final int colorBlack1 = 2131099748;
        public static final int colorGreenlight = 2131099749;
        public static final int colorMediumSeaGreen = 2131099750;
        public static final int colorPrimary = 2131099751;
        public static final int colorPrimaryDark = 2131099752;
        public static final int color_red = 2131099753;
        public static final int color_yellowd = 2131099754;
        public static final int coming_color = 2131099772;
        public static final int dot_color = 2131099833;
        public static final int gray = 2131099839;
        public static final int grey = 2131099840;
        public static final int main_text_color = 2131099904;
        public static final int neo_backgroud_color = 2131099991;
        public static final int neo_count_down_ad = 2131099992;
        public static final int neo_count_down_background = 2131099993;
        public static final int neo_count_down_countdown = 2131099994;
        public static final int neo_count_down_iaa_background = 2131099995;
        public static final int neo_count_down_link = 2131099996;
        public static final int neo_count_down_link_background = 2131099997;
        public static final int neo_count_down_refresh = 2131099998;
        public static final int neo_count_down_text = 2131099999;
        public static final int neo_count_down_text_background = 2131100000;
        public static final int neo_count_down_tilte = 2131100001;
        public static final int neo_dark_color = 2131100002;
        public static final int neo_eff3f4 = 2131100003;
        public static final int neo_google_color = 2131100004;
        public static final int neo_gray = 2131100005;
        public static final int neo_main_color = 2131100006;
        public static final int neo_notice_color = 2131100007;
        public static final int neo_on_text_color = 2131100008;
        public static final int neo_payment_color = 2131100009;
        public static final int neo_server_background = 2131100010;
        public static final int neo_server_button_background = 2131100011;
        public static final int neo_server_button_background_slt = 2131100012;
        public static final int neo_server_check_background = 2131100013;
        public static final int neo_server_check_background_slt = 2131100014;
        public static final int neo_server_check_text = 2131100015;
        public static final int neo_server_id_text = 2131100016;
        public static final int neo_server_lv_text = 2131100017;
        public static final int neo_server_src_background = 2131100018;
        public static final int neo_server_text = 2131100019;
        public static final int neo_server_text_slt = 2131100020;
        public static final int neo_server_tilte = 2131100021;
        public static final int neo_switch_color = 2131100022;
        public static final int neo_switch_enable_color = 2131100023;
        public static final int neo_text2_color = 2131100024;
        public static final int neo_text_color = 2131100025;
        public static final int neo_white = 2131100026;
        public static final int purple_200 = 2131100039;
        public static final int purple_500 = 2131100040;
        public static final int purple_700 = 2131100041;
        public static final int red = 2131100043;
        public static final int skyblue = 2131100050;
        public static final int teal_200 = 2131100057;
        public static final int teal_700 = 2131100058;
        public static final int transparent = 2131100065;
        public static final int transpunt = 2131100066;
        public static final int white = 2131100073;
        public static final int main_color = 2131099903;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dot_height = 2131165393;
        public static final int dot_margin = 2131165394;
        public static final int dot_width = 2131165395;
        public static final int neo_small_login_font_size = 2131165685;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int cb = 2131230974;
        public static final int checkbox_unselect_bg = 2131230975;
        public static final int cmp_shape = 2131230976;
        public static final int googlepay_logo = 2131231028;
        public static final int login_layout_normal = 2131231174;
        public static final int login_layout_selected = 2131231175;
        public static final int neo_delet = 2131231197;
        public static final int neo_item_backgroud = 2131231198;
        public static final int neo_loading = 2131231200;
        public static final int neo_user_icon = 2131231201;
        public static final int neo_view_backgroud = 2131231202;
        public static final int neocraf_ico = 2131231203;
        public static final int pay_layout_normal = 2131231219;
        public static final int pay_layout_selected = 2131231220;
        public static final int pay_text_normal = 2131231221;
        public static final int red_dot = 2131231227;
        public static final int shape_efe9e9_8dp = 2131231228;
        public static final int shape_f5f9fe_10dp = 2131231229;
        public static final int shape_f7f9f9_8dp = 2131231230;
        public static final int shape_f7f9f9_8dp_top = 2131231231;
        public static final int shape_loading_dot = 2131231232;
        public static final int shape_main_16dp = 2131231233;
        public static final int shape_main_color_8dp_top = 2131231234;
        public static final int verification_code_et_line_bg_focus = 2131231266;
        public static final int verification_code_et_line_bg_normal = 2131231267;
        public static final int verification_code_et_bg_focus = 2131231264;
        public static final int verification_code_et_bg_normal = 2131231265;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Neo_DeleteAccount_SucssInfo_Desc = 2131361805;
        public static final int Neo_DeleteAccount_SucssInfo_Desc2 = 2131361806;
        public static final int Neo_DeleteAccount_SucssInfo_Desc3 = 2131361807;
        public static final int banner = 2131362010;
        public static final int barrier1 = 2131362016;
        public static final int barrier2 = 2131362017;
        public static final int barrier_2 = 2131362018;
        public static final int btn = 2131362038;
        public static final int btn_bind = 2131362040;
        public static final int btn_cancel = 2131362041;
        public static final int btn_claim = 2131362042;
        public static final int btn_last_180day = 2131362045;
        public static final int btn_last_30day = 2131362046;
        public static final int btn_last_7day = 2131362047;
        public static final int btn_last_90day = 2131362048;
        public static final int btn_more = 2131362049;
        public static final int btn_next = 2131362050;
        public static final int btn_ok = 2131362051;
        public static final int btn_re_pass = 2131362052;
        public static final int btn_re_send = 2131362053;
        public static final int calendar_view = 2131362059;
        public static final int cb_30day = 2131362065;
        public static final int cl = 2131362081;
        public static final int cl_content = 2131362082;
        public static final int cl_drawer = 2131362083;
        public static final int cl_last = 2131362084;
        public static final int cl_my_game = 2131362085;
        public static final int cl_rec = 2131362086;
        public static final int cmp_viewPager = 2131362093;
        public static final int color_indicator = 2131362098;
        public static final int content = 2131362124;
        public static final int countdown_code = 2131362130;
        public static final int div = 2131362192;
        public static final int div_1 = 2131362193;
        public static final int drawer_layout = 2131362202;
        public static final int edit_change_bind = 2131362213;
        public static final int edit_code = 2131362214;
        public static final int edit_email = 2131362215;
        public static final int edit_img_code = 2131362216;
        public static final int edit_new_password = 2131362217;
        public static final int edit_new_password1 = 2131362218;
        public static final int edit_old_password = 2131362219;
        public static final int edit_password = 2131362220;
        public static final int edit_password_1 = 2131362221;
        public static final int edit_password_2 = 2131362222;
        public static final int edit_phone = 2131362223;
        public static final int empty_cl_game = 2131362227;
        public static final int empty_last_game = 2131362228;
        public static final int enough_text = 2131362232;
        public static final int fl_email_toggle = 2131362262;
        public static final int fl_phone_toggle = 2131362263;
        public static final int flow = 2131362271;
        public static final int group_email_bind = 2131362294;
        public static final int group_phone_bind = 2131362295;
        public static final int guideline = 2131362298;
        public static final int headView = 2131362300;
        public static final int header_root_layout = 2131362301;
        public static final int img = 2131362374;
        public static final int img_code = 2131362375;
        public static final int input_phone = 2131362381;
        public static final int input_select_list = 2131362382;
        public static final int input_select_listlayout = 2131362383;
        public static final int input_selectitem_account = 2131362384;
        public static final int input_selectitem_delete = 2131362385;
        public static final int input_selectitem_item = 2131362386;
        public static final int itemLogout = 2131362395;
        public static final int item_bind_email = 2131362396;
        public static final int item_bind_phone = 2131362397;
        public static final int item_cb = 2131362398;
        public static final int item_co = 2131362399;
        public static final int item_icon_name = 2131362400;
        public static final int item_ip = 2131362401;
        public static final int item_time = 2131362402;
        public static final int item_user_email = 2131362404;
        public static final int item_user_name = 2131362405;
        public static final int iv = 2131362406;
        public static final int iv_arrow = 2131362408;
        public static final int iv_back = 2131362409;
        public static final int iv_bind = 2131362410;
        public static final int iv_check = 2131362411;
        public static final int iv_close = 2131362412;
        public static final int iv_copy = 2131362413;
        public static final int iv_copy_key = 2131362414;
        public static final int iv_copy_userName = 2131362415;
        public static final int iv_del = 2131362416;
        public static final int iv_game_pay = 2131362417;
        public static final int iv_game_web = 2131362418;
        public static final int iv_go = 2131362419;
        public static final int iv_head = 2131362420;
        public static final int iv_icon = 2131362421;
        public static final int iv_img = 2131362422;
        public static final int iv_img_bg = 2131362423;
        public static final int iv_img_code = 2131362424;
        public static final int iv_last_game = 2131362425;
        public static final int iv_left = 2131362426;
        public static final int iv_msg_clear = 2131362427;
        public static final int iv_msg_delete = 2131362428;
        public static final int iv_neob = 2131362429;
        public static final int iv_notice = 2131362430;
        public static final int iv_read = 2131362431;
        public static final int iv_rebind = 2131362432;
        public static final int iv_right = 2131362433;
        public static final int iv_select_all = 2131362434;
        public static final int iv_send_code = 2131362435;
        public static final int iv_top = 2131362436;
        public static final int layout = 2131362442;
        public static final int ll_dialog = 2131362471;
        public static final int ll_key = 2131362472;
        public static final int ll_neo_icon_bg = 2131362473;
        public static final int ll_username = 2131362474;
        public static final int loading_center = 2131362479;
        public static final int loading_dot1 = 2131362480;
        public static final int loading_dot10 = 2131362481;
        public static final int loading_dot11 = 2131362482;
        public static final int loading_dot12 = 2131362483;
        public static final int loading_dot2 = 2131362484;
        public static final int loading_dot3 = 2131362485;
        public static final int loading_dot4 = 2131362486;
        public static final int loading_dot5 = 2131362487;
        public static final int loading_dot6 = 2131362488;
        public static final int loading_dot7 = 2131362489;
        public static final int loading_dot8 = 2131362490;
        public static final int loading_dot9 = 2131362491;
        public static final int ly_content = 2131362503;
        public static final int medium_text = 2131362541;
        public static final int neoCodeInput = 2131362594;
        public static final int neoPasswordEdit = 2131362595;
        public static final int neo_item_view = 2131362596;
        public static final int neo_spinner = 2131362597;
        public static final int neo_tv_center = 2131362598;
        public static final int neo_tv_end = 2131362599;
        public static final int neo_tv_start = 2131362600;
        public static final int neo_web = 2131362601;
        public static final int nest = 2131362602;
        public static final int next = 2131362609;
        public static final int password_strength = 2131362642;
        public static final int pb_progress_bar = 2131362646;
        public static final int progressBar = 2131362679;
        public static final int recyclerView = 2131362705;
        public static final int red_dot = 2131362707;
        public static final int rl_recommend = 2131362733;
        public static final int rv = 2131362739;
        public static final int rv_account = 2131362740;
        public static final int rv_bind = 2131362741;
        public static final int rv_bound = 2131362742;
        public static final int rv_list = 2131362743;
        public static final int rv_menu = 2131362744;
        public static final int rv_my_game = 2131362745;
        public static final int simple_text = 2131362784;
        public static final int sm_email_toggle = 2131362790;
        public static final int sm_phone_toggle = 2131362791;
        public static final int spn_order_type = 2131362820;
        public static final int strong_text = 2131362842;
        public static final int sub_edit = 2131362843;
        public static final int sub_title = 2131362844;
        public static final int success_info = 2131362848;
        public static final int swipe_refresh_layout = 2131362852;
        public static final int tabLayout = 2131362859;
        public static final int test_web = 2131362880;
        public static final int text_indicator = 2131362889;
        public static final int title = 2131362901;
        public static final int toggleButton = 2131362907;
        public static final int tv_1 = 2131362921;
        public static final int tv_2 = 2131362922;
        public static final int tv_NickName = 2131362923;
        public static final int tv_accept = 2131362924;
        public static final int tv_account = 2131362925;
        public static final int tv_bind = 2131362926;
        public static final int tv_bound = 2131362927;
        public static final int tv_bound_email = 2131362928;
        public static final int tv_bound_phone = 2131362929;
        public static final int tv_cant_del = 2131362930;
        public static final int tv_co = 2131362931;
        public static final int tv_content = 2131362932;
        public static final int tv_content_text = 2131362933;
        public static final int tv_deny = 2131362934;
        public static final int tv_email_content = 2131362936;
        public static final int tv_email_msg = 2131362937;
        public static final int tv_email_state = 2131362938;
        public static final int tv_email_title = 2131362939;
        public static final int tv_error = 2131362940;
        public static final int tv_frist = 2131362941;
        public static final int tv_frist_tag = 2131362942;
        public static final int tv_game = 2131362943;
        public static final int tv_guide = 2131362944;
        public static final int tv_inputAlias = 2131362945;
        public static final int tv_ip = 2131362946;
        public static final int tv_key = 2131362947;
        public static final int tv_last_game = 2131362948;
        public static final int tv_last_game_name = 2131362949;
        public static final int tv_last_game_name_title = 2131362950;
        public static final int tv_last_game_time = 2131362951;
        public static final int tv_last_game_time_title = 2131362952;
        public static final int tv_last_location_title = 2131362953;
        public static final int tv_last_location_value = 2131362954;
        public static final int tv_last_login_ip_title = 2131362955;
        public static final int tv_last_login_ip_value = 2131362956;
        public static final int tv_last_role_name = 2131362957;
        public static final int tv_last_role_name_title = 2131362958;
        public static final int tv_last_server = 2131362959;
        public static final int tv_last_server_title = 2131362960;
        public static final int tv_last_time_title = 2131362961;
        public static final int tv_last_time_value = 2131362962;
        public static final int tv_login_email = 2131362963;
        public static final int tv_login_time = 2131362964;
        public static final int tv_mfa_changeBind = 2131362965;
        public static final int tv_mfa_unbind = 2131362966;
        public static final int tv_more = 2131362967;
        public static final int tv_name = 2131362968;
        public static final int tv_neob = 2131362969;
        public static final int tv_nodata = 2131362970;
        public static final int tv_order_time = 2131362971;
        public static final int tv_order_title = 2131362972;
        public static final int tv_order_value = 2131362973;
        public static final int tv_phone_code = 2131362974;
        public static final int tv_phone_msg = 2131362975;
        public static final int tv_phone_state = 2131362976;
        public static final int tv_phone_title = 2131362977;
        public static final int tv_point = 2131362978;
        public static final int tv_result = 2131362980;
        public static final int tv_reward2 = 2131362981;
        public static final int tv_save_setting = 2131362982;
        public static final int tv_second = 2131362983;
        public static final int tv_second_tag = 2131362984;
        public static final int tv_selectTime = 2131362985;
        public static final int tv_state = 2131362986;
        public static final int tv_text = 2131362987;
        public static final int tv_thrid = 2131362988;
        public static final int tv_thrid_tag = 2131362989;
        public static final int tv_time = 2131362990;
        public static final int tv_title = 2131362992;
        public static final int tv_title1 = 2131362993;
        public static final int tv_userName = 2131362994;
        public static final int tv_value = 2131362995;
        public static final int userHead = 2131363013;
        public static final int view2 = 2131363025;
        public static final int view_top = 2131363027;

        private id() {
        }
    }

    public static final class layout {
        public static final int act_del_account = 2131558428;
        public static final int act_del_account_check = 2131558429;
        public static final int act_del_account_success = 2131558430;
        public static final int act_opt_info = 2131558431;
        public static final int cmp_c_item = 2131558454;
        public static final int cmp_c_sub_item = 2131558455;
        public static final int cmp_dialog = 2131558456;
        public static final int cmp_full_dialog = 2131558457;
        public static final int cmp_s_sub_item = 2131558458;
        public static final int cmp_tag_item = 2131558459;
        public static final int dialog_check_value = 2131558483;
        public static final int fg_cmp_c = 2131558486;
        public static final int item_auto_hint = 2131558502;
        public static final int layout_del_user_check_item = 2131558503;
        public static final int layout_del_user_guide_item = 2131558504;
        public static final int layout_neo_search_phone = 2131558505;
        public static final int layout_opt_info_view = 2131558506;
        public static final int msg_dialog = 2131558601;
        public static final int neo_act_check = 2131558631;
        public static final int neo_act_msg = 2131558632;
        public static final int neo_dialoglayout = 2131558633;
        public static final int neo_forgot_check_code = 2131558634;
        public static final int neo_forgot_password_strength = 2131558635;
        public static final int neo_forgot_re_password = 2131558636;
        public static final int neo_item_game_icon = 2131558637;
        public static final int neo_item_game_icon_h = 2131558638;
        public static final int neo_item_load_more = 2131558639;
        public static final int neo_item_order = 2131558640;
        public static final int neo_item_order_neob = 2131558641;
        public static final int neo_item_phone_code = 2131558642;
        public static final int neo_login_item = 2131558643;
        public static final int neo_msg_item_msg = 2131558644;
        public static final int neo_select_list = 2131558645;
        public static final int neo_simple_array_item = 2131558646;
        public static final int neo_uc_act_bind = 2131558647;
        public static final int neo_uc_act_game_icon = 2131558648;
        public static final int neo_uc_act_game_info = 2131558649;
        public static final int neo_uc_act_mfa_unbind = 2131558650;
        public static final int neo_uc_act_user_info = 2131558651;
        public static final int neo_uc_check_item = 2131558652;
        public static final int neo_uc_device_item = 2131558653;
        public static final int neo_uc_device_list = 2131558654;
        public static final int neo_uc_error_view = 2131558655;
        public static final int neo_uc_fg_account = 2131558656;
        public static final int neo_uc_fg_content = 2131558657;
        public static final int neo_uc_fg_msg = 2131558658;
        public static final int neo_uc_fg_secrt = 2131558659;
        public static final int neo_uc_fg_wallet = 2131558660;
        public static final int neo_uc_item_bind_view = 2131558661;
        public static final int neo_uc_item_check_value = 2131558662;
        public static final int neo_uc_item_game_play = 2131558663;
        public static final int neo_uc_item_game_recommedn = 2131558664;
        public static final int neo_uc_menu_item = 2131558665;
        public static final int neo_uc_secrt_bind_email = 2131558666;
        public static final int neo_uc_sercert_security_setting = 2131558667;
        public static final int neo_uc_sercert_update_password = 2131558668;
        public static final int neo_uc_user_center_index = 2131558669;
        public static final int neo_uc_user_center_main = 2131558670;
        public static final int neo_uc_user_center_security_setting = 2131558671;
        public static final int neo_ui_dialog_web = 2131558672;
        public static final int neo_ui_view_bind_mfa = 2131558673;
        public static final int neo_ui_view_change_mfa = 2131558674;
        public static final int neo_ui_view_check_mfa = 2131558675;
        public static final int neo_ui_view_code_input_view = 2131558676;
        public static final int neo_ui_view_neobpay = 2131558677;
        public static final int neo_wallet_act_rec_info = 2131558678;
        public static final int test_web = 2131558730;
        public static final int ui_item_sp_select = 2131558736;
        public static final int ui_item_sp_select_phone = 2131558737;
        public static final int ui_item_sp_select_role = 2131558738;
        public static final int ui_item_sp_unselect = 2131558739;
        public static final int ui_item_sp_unselect_phone = 2131558740;
        public static final int ui_item_sp_unselect_role = 2131558741;
        public static final int ui_view_count_view = 2131558742;
        public static final int ui_view_datepicker = 2131558743;
        public static final int ui_view_dialog = 2131558744;
        public static final int ui_view_dialog2 = 2131558745;
        public static final int ui_view_head_view = 2131558746;
        public static final int ui_view_img_code = 2131558747;
        public static final int ui_view_item_view = 2131558748;
        public static final int ui_view_password_view = 2131558749;
        public static final int ui_view_phone_input = 2131558750;
        public static final int ui_view_user_head_view = 2131558751;

        private layout() {
        }
    }

    public static final class string {
        public static final int processName = 2131886515;
        public static final int vk_account_manager_id = 2131886547;
        public static final int vk_client_secret = 2131886548;
        public static final int vk_external_oauth_redirect_url = 2131886549;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionSheetDialogStyle = 2131951616;
        public static final int AppTheme = 2131951658;
        public static final int AppThemeLogin = 2131951663;
        public static final int AppTheme_AutoCompleteTextView = 2131951659;
        public static final int AppTheme_EditTextStyle = 2131951660;
        public static final int AppTheme_TextInputLayout = 2131951661;
        public static final int AppTheme_TextViewStyle = 2131951662;
        public static final int BaseUnityTheme = 2131951885;
        public static final int DialogStyle = 2131951896;
        public static final int DialogTheme = 2131951897;
        public static final int NeoCheckBox = 2131951920;
        public static final int NeoLoading = 2131951921;
        public static final int NeoLoading_dot = 2131951922;
        public static final int NeoTheme = 2131951923;
        public static final int NeoUserActTheme = 2131951924;
        public static final int UnityThemeSelector = 2131952239;
        public static final int UnityThemeSelector_Translucent = 2131952240;
        public static final int WebDialogTheme = 2131952242;
        public static final int neoDialog = 2131952505;
        public static final int neo_btn_style = 2131952506;
        public static final int neo_otp_bind_act = 2131952507;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] VerificationCodeView;
        public static final int VerificationCodeView_vCodeBackgroundFocus = 0;
        public static final int VerificationCodeView_vCodeBackgroundNormal = 1;
        public static final int VerificationCodeView_vCodeDataLength = 2;
        public static final int VerificationCodeView_vCodeHeight = 3;
        public static final int VerificationCodeView_vCodeMargin = 4;
        public static final int VerificationCodeView_vCodeTextColor = 5;
        public static final int VerificationCodeView_vCodeTextSize = 6;
        public static final int VerificationCodeView_vCodeWidth = 7;
        public static final int[] neo_custom;
        public static final int neo_custom_customImg = 0;
        public static final int neo_custom_customText = 1;

        static {
            int[] verificationCodeViewAttrs = {R.attr.vCodeBackgroundFocus, R.attr.vCodeBackgroundNormal, R.attr.vCodeDataLength, R.attr.vCodeHeight, R.attr.vCodeMargin, R.attr.vCodeTextColor, R.attr.vCodeTextSize, R.attr.vCodeWidth};
            VerificationCodeView = verificationCodeViewAttrs;
            int[] neoCustomAttrs = {R.attr.customImg, R.attr.customText};
            neo_custom = neoCustomAttrs;
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082690;

        private xml() {
        }
    }
}
