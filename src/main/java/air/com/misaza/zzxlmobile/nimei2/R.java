package air.com.misaza.zzxlmobile.nimei2;

public final class R {
	public final class attr {
	}

	public final class anim {

		public static final int move = 0x7f040000;

		public static final int move_left = 0x7f040001;

		public static final int zoom_in = 0x7f040002;

		public static final int zoom_out = 0x7f040003;
	}

	public final class color {

		public static final int textColor = 0x7f050000;

		public static final int black = 0x7f050008;

		public static final int blue = 0x7f050005;

		public static final int gray = 0x7f050001;

		public static final int gray_white = 0x7f05000a;

		public static final int opaque_blue = 0x7f05000b;

		public static final int orange = 0x7f050009;

		public static final int payment_background = 0x7f050006;

		public static final int red = 0x7f050007;

		public static final int transparent = 0x7f050003;

		public static final int transparent_all = 0x7f050004;

		public static final int white = 0x7f050002;
	}

	public final class dimen {

		public static final int activity_horizontal_margin = 0x7f060000;

		public static final int activity_vertical_margin = 0x7f060001;

		public static final int goods_size = 0x7f060004;

		public static final int shiba = 0x7f060007;

		public static final int smallsize = 0x7f060006;

		public static final int text_title_size = 0x7f060005;

		public static final int textsize = 0x7f060002;

		public static final int textsize_one = 0x7f060003;
	}

	public final class drawable {

		public static final int air_72px_mobile_eula = 0x7f020000;

		public static final int background_recharge = 0x7f020001;

		public static final int background_recharge_records = 0x7f020002;

		public static final int button_change_password = 0x7f020003;

		public static final int button_change_password_click_style = 0x7f020004;

		public static final int button_login = 0x7f020005;

		public static final int button_login_click = 0x7f020006;

		public static final int button_login_style = 0x7f020007;

		public static final int button_register = 0x7f020008;

		public static final int button_register_cancel = 0x7f020009;

		public static final int button_register_cancel_click = 0x7f02000a;

		public static final int button_register_cancel_style = 0x7f02000b;

		public static final int button_register_click = 0x7f02000c;

		public static final int button_register_ok = 0x7f02000d;

		public static final int button_register_ok_click = 0x7f02000e;

		public static final int button_register_ok_style = 0x7f02000f;

		public static final int button_register_style = 0x7f020010;

		public static final int change_password_click = 0x7f020011;

		public static final int company_log = 0x7f020012;

		public static final int company_logo = 0x7f020013;

		public static final int delete = 0x7f020014;

		public static final int dialog_button = 0x7f020015;

		public static final int dialog_button_click = 0x7f020016;

		public static final int dialog_button_style = 0x7f020017;

		public static final int down = 0x7f020018;

		public static final int game_log = 0x7f020019;

		public static final int game_logo = 0x7f02001a;

		public static final int ic_launcher = 0x7f02001b;

		public static final int icon = 0x7f02001c;

		public static final int info = 0x7f02001d;

		public static final int input_text = 0x7f02001e;

		public static final int left_background = 0x7f02001f;

		public static final int line = 0x7f020020;

		public static final int login_background = 0x7f020021;

		public static final int login_dialog = 0x7f020022;

		public static final int login_edit = 0x7f020023;

		public static final int login_line = 0x7f020024;

		public static final int login_tip = 0x7f020025;

		public static final int logo = 0x7f020026;

		public static final int logo_small = 0x7f020027;

		public static final int mp_warning_32x32_n = 0x7f020028;

		public static final int ouya_icon = 0x7f020029;

		public static final int payment_background = 0x7f02002a;

		public static final int payment_button_blue = 0x7f02002b;

		public static final int payment_button_blue_click = 0x7f02002c;

		public static final int payment_button_blue_style = 0x7f02002d;

		public static final int point = 0x7f02002e;

		public static final int pointing = 0x7f02002f;

		public static final int recharge_button = 0x7f020030;

		public static final int recharge_button_background = 0x7f020031;

		public static final int recharge_button_background_click = 0x7f020032;

		public static final int recharge_button_click = 0x7f020033;

		public static final int recharge_button_style = 0x7f020034;

		public static final int records_title_line = 0x7f020035;

		public static final int right = 0x7f020036;

		public static final int select_button = 0x7f020037;

		public static final int select_button_click = 0x7f020038;

		public static final int select_text = 0x7f020039;

		public static final int spinner = 0x7f02003a;

		public static final int spinner_click = 0x7f02003b;

		public static final int spinner_style = 0x7f02003c;

		public static final int start = 0x7f02003d;

		public static final int textinput = 0x7f02003e;

		public static final int textinput_gray = 0x7f02003f;

		public static final int toast_style = 0x7f020040;

		public static final int up = 0x7f020041;
	}

	public final class id {

		public static final int CertificateDetails = 0x7f0b006b;

		public static final int Footer = 0x7f0b006a;

		public static final int Header = 0x7f0b0064;

		public static final int Line1 = 0x7f0b0069;

		public static final int Line2 = 0x7f0b006c;

		public static final int Linear_two = 0x7f0b0012;

		public static final int ROW1 = 0x7f0b0065;

		public static final int ROW2 = 0x7f0b0067;

		public static final int ServerName = 0x7f0b0068;

		public static final int TrustQuestion = 0x7f0b006d;

		public static final int WarningImage = 0x7f0b0066;

		public static final int account = 0x7f0b0009;

		public static final int alipay = 0x7f0b0033;

		public static final int btn_login = 0x7f0b0001;

		public static final int btn_pay = 0x7f0b0002;

		public static final int button_cancel = 0x7f0b0027;

		public static final int button_ok = 0x7f0b0026;

		public static final int change_cancel = 0x7f0b000c;

		public static final int change_ok = 0x7f0b000b;

		public static final int change_password = 0x7f0b0017;

		public static final int company_logo = 0x7f0b0011;

		public static final int container = 0x7f0b003b;

		public static final int dialog_cancel = 0x7f0b001b;

		public static final int empty = 0x7f0b0021;

		public static final int fail_records = 0x7f0b003f;

		public static final int fifth = 0x7f0b002d;

		public static final int file_save_button = 0x7f0b001e;

		public static final int file_save_label = 0x7f0b001d;

		public static final int file_save_name = 0x7f0b001f;

		public static final int file_save_panel = 0x7f0b001c;

		public static final int filecheck = 0x7f0b000f;

		public static final int filename = 0x7f0b000d;

		public static final int filepath = 0x7f0b000e;

		public static final int first = 0x7f0b0029;

		public static final int fourth = 0x7f0b002c;

		public static final int fragment = 0x7f0b0032;

		public static final int framlayout = 0x7f0b0040;

		public static final int goods = 0x7f0b0004;

		public static final int image = 0x7f0b0000;

		public static final int image_logo = 0x7f0b0006;

		public static final int item_button = 0x7f0b0047;

		public static final int item_order = 0x7f0b004a;

		public static final int item_pay = 0x7f0b0044;

		public static final int item_pay_result = 0x7f0b004c;

		public static final int item_state = 0x7f0b0045;

		public static final int item_text = 0x7f0b004b;

		public static final int item_time = 0x7f0b0046;

		public static final int layout = 0x7f0b006f;

		public static final int linearLayout1 = 0x7f0b0042;

		public static final int linear_one = 0x7f0b0010;

		public static final int list = 0x7f0b0020;

		public static final int login = 0x7f0b0018;

		public static final int login_delete = 0x7f0b0014;

		public static final int login_password = 0x7f0b0016;

		public static final int login_tip_dialog_background = 0x7f0b0019;

		public static final int login_user = 0x7f0b0013;

		public static final int menu_settings = 0x7f0b0073;

		public static final int progressbar = 0x7f0b0070;

		public static final int request = 0x7f0b0072;

		public static final int total_list = 0x7f0b0071;

		public static final int mianzhi_edit = 0x7f0b0023;

		public static final int mobile_pay = 0x7f0b0034;

		public static final int name = 0x7f0b0028;

		public static final int net_pay = 0x7f0b0037;

		public static final int password = 0x7f0b000a;

		public static final int pay_button = 0x7f0b003c;

		public static final int payment_amount = 0x7f0b0003;

		public static final int payment_edit_one = 0x7f0b0024;

		public static final int payment_edit_two = 0x7f0b0025;

		public static final int payment_price = 0x7f0b0022;

		public static final int preview = 0x7f0b002e;

		public static final int qq_pay = 0x7f0b0039;

		public static final int records = 0x7f0b0030;

		public static final int records_item_line = 0x7f0b0048;

		public static final int records_pay_type = 0x7f0b0043;

		public static final int records_relative = 0x7f0b0049;

		public static final int register = 0x7f0b0015;

		public static final int register_cancel = 0x7f0b004e;

		public static final int register_ok = 0x7f0b004d;

		public static final int result_message = 0x7f0b004f;

		public static final int scrollview = 0x7f0b0031;

		public static final int second = 0x7f0b002a;

		public static final int select_edittext = 0x7f0b005b;

		public static final int select_five = 0x7f0b005f;

		public static final int select_four = 0x7f0b005a;

		public static final int select_next = 0x7f0b0060;

		public static final int select_one = 0x7f0b0050;

		public static final int select_price_five = 0x7f0b0056;

		public static final int select_price_four = 0x7f0b0055;

		public static final int select_price_one = 0x7f0b0052;

		public static final int select_price_seven = 0x7f0b0059;

		public static final int select_price_six = 0x7f0b0058;

		public static final int select_price_three = 0x7f0b0054;

		public static final int select_price_two = 0x7f0b0053;

		public static final int select_six = 0x7f0b0061;

		public static final int select_three = 0x7f0b0057;

		public static final int select_total_price = 0x7f0b005c;

		public static final int select_total_price_number = 0x7f0b005d;

		public static final int select_total_price_yuan = 0x7f0b005e;

		public static final int select_two = 0x7f0b0051;

		public static final int shengda_pay = 0x7f0b0038;

		public static final int spinner_dialog_item_amount = 0x7f0b0062;

		public static final int spinner_dialog_item_right = 0x7f0b0063;

		public static final int success_records = 0x7f0b003e;

		public static final int telecom_pay = 0x7f0b0036;

		public static final int textView1 = 0x7f0b002f;

		public static final int text_tips = 0x7f0b001a;

		public static final int third = 0x7f0b002b;

		public static final int total_info = 0x7f0b006e;

		public static final int total_records = 0x7f0b003d;

		public static final int unicom_pay = 0x7f0b0035;

		public static final int user = 0x7f0b0005;

		public static final int user_info = 0x7f0b0007;

		public static final int user_text = 0x7f0b0008;

		public static final int wanmei_pay = 0x7f0b003a;

		public static final int yuanbao_number = 0x7f0b0041;
	}

	public final class layout {

		public static final int activity_main = 0x7f030000;

		public static final int alipay = 0x7f030001;

		public static final int change_password = 0x7f030002;

		public static final int expandable_chooser_row = 0x7f030003;

		public static final int expandable_multiple_chooser_row = 0x7f030004;

		public static final int login = 0x7f030005;

		public static final int login_tip_dialog = 0x7f030006;

		public static final int main = 0x7f030007;

		public static final int mobile_pay = 0x7f030008;

		public static final int multiple_file_selection_panel = 0x7f030009;

		public static final int mytoast = 0x7f03000a;

		public static final int progress_style = 0x7f03000b;

		public static final int recharge = 0x7f03000c;

		public static final int recharge_records = 0x7f03000d;

		public static final int records_item = 0x7f03000e;

		public static final int register = 0x7f03000f;

		public static final int result = 0x7f030010;

		public static final int select_recharge = 0x7f030011;

		public static final int spinner_dialog_item = 0x7f030012;

		public static final int ssl_certificate_warning = 0x7f030013;

		public static final int total_view = 0x7f030014;
	}

	public final class menu {

		public static final int activity_main = 0x7f0a0000;
	}

	public final class raw {

		public static final int adobelogo = 0x7f070000;

		public static final int debugger = 0x7f070001;

		public static final int debuginfo = 0x7f070002;

		public static final int icon = 0x7f070003;

		public static final int mms_cfg = 0x7f070004;

		public static final int rgba8888 = 0x7f070005;

		public static final int ss_cfg = 0x7f070006;

		public static final int ss_sgn = 0x7f070007;

		public static final int startga = 0x7f070008;
	}

	public final class string {

		public static final int Cancel = 0x7f080038;

		public static final int Ensure = 0x7f080037;

		public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 0x7f080077;

		public static final int IDA_APP_UNABLE_LISTEN_ERROR = 0x7f080075;

		public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 0x7f080074;

		public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 0x7f080076;

		public static final int IDA_CERTIFICATE_DETAILS = 0x7f080073;

		public static final int IDA_CURL_INTERFACE_ALLSESS = 0x7f08006d;

		public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f080072;

		public static final int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f080070;

		public static final int IDA_CURL_INTERFACE_NOSESS = 0x7f08006a;

		public static final int IDA_CURL_INTERFACE_OK = 0x7f08006b;

		public static final int IDA_CURL_INTERFACE_SERVER = 0x7f08006e;

		public static final int IDA_CURL_INTERFACE_THISSESS = 0x7f080069;

		public static final int IDA_CURL_INTERFACE_TRUSTSER = 0x7f08006f;

		public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f08006c;

		public static final int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f080071;

		public static final int IDA_CURL_SSL_SECURITY_WARNING = 0x7f080068;

		public static final int action_settings = 0x7f080001;

		public static final int activity_remote_service_binding = 0x7f08002a;

		public static final int alipay = 0x7f080015;

		public static final int alipay_info = 0x7f080029;

		public static final int amount = 0x7f08001d;

		public static final int amount_item = 0x7f08003f;

		public static final int app_name = 0x7f080000;

		public static final int app_version = 0x7f080078;

		public static final int audio_files = 0x7f08005c;

		public static final int bodyHint = 0x7f080030;

		public static final int button_cancel = 0x7f080061;

		public static final int button_continue = 0x7f080062;

		public static final int button_exit = 0x7f08007a;

		public static final int button_install = 0x7f080079;

		public static final int button_no = 0x7f080067;

		public static final int button_ok = 0x7f080060;

		public static final int button_yes = 0x7f080066;

		public static final int cancel = 0x7f080007;

		public static final int card_number = 0x7f080023;

		public static final int card_password = 0x7f080024;

		public static final int change_newpassword = 0x7f08000e;

		public static final int change_oldpassword = 0x7f08000d;

		public static final int change_password_edittext_tips = 0x7f080010;

		public static final int change_username_edittext_tips = 0x7f08000f;

		public static final int charsetHint = 0x7f080033;

		public static final int check_sign_failed = 0x7f080039;

		public static final int confirm_install = 0x7f080036;

		public static final int confirm_install_hint = 0x7f080035;

		public static final int empty_file_list = 0x7f08005f;

		public static final int file_download = 0x7f080064;

		public static final int file_save_as = 0x7f080063;

		public static final int file_upload = 0x7f080065;

		public static final int flash_browser_plugin = 0x7f08005b;

		public static final int goods = 0x7f08001e;

		public static final int goods_number = 0x7f08001f;

		public static final int goods_price = 0x7f080020;

		public static final int hello_world = 0x7f080002;

		public static final int image_files = 0x7f08005d;

		public static final int login = 0x7f080003;

		public static final int mobile_pay = 0x7f080016;

		public static final int net_pay = 0x7f080019;

		public static final int nominal_value = 0x7f080022;

		public static final int notify_urlHint = 0x7f080032;

		public static final int order_item = 0x7f080043;

		public static final int out_trade_noHint = 0x7f08002e;

		public static final int partnerHint = 0x7f08002c;

		public static final int pay_item = 0x7f08003e;

		public static final int pay_item_state = 0x7f080044;

		public static final int pay_item_state_result = 0x7f080045;

		public static final int pay_result = 0x7f080058;

		public static final int pay_success = 0x7f080057;

		public static final int payment = 0x7f080004;

		public static final int preview = 0x7f080014;

		public static final int pull = 0x7f080005;

		public static final int qq_pay = 0x7f08001b;

		public static final int records = 0x7f080013;

		public static final int register_name = 0x7f080008;

		public static final int register_password = 0x7f080009;

		public static final int register_password_edittext_tips = 0x7f08000b;

		public static final int register_username_edittext_tips = 0x7f08000a;

		public static final int remote_call_failed = 0x7f08002b;

		public static final int select_info_one = 0x7f080053;

		public static final int select_info_phone = 0x7f080055;

		public static final int select_info_qq = 0x7f080056;

		public static final int select_info_two = 0x7f080054;

		public static final int select_next = 0x7f080052;

		public static final int select_price_five = 0x7f08004b;

		public static final int select_price_four = 0x7f08004a;

		public static final int select_price_one = 0x7f080047;

		public static final int select_price_seven = 0x7f08004d;

		public static final int select_price_six = 0x7f08004c;

		public static final int select_price_three = 0x7f080049;

		public static final int select_price_two = 0x7f080048;

		public static final int select_tips = 0x7f080051;

		public static final int select_title = 0x7f080046;

		public static final int select_total_price = 0x7f08004e;

		public static final int select_total_price_number = 0x7f08004f;

		public static final int select_total_price_yuan = 0x7f080050;

		public static final int sellerHint = 0x7f08002d;

		public static final int shengda_pay = 0x7f08001c;

		public static final int signTypeHint = 0x7f080034;

		public static final int state_item = 0x7f080041;

		public static final int subjectHint = 0x7f08002f;

		public static final int telecom_pay = 0x7f080018;

		public static final int tenyuan = 0x7f080028;

		public static final int text_install_runtime = 0x7f08007d;

		public static final int text_runtime_on_external_storage = 0x7f08007e;

		public static final int text_runtime_required = 0x7f08007c;

		public static final int text_tips = 0x7f080006;

		public static final int time_item = 0x7f080042;

		public static final int tips_mianzhi = 0x7f080026;

		public static final int tips_payment = 0x7f080025;

		public static final int tips_payment_one = 0x7f080027;

		public static final int title = 0x7f080012;

		public static final int title_adobe_air = 0x7f08007b;

		public static final int total_feeHint = 0x7f080031;

		public static final int total_info = 0x7f080059;

		public static final int unicom_pay = 0x7f080017;

		public static final int user = 0x7f080021;

		public static final int user_info = 0x7f08000c;

		public static final int video_files = 0x7f08005e;

		public static final int view_one = 0x7f08003a;

		public static final int view_three = 0x7f08003c;

		public static final int view_two = 0x7f08003b;

		public static final int wanmei_pay = 0x7f08001a;

		public static final int welcome_back = 0x7f08005a;

		public static final int xianzhi = 0x7f080011;

		public static final int yuan = 0x7f080040;

		public static final int yuanbao_item = 0x7f08003d;
	}

	public final class style {

		public static final int AppBaseTheme = 0x7f090000;

		public static final int AppTheme = 0x7f090001;

		public static final int Theme_NoShadow = 0x7f090004;

		public static final int Translucent = 0x7f090003;

		public static final int dialog = 0x7f090002;
	}
}
