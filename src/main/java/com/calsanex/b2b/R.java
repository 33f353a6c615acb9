package com.calsanex.b2b;

public final class R {

	public static final class anim {

		public static final int activity_translate_in=0x7f040000;

		public static final int activity_translate_out=0x7f040001;

		public static final int base_slide_remain=0x7f040002;

		public static final int base_slide_right_in=0x7f040003;

		public static final int base_slide_right_out=0x7f040004;

		public static final int push_bottom_in=0x7f040005;

		public static final int push_bottom_in2=0x7f040006;

		public static final int push_bottom_out=0x7f040007;

		public static final int push_top_in=0x7f040008;

		public static final int push_top_out=0x7f040009;
	}

	public static final class attr {

		public static final int border_color=0x7f010001;

		public static final int border_width=0x7f010000;

		public static final int color=0x7f010007;

		public static final int icon=0x7f010006;

		public static final int isAutoLoadOnBottom=0x7f010004;

		public static final int isDropDownStyle=0x7f010002;

		public static final int isOnBottomStyle=0x7f010003;

		public static final int right_width=0x7f010005;

		public static final int text=0x7f010008;

		public static final int text_size=0x7f010009;
	}

	public static final class color {

		public static final int Calendar_DayBgColor=0x7f050039;

		public static final int Calendar_WeekBgColor=0x7f050037;

		public static final int Calendar_WeekFontColor=0x7f050038;

		public static final int actionsheet_blue=0x7f05001f;

		public static final int actionsheet_gray=0x7f050021;

		public static final int actionsheet_red=0x7f050020;

		public static final int albumback=0x7f0500db;

		public static final int alertdialog_line=0x7f05001e;

		public static final int aliceblue=0x7f050077;

		public static final int antiquewhite=0x7f05006d;

		public static final int application_backcolor=0x7f050016;

		public static final int aqua=0x7f0500ca;

		public static final int aquamarine=0x7f0500ab;

		public static final int azure=0x7f050075;

		public static final int beige=0x7f050072;

		public static final int bg_activity_bottom=0x7f050043;

		public static final int bg_activity_fullscreen=0x7f050042;

		public static final int bg_color_black=0x7f050047;

		public static final int bg_color_gray=0x7f050046;

		public static final int bg_color_red=0x7f050045;

		public static final int bg_common_color=0x7f050000;

		public static final int bgcolor=0x7f050032;

		public static final int bisque=0x7f050059;

		public static final int black=0x7f050031;

		public static final int blanchedalmond=0x7f050057;

		public static final int blue=0x7f050007;

		public static final int blueviolet=0x7f0500a4;

		public static final int bold_person_color=0x7f050012;

		public static final int border_color=0x7f050024;

		public static final int brown=0x7f050099;

		public static final int btn_disable_color=0x7f050003;

		public static final int btn_enable_color=0x7f050005;

		public static final int burlywood=0x7f05007f;

		public static final int cadetblue=0x7f0500b9;

		public static final int calendar_background=0x7f050022;

		public static final int chartreuse=0x7f0500ac;

		public static final int chocolate=0x7f050089;

		public static final int color_eeeeee=0x7f050018;

		public static final int commonReminder=0x7f05003f;

		public static final int coral=0x7f050063;

		public static final int cornflowerblue=0x7f0500b8;

		public static final int cornsilk=0x7f050053;

		public static final int crimson=0x7f050082;

		public static final int current_day_color=0x7f05002b;

		public static final int cyan=0x7f0500cb;

		public static final int dark=0x7f05000f;

		public static final int darkblue=0x7f0500d6;

		public static final int darkcyan=0x7f0500d1;

		public static final int darkgoldenrod=0x7f050091;

		public static final int darkgray=0x7f05000e;

		public static final int darkgreen=0x7f0500d4;

		public static final int darkgrey=0x7f050098;

		public static final int darkkhaki=0x7f05008e;

		public static final int darkmagenta=0x7f0500a2;

		public static final int darkolivegreen=0x7f0500ba;

		public static final int darkorange=0x7f050062;

		public static final int darkorchid=0x7f05009b;

		public static final int darkred=0x7f0500a3;

		public static final int darksalmon=0x7f05007c;

		public static final int darkseagreen=0x7f0500a0;

		public static final int darkslateblue=0x7f0500bd;

		public static final int darkslategray=0x7f0500c3;

		public static final int darkslategrey=0x7f0500c4;

		public static final int darkturquoise=0x7f0500cf;

		public static final int darkviolet=0x7f05009d;

		public static final int day_color=0x7f050026;

		public static final int deeppink=0x7f050067;

		public static final int deepskyblue=0x7f0500d0;

		public static final int dimgray=0x7f0500b5;

		public static final int dimgrey=0x7f0500b6;

		public static final int dodgerblue=0x7f0500c8;

		public static final int drop_down_list_footer_font_color=0x7f05004c;

		public static final int drop_down_list_header_font_color=0x7f05004a;

		public static final int drop_down_list_header_second_font_color=0x7f05004b;

		public static final int fense=0x7f050041;

		public static final int find_circle_head=0x7f050049;

		public static final int find_title_red=0x7f050044;

		public static final int firebrick=0x7f050092;

		public static final int floralwhite=0x7f050051;

		public static final int focused=0x7f05001c;

		public static final int forestgreen=0x7f0500c6;

		public static final int fuchsia=0x7f050068;

		public static final int gainsboro=0x7f050081;

		public static final int ghostwhite=0x7f05006f;

		public static final int gold=0x7f05005d;

		public static final int goldenrod=0x7f050084;

		public static final int gray=0x7f050006;

		public static final int green=0x7f0500d3;

		public static final int greenyellow=0x7f050096;

		public static final int grey=0x7f0500a7;

		public static final int heise=0x7f050040;

		public static final int honeydew=0x7f050076;

		public static final int hotpink=0x7f050064;

		public static final int hui=0x7f050035;

		public static final int indianred=0x7f05008b;

		public static final int indigo=0x7f0500bb;

		public static final int inner_grid_color=0x7f050027;

		public static final int isHoliday_BgColor=0x7f05003a;

		public static final int isPresentMonth_FontColor=0x7f05003c;

		public static final int isToday_BgColor=0x7f05003d;

		public static final int ivory=0x7f05004d;

		public static final int khaki=0x7f050078;

		public static final int lavender=0x7f05007d;

		public static final int lavenderblush=0x7f050055;

		public static final int lawngreen=0x7f0500ad;

		public static final int lemonchiffon=0x7f050052;

		public static final int light=0x7f050010;

		public static final int light_gray=0x7f050009;

		public static final int light_red=0x7f050011;

		public static final int lightblue=0x7f050097;

		public static final int lightcoral=0x7f050079;

		public static final int lightcyan=0x7f05007e;

		public static final int lightgoldenrodyellow=0x7f05006b;

		public static final int lightgray=0x7f05000d;

		public static final int lightgreen=0x7f05009f;

		public static final int lightgrey=0x7f050087;

		public static final int lightpink=0x7f05005f;

		public static final int lightsalmon=0x7f050061;

		public static final int lightseagreen=0x7f0500c7;

		public static final int lightskyblue=0x7f0500a5;

		public static final int lightslategray=0x7f0500af;

		public static final int lightslategrey=0x7f0500b0;

		public static final int lightsteelblue=0x7f050094;

		public static final int lightyellow=0x7f05004e;

		public static final int lime=0x7f0500cd;

		public static final int limegreen=0x7f0500c2;

		public static final int line_color=0x7f050004;

		public static final int linen=0x7f05006c;

		public static final int login_font=0x7f050017;

		public static final int magenta=0x7f050069;

		public static final int maroon=0x7f0500aa;

		public static final int mediumaquamarine=0x7f0500b7;

		public static final int mediumblue=0x7f0500d5;

		public static final int mediumorchid=0x7f050090;

		public static final int mediumpurple=0x7f05009e;

		public static final int mediumseagreen=0x7f0500c1;

		public static final int mediumslateblue=0x7f0500ae;

		public static final int mediumspringgreen=0x7f0500ce;

		public static final int mediumturquoise=0x7f0500bc;

		public static final int mediumvioletred=0x7f05008c;

		public static final int midnightblue=0x7f0500c9;

		public static final int mintcream=0x7f050070;

		public static final int mistyrose=0x7f050058;

		public static final int moccasin=0x7f05005a;

		public static final int navajowhite=0x7f05005b;

		public static final int navy=0x7f0500d7;

		public static final int none_color=0x7f0500d9;

		public static final int oldlace=0x7f05006a;

		public static final int olive=0x7f0500a8;

		public static final int olivedrab=0x7f0500b3;

		public static final int orange=0x7f050060;

		public static final int orangered=0x7f050066;

		public static final int orchid=0x7f050085;

		public static final int palegoldenrod=0x7f05007a;

		public static final int palegreen=0x7f05009c;

		public static final int paleturquoise=0x7f050095;

		public static final int palevioletred=0x7f050083;

		public static final int papayawhip=0x7f050056;

		public static final int peachpuff=0x7f05005c;

		public static final int peru=0x7f05008a;

		public static final int pink=0x7f05005e;

		public static final int plugin_camera_black=0x7f0500da;

		public static final int plum=0x7f050080;

		public static final int powderblue=0x7f050093;

		public static final int pressed=0x7f05001a;

		public static final int prev_next_month_day_color=0x7f050028;

		public static final int process_gray=0x7f05000c;

		public static final int process_green=0x7f05000a;

		public static final int process_huang=0x7f05000b;

		public static final int purple=0x7f0500a9;

		public static final int qianlan=0x7f05001d;

		public static final int qq_btn_reg_color=0x7f050013;

		public static final int recordremind_background=0x7f050023;

		public static final int recordremindtext_color=0x7f05002a;

		public static final int red=0x7f050034;

		public static final int rosybrown=0x7f05008f;

		public static final int royalblue=0x7f0500bf;

		public static final int saddlebrown=0x7f0500a1;

		public static final int salmon=0x7f05006e;

		public static final int sandybrown=0x7f050074;

		public static final int seaShell=0x7f050054;

		public static final int seagreen=0x7f0500c5;

		public static final int selected=0x7f05001b;

		public static final int shenhui=0x7f050036;

		public static final int sienna=0x7f05009a;

		public static final int silver=0x7f05008d;

		public static final int skyblue=0x7f0500a6;

		public static final int slateblue=0x7f0500b4;

		public static final int slategray=0x7f0500b1;

		public static final int slategrey=0x7f0500b2;

		public static final int snow=0x7f050050;

		public static final int specialReminder=0x7f05003e;

		public static final int springgreen=0x7f0500cc;

		public static final int steelblue=0x7f0500be;

		public static final int sunday_saturday_color=0x7f05002e;

		public static final int sunday_saturday_prev_next_month_day_color=0x7f05002f;

		public static final int tan=0x7f050088;

		public static final int teal=0x7f0500d2;

		public static final int text_color=0x7f050029;

		public static final int text_minor=0x7f050015;

		public static final int thistle=0x7f050086;

		public static final int title_color_yellow=0x7f050048;

		public static final int title_common_color=0x7f050001;

		public static final int title_font_color=0x7f050002;

		public static final int title_icon=0x7f050014;

		public static final int today_background_color=0x7f05002c;

		public static final int today_color=0x7f05002d;

		public static final int tomato=0x7f050065;

		public static final int transparent=0x7f050030;

		public static final int transparent2=0x7f0500d8;

		public static final int turquoise=0x7f0500c0;

		public static final int txtcolor=0x7f050033;

		public static final int unPresentMonth_FontColor=0x7f05003b;

		public static final int unfocused=0x7f050019;

		public static final int violet=0x7f05007b;

		public static final int weekname_color=0x7f050025;

		public static final int wheat=0x7f050073;

		public static final int white=0x7f050008;

		public static final int whitesmoke=0x7f050071;

		public static final int yellow=0x7f05004f;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin=0x7f060044;

		public static final int delete_action_len=0x7f06003c;

		public static final int dp_0_5=0x7f06000b;

		public static final int dp_1=0x7f06000c;

		public static final int dp_10=0x7f060013;

		public static final int dp_100=0x7f060033;

		public static final int dp_11=0x7f060014;

		public static final int dp_12=0x7f060015;

		public static final int dp_120=0x7f060039;

		public static final int dp_14=0x7f060016;

		public static final int dp_140=0x7f06003a;

		public static final int dp_15=0x7f06001c;

		public static final int dp_16=0x7f060017;

		public static final int dp_17=0x7f06001d;

		public static final int dp_18=0x7f06001e;

		public static final int dp_180=0x7f06003b;

		public static final int dp_2=0x7f06000d;

		public static final int dp_20=0x7f06001f;

		public static final int dp_22=0x7f060020;

		public static final int dp_24=0x7f060018;

		public static final int dp_25=0x7f060019;

		public static final int dp_28=0x7f06001a;

		public static final int dp_3=0x7f06000e;

		public static final int dp_30=0x7f060021;

		public static final int dp_31=0x7f060022;

		public static final int dp_32=0x7f06002b;

		public static final int dp_35=0x7f060023;

		public static final int dp_36=0x7f060024;

		public static final int dp_4=0x7f06000f;

		public static final int dp_40=0x7f06002c;

		public static final int dp_42=0x7f06002a;

		public static final int dp_44=0x7f060027;

		public static final int dp_45=0x7f060028;

		public static final int dp_46=0x7f060029;

		public static final int dp_48=0x7f06001b;

		public static final int dp_5=0x7f060010;

		public static final int dp_50=0x7f060026;

		public static final int dp_6=0x7f060011;

		public static final int dp_60=0x7f060025;

		public static final int dp_62=0x7f06002d;

		public static final int dp_63=0x7f06002e;

		public static final int dp_64=0x7f06002f;

		public static final int dp_68=0x7f060030;

		public static final int dp_70=0x7f060031;

		public static final int dp_72=0x7f060032;

		public static final int dp_8=0x7f060012;

		public static final int dp_80=0x7f060034;

		public static final int dp_85=0x7f060035;

		public static final int dp_86=0x7f060036;

		public static final int dp_88=0x7f060037;

		public static final int dp_90=0x7f060038;

		public static final int drop_down_list_footer_button_height=0x7f060043;

		public static final int drop_down_list_footer_button_margin_left=0x7f060042;

		public static final int drop_down_list_footer_progress_bar_height=0x7f060041;

		public static final int drop_down_list_header_padding_bottom=0x7f06003e;

		public static final int drop_down_list_header_padding_top=0x7f06003d;

		public static final int drop_down_list_header_progress_bar_height=0x7f060040;

		public static final int drop_down_list_header_release_min_distance=0x7f06003f;

		public static final int size_10=0x7f060001;

		public static final int size_11=0x7f060002;

		public static final int size_12=0x7f060003;

		public static final int size_13=0x7f060004;

		public static final int size_14=0x7f060005;

		public static final int size_16=0x7f060006;

		public static final int size_18=0x7f060007;

		public static final int size_20=0x7f060008;

		public static final int size_22=0x7f060009;

		public static final int size_28=0x7f06000a;

		public static final int size_8=0x7f060000;
	}

	public static final class drawable {

		public static final int bg_citicle_base_red=0x7f020000;

		public static final int bg_citicle_black=0x7f020001;

		public static final int bg_citicle_blue=0x7f020002;

		public static final int bg_citicle_blue2=0x7f020003;

		public static final int bg_citicle_gray=0x7f020004;

		public static final int bg_citicle_gray1=0x7f020005;

		public static final int bg_citicle_gray2=0x7f020006;

		public static final int bg_citicle_green=0x7f020007;

		public static final int bg_citicle_white=0x7f020008;

		public static final int bg_citicle_white2=0x7f020009;

		public static final int bg_citicle_yellow=0x7f02000a;

		public static final int bg_citicle_yellow2=0x7f02000b;

		public static final int bg_register_item=0x7f02000c;

		public static final int bottom_tab_finance=0x7f02000d;

		public static final int bottom_tab_finance_blue=0x7f02000e;

		public static final int bottom_tab_finance_gray=0x7f02000f;

		public static final int bottom_tab_item_bg=0x7f020010;

		public static final int bottom_tab_order=0x7f020011;

		public static final int bottom_tab_order_blue=0x7f020012;

		public static final int bottom_tab_order_gray=0x7f020013;

		public static final int bottom_tab_txt_item=0x7f020014;

		public static final int bottom_tab_work=0x7f020015;

		public static final int bottom_tab_work_blue=0x7f020016;

		public static final int bottom_tab_work_gray=0x7f020017;

		public static final int btn_tab_bold_line=0x7f020018;

		public static final int customer_progressbar=0x7f020019;

		public static final int detail=0x7f02001a;

		public static final int drop_down_list_arrow=0x7f02001b;

		public static final int ic_launcher=0x7f02001c;

		public static final int icon_blz_x3=0x7f02001d;

		public static final int icon_bz_x3=0x7f02001e;

		public static final int icon_bzcj_x3=0x7f02001f;

		public static final int icon_cg_x3=0x7f020020;

		public static final int icon_ddqx_x3=0x7f020021;

		public static final int icon_dui_x3=0x7f020022;

		public static final int icon_dzcj_x3=0x7f020023;

		public static final int icon_fh_x3=0x7f020024;

		public static final int icon_gb_x3=0x7f020025;

		public static final int icon_gou_x3=0x7f020026;

		public static final int icon_jtdh_x3=0x7f020027;

		public static final int icon_ltabbg_cur_x3=0x7f020028;

		public static final int icon_ltabbg_x3=0x7f020029;

		public static final int icon_phone_x3=0x7f02002a;

		public static final int icon_pj_x3=0x7f02002b;

		public static final int icon_qzkh_x3=0x7f02002c;

		public static final int icon_rjt_white_x3=0x7f02002d;

		public static final int icon_rjt_x3=0x7f02002e;

		public static final int icon_rtabbg_cur_x3=0x7f02002f;

		public static final int icon_rtabbg_x3=0x7f020030;

		public static final int icon_shensu_x3=0x7f020031;

		public static final int icon_shezhi_x3=0x7f020032;

		public static final int icon_sousu_x3=0x7f020033;

		public static final int icon_ssbtn_x3=0x7f020034;

		public static final int icon_sx_x3=0x7f020035;

		public static final int icon_tk_x3=0x7f020036;

		public static final int icon_ts_x3=0x7f020037;

		public static final int icon_weixinzhifu_x3=0x7f020038;

		public static final int icon_wudd_x2=0x7f020039;

		public static final int icon_wudd_x3=0x7f02003a;

		public static final int icon_xiaoxi_x3=0x7f02003b;

		public static final int icon_zfb_x3=0x7f02003c;

		public static final int image=0x7f02003d;

		public static final int image_nav_dot_gray=0x7f02003e;

		public static final int image_nav_dot_red=0x7f02003f;

		public static final int iv_goods_addr=0x7f020040;

		public static final int iv_goods_tel=0x7f020041;

		public static final int iv_pay_fail=0x7f020042;

		public static final int iv_pay_me=0x7f020043;

		public static final int iv_pay_no_select=0x7f020044;

		public static final int iv_pay_select=0x7f020045;

		public static final int iv_pay_success=0x7f020046;

		public static final int iv_pay_time=0x7f020047;

		public static final int iv_pay_time2=0x7f020048;

		public static final int iv_pay_zhifubao=0x7f020049;

		public static final int iv_reg_agree=0x7f02004a;

		public static final int iv_reg_not_agree=0x7f02004b;

		public static final int iv_weixin_logo=0x7f02004c;

		public static final int iv_zhifubao_logo=0x7f02004d;

		public static final int juxing=0x7f02004e;

		public static final int loadbg=0x7f02004f;

		public static final int loadimg=0x7f020050;

		public static final int loadingview1=0x7f020051;

		public static final int loadingview10=0x7f020052;

		public static final int loadingview11=0x7f020053;

		public static final int loadingview12=0x7f020054;

		public static final int loadingview2=0x7f020055;

		public static final int loadingview3=0x7f020056;

		public static final int loadingview4=0x7f020057;

		public static final int loadingview5=0x7f020058;

		public static final int loadingview6=0x7f020059;

		public static final int loadingview7=0x7f02005a;

		public static final int loadingview8=0x7f02005b;

		public static final int loadingview9=0x7f02005c;

		public static final int main_tab_item_bg_focus=0x7f02005d;

		public static final int main_tab_item_bg_normal=0x7f02005e;

		public static final int nav_left_arrow_white=0x7f02005f;

		public static final int num=0x7f020060;

		public static final int q_icon_message=0x7f020061;

		public static final int q_icon_phone=0x7f020062;

		public static final int q_login_logo=0x7f020063;

		public static final int red=0x7f020064;

		public static final int shadow=0x7f020065;

		public static final int shadow_left=0x7f020066;

		public static final int shape_button_bg_gray=0x7f020067;

		public static final int spinner_big_inner=0x7f020068;

		public static final int spinner_big_outer=0x7f020069;

		public static final int spinner_small_inner=0x7f02006a;

		public static final int spinner_small_outer=0x7f02006b;

		public static final int startlogo=0x7f02006c;

		public static final int tx_n_x3=0x7f02006d;

		public static final int tx_nv_x3=0x7f02006e;

		public static final int txpic=0x7f02006f;

		public static final int yzmimg=0x7f020070;
	}

	public static final class id {

		public static final int btn_add_notes=0x7f09021b;

		public static final int btn_add_remarks=0x7f090137;

		public static final int btn_appeal_hope=0x7f09000f;

		public static final int btn_apply_withdraw=0x7f090011;

		public static final int btn_apply_withdraw_from=0x7f09001d;

		public static final int btn_bind_submit=0x7f090022;

		public static final int btn_buy_integral=0x7f090146;

		public static final int btn_cancel_search=0x7f09013b;

		public static final int btn_common_clinch=0x7f09019b;

		public static final int btn_common_clinch_condition=0x7f090027;

		public static final int btn_common_clinch_search=0x7f090026;

		public static final int btn_common_order=0x7f09019e;

		public static final int btn_contact_order=0x7f090068;

		public static final int btn_customize1_clinch=0x7f0901bc;

		public static final int btn_customize_clinch=0x7f0901c5;

		public static final int btn_customize_clinch_search=0x7f090037;

		public static final int btn_customize_explains=0x7f0900c9;

		public static final int btn_customize_tel_phone=0x7f0900ca;

		public static final int btn_explains=0x7f0900f9;

		public static final int btn_finish_order=0x7f0900a6;

		public static final int btn_get_bind_phone_code=0x7f090020;

		public static final int btn_get_code=0x7f090079;

		public static final int btn_grab_common_order=0x7f090222;

		public static final int btn_icon_message=0x7f09007a;

		public static final int btn_icon_phone=0x7f090077;

		public static final int btn_login=0x7f09007c;

		public static final int btn_modify_phone=0x7f09015d;

		public static final int btn_modify_quoted=0x7f090134;

		public static final int btn_queted_contact=0x7f09012f;

		public static final int btn_quoted_submit=0x7f090099;

		public static final int btn_refund=0x7f090200;

		public static final int btn_slogan_submit=0x7f09015f;

		public static final int btn_submit=0x7f090159;

		public static final int btn_submit_quoted=0x7f090133;

		public static final int btn_surplus_integral=0x7f09016c;

		public static final int btn_tel_custom=0x7f0901b0;

		public static final int btn_tel_customize=0x7f0901d7;

		public static final int btn_tel_phone=0x7f0900fa;

		public static final int btn_tel_service_user=0x7f090181;

		public static final int btn_verification_code=0x7f090170;

		public static final int btn_verification_submit=0x7f090172;

		public static final int btn_weixin_pay=0x7f090168;

		public static final int btn_widthdraw=0x7f090048;

		public static final int btn_zhifubao_pay=0x7f090165;

		public static final int button1=0x7f090178;

		public static final int button2=0x7f09017b;

		public static final int di_close_poten=0x7f090187;

		public static final int dl_account_logs=0x7f090004;

		public static final int dl_appeal=0x7f090084;

		public static final int dl_common_clinch=0x7f090035;

		public static final int dl_common_hidden_order=0x7f090076;

		public static final int dl_common_order=0x7f0900ff;

		public static final int dl_customize_clinch=0x7f090047;

		public static final int dl_evaluation=0x7f090087;

		public static final int dl_msgs=0x7f09008f;

		public static final int dl_refunds=0x7f0900a1;

		public static final int dl_searchs=0x7f090141;

		public static final int dl_surplus_integrals=0x7f09016d;

		public static final int drop_down_list_footer_button=0x7f090189;

		public static final int drop_down_list_footer_progress_bar=0x7f090188;

		public static final int drop_down_list_header_default_text=0x7f09018d;

		public static final int drop_down_list_header_default_text_layout=0x7f09018b;

		public static final int drop_down_list_header_image=0x7f09018c;

		public static final int drop_down_list_header_progress_bar=0x7f09018a;

		public static final int drop_down_list_header_second_text=0x7f09018e;

		public static final int editText1=0x7f090179;

		public static final int editText2=0x7f09017a;

		public static final int et_add_notes=0x7f09021c;

		public static final int et_add_remarks=0x7f090139;

		public static final int et_company_name=0x7f090175;

		public static final int et_remark=0x7f090180;

		public static final int et_verification_code=0x7f090171;

		public static final int et_verification_phone_num=0x7f09016f;

		public static final int goodstitle=0x7f0901de;

		public static final int hl_common_clinch=0x7f090024;

		public static final int iv_account_balance=0x7f09004c;

		public static final int iv_account_balance_pro=0x7f090000;

		public static final int iv_add_notes=0x7f0900aa;

		public static final int iv_appeal_hope_arrow=0x7f09000c;

		public static final int iv_appeal_type_arrow=0x7f090008;

		public static final int iv_appeal_user_pro=0x7f090005;

		public static final int iv_apply_withdraw_pro=0x7f090010;

		public static final int iv_bind_phone_pro=0x7f09001e;

		public static final int iv_buy_integral_pro=0x7f090142;

		public static final int iv_common_clinch=0x7f090106;

		public static final int iv_common_clinch_header=0x7f090193;

		public static final int iv_common_clinch_pro=0x7f090025;

		public static final int iv_common_clinch_status=0x7f090195;

		public static final int iv_common_order_header=0x7f09019c;

		public static final int iv_common_potential_header=0x7f09019f;

		public static final int iv_customize1_clinch_header=0x7f0901b3;

		public static final int iv_customize_box=0x7f0900a4;

		public static final int iv_customize_clinch=0x7f090109;

		public static final int iv_customize_clinch_header=0x7f0901bd;

		public static final int iv_customize_clinch_pro=0x7f090036;

		public static final int iv_customize_clinch_status=0x7f0901b5;

		public static final int iv_customize_hidden_header=0x7f0901c6;

		public static final int iv_customize_manager_pro=0x7f0900a3;

		public static final int iv_customize_phone_click=0x7f0900c8;

		public static final int iv_customize_service=0x7f0900c4;

		public static final int iv_disable_box=0x7f0900db;

		public static final int iv_evaluate_order_header=0x7f0901da;

		public static final int iv_exclusive_service=0x7f0900f4;

		public static final int iv_float_pro=0x7f09005b;

		public static final int iv_get_orders=0x7f09013e;

		public static final int iv_get_orders_arrow=0x7f09013f;

		public static final int iv_goods_tel=0x7f090214;

		public static final int iv_grab_order_dimiss=0x7f09021d;

		public static final int iv_grab_order_pro=0x7f09005d;

		public static final int iv_grab_order_succ=0x7f09005e;

		public static final int iv_grab_order_user=0x7f09005f;

		public static final int iv_group_image=0x7f0901df;

		public static final int iv_hidden_clinch=0x7f09010c;

		public static final int iv_hidden_order_info=0x7f09006c;

		public static final int iv_hidden_service=0x7f0901d1;

		public static final int iv_message=0x7f090118;

		public static final int iv_message_click=0x7f09011a;

		public static final int iv_msgs_header=0x7f0901e5;

		public static final int iv_my_appeal_pro=0x7f09007d;

		public static final int iv_my_evaluation_pro=0x7f090085;

		public static final int iv_my_msg_pro=0x7f090088;

		public static final int iv_my_quoted_pro=0x7f090090;

		public static final int iv_my_refund_pro=0x7f09009a;

		public static final int iv_next_contact_time=0x7f0901aa;

		public static final int iv_nuclear_name=0x7f090218;

		public static final int iv_order_good_image=0x7f090206;

		public static final int iv_order_manager_pro=0x7f0900cb;

		public static final int iv_person_detail_click=0x7f090104;

		public static final int iv_person_header=0x7f090101;

		public static final int iv_person_phone_click=0x7f0900f8;

		public static final int iv_phone_pro=0x7f09015b;

		public static final int iv_plate_msg_item=0x7f090216;

		public static final int iv_queted_price_header=0x7f090127;

		public static final int iv_quoted_price_pro=0x7f090125;

		public static final int iv_refund=0x7f090113;

		public static final int iv_refund_click=0x7f090115;

		public static final int iv_refund_header=0x7f0901f3;

		public static final int iv_refund_status=0x7f0901f5;

		public static final int iv_remark=0x7f09017f;

		public static final int iv_remark_pro=0x7f090135;

		public static final int iv_report_price=0x7f0901d6;

		public static final int iv_reviews=0x7f09011d;

		public static final int iv_reviews_click=0x7f09011f;

		public static final int iv_search_orders=0x7f09013a;

		public static final int iv_service_logo1=0x7f0900e8;

		public static final int iv_service_logo2=0x7f0900ea;

		public static final int iv_service_logo3=0x7f0900ec;

		public static final int iv_service_logo4=0x7f0900ee;

		public static final int iv_service_logo5=0x7f0900f0;

		public static final int iv_service_logo6=0x7f0900f2;

		public static final int iv_setup=0x7f090121;

		public static final int iv_setup_click=0x7f090123;

		public static final int iv_shenxu=0x7f09010f;

		public static final int iv_shenxu_click=0x7f090111;

		public static final int iv_show_msg=0x7f090185;

		public static final int iv_slogan_pro=0x7f09015e;

		public static final int iv_supplier_header=0x7f090149;

		public static final int iv_supplier_name=0x7f09014b;

		public static final int iv_supplier_phone=0x7f09014f;

		public static final int iv_supplier_pro=0x7f090147;

		public static final int iv_supplier_slogan=0x7f090156;

		public static final int iv_surplus_integral_pro=0x7f090169;

		public static final int iv_update_pro=0x7f090158;

		public static final int iv_verification_pro=0x7f09016e;

		public static final int iv_weixin_pay=0x7f090167;

		public static final int iv_welcome_ogo=0x7f090173;

		public static final int iv_widthdraw_pro=0x7f090161;

		public static final int iv_zhifubao_pay=0x7f090164;

		public static final int ivs_exclusive_service=0x7f0901af;

		public static final int ivs_hidden_service=0x7f0901d3;

		public static final int line_order=0x7f09006b;

		public static final int ll_add_notes=0x7f090138;

		public static final int ll_agree=0x7f09017e;

		public static final int ll_agree_company=0x7f090177;

		public static final int ll_bottom_box=0x7f0900d3;

		public static final int ll_bottom_box_1=0x7f0900d4;

		public static final int ll_bottom_box_2=0x7f0900d5;

		public static final int ll_bottom_box_3=0x7f0900d6;

		public static final int ll_bottom_box_4=0x7f0900d7;

		public static final int ll_bottom_box_5=0x7f0900d8;

		public static final int ll_bottom_box_6=0x7f0900d9;

		public static final int ll_common_clinch_orders=0x7f090034;

		public static final int ll_common_order_main=0x7f090069;

		public static final int ll_disable_box=0x7f0900da;

		public static final int ll_float_pro=0x7f09005a;

		public static final int ll_no_agree=0x7f09017d;

		public static final int ll_no_company=0x7f090176;

		public static final int ll_no_orders=0x7f0900fe;

		public static final int ll_order_manager_main=0x7f0900a2;

		public static final int ll_top_box=0x7f0900cc;

		public static final int ll_top_box_1=0x7f0900cd;

		public static final int ll_top_box_2=0x7f0900ce;

		public static final int ll_top_box_3=0x7f0900cf;

		public static final int ll_top_box_4=0x7f0900d0;

		public static final int ll_top_box_5=0x7f0900d1;

		public static final int ll_top_box_6=0x7f0900d2;

		public static final int loadingbar=0x7f090174;

		public static final int lv_customize_notes=0x7f0900a7;

		public static final int lv_menu_one=0x7f090223;

		public static final int lv_notes=0x7f0900dd;

		public static final int realtabcontent=0x7f090023;

		public static final int rl_account_balance=0x7f090049;

		public static final int rl_account_recharge=0x7f090002;

		public static final int rl_account_withdraw=0x7f090003;

		public static final int rl_add_notes=0x7f0900de;

		public static final int rl_appeal_hope=0x7f09000a;

		public static final int rl_appeal_type=0x7f090006;

		public static final int rl_client_confirm=0x7f09002b;

		public static final int rl_common_clinch=0x7f090105;

		public static final int rl_customize_add_notes=0x7f0900a8;

		public static final int rl_customize_client_confirm=0x7f09003b;

		public static final int rl_customize_clinch=0x7f090108;

		public static final int rl_customize_confirm=0x7f09003e;

		public static final int rl_customize_order_cancel=0x7f090041;

		public static final int rl_customize_order_in_process=0x7f090038;

		public static final int rl_customize_over_time=0x7f090044;

		public static final int rl_deal_appeal=0x7f090081;

		public static final int rl_exclusive_service=0x7f0901ac;

		public static final int rl_get_orders=0x7f09013d;

		public static final int rl_hidden_clinch=0x7f09010b;

		public static final int rl_hidden_contact_time=0x7f0901cd;

		public static final int rl_hidden_order_info=0x7f09006a;

		public static final int rl_hidden_service=0x7f0901cf;

		public static final int rl_lave_integral=0x7f09004f;

		public static final int rl_message=0x7f090117;

		public static final int rl_next_contact_time=0x7f0901a8;

		public static final int rl_no_read_msg=0x7f090089;

		public static final int rl_order_cancel=0x7f090031;

		public static final int rl_order_in_process=0x7f090028;

		public static final int rl_over_time=0x7f09002e;

		public static final int rl_person_info=0x7f0900fb;

		public static final int rl_potential_confirm=0x7f090072;

		public static final int rl_potential_process=0x7f09006f;

		public static final int rl_process_appeal=0x7f09007e;

		public static final int rl_progress=0x7f090226;

		public static final int rl_read_msg=0x7f09008c;

		public static final int rl_refund=0x7f090112;

		public static final int rl_refund_pended=0x7f09009e;

		public static final int rl_refund_pending=0x7f09009b;

		public static final int rl_report_price=0x7f0901d4;

		public static final int rl_reviews=0x7f09011c;

		public static final int rl_setup=0x7f090120;

		public static final int rl_shenxu=0x7f09010e;

		public static final int rl_supplier_city=0x7f090153;

		public static final int rl_supplier_commpany=0x7f090151;

		public static final int rl_supplier_header=0x7f090148;

		public static final int rl_supplier_name=0x7f09014a;

		public static final int rl_supplier_phone=0x7f09014e;

		public static final int rl_supplier_slogan=0x7f090155;

		public static final int rl_weixin_pay=0x7f090166;

		public static final int rl_zhifubao_pay=0x7f090163;

		public static final int sv_quoted=0x7f090126;

		public static final int swipe_container=0x7f090100;

		public static final int tab_imageview=0x7f090224;

		public static final int tab_textview=0x7f090225;

		public static final int textView1=0x7f090014;

		public static final int tp_account_balance=0x7f09004a;

		public static final int tp_account_bank=0x7f090017;

		public static final int tp_account_banlance=0x7f090001;

		public static final int tp_account_branch=0x7f090019;

		public static final int tp_admin_name=0x7f0901ef;

		public static final int tp_appeal_hope=0x7f09000b;

		public static final int tp_appeal_result=0x7f0901f1;

		public static final int tp_appeal_supplement=0x7f0901ed;

		public static final int tp_appeal_type=0x7f090007;

		public static final int tp_appeal_user=0x7f0901eb;

		public static final int tp_apply_withdraw=0x7f090012;

		public static final int tp_apply_withdraw_num=0x7f090013;

		public static final int tp_clinch_phone=0x7f090096;

		public static final int tp_clinch_product=0x7f090091;

		public static final int tp_commission=0x7f090056;

		public static final int tp_company_account=0x7f09001b;

		public static final int tp_company_name=0x7f090015;

		public static final int tp_customer_city=0x7f0900e4;

		public static final int tp_customer_name=0x7f0900b2;

		public static final int tp_customer_phone=0x7f0900b4;

		public static final int tp_customer_product=0x7f0900e2;

		public static final int tp_customize1_product=0x7f0901b9;

		public static final int tp_customize_hidden_product=0x7f0901cb;

		public static final int tp_customize_product=0x7f0901c2;

		public static final int tp_customize_type=0x7f0900b6;

		public static final int tp_exclusive_service=0x7f0901ad;

		public static final int tp_fine=0x7f090058;

		public static final int tp_hidden_service=0x7f0901d0;

		public static final int tp_lave_integral=0x7f090050;

		public static final int tp_next_contact_time=0x7f0901a9;

		public static final int tp_order_income=0x7f090052;

		public static final int tp_order_num=0x7f0900b0;

		public static final int tp_order_price=0x7f0900b9;

		public static final int tp_pledge=0x7f0900c2;

		public static final int tp_potential_phone=0x7f0901a6;

		public static final int tp_potential_product=0x7f0901a2;

		public static final int tp_process_time=0x7f0900c0;

		public static final int tp_queted_price_product=0x7f09012c;

		public static final int tp_real_pay=0x7f0900bb;

		public static final int tp_refund_order_num=0x7f0901fd;

		public static final int tp_refund_product=0x7f0901f7;

		public static final int tp_refund_remark=0x7f0901fb;

		public static final int tp_report_price=0x7f0901d5;

		public static final int tp_service_quote=0x7f0900be;

		public static final int tp_surplus_integral=0x7f09016b;

		public static final int tp_upcoming_arrival=0x7f09004d;

		public static final int tp_withdraw=0x7f090054;

		public static final int tv_add_notes=0x7f0900a9;

		public static final int tv_client_confirm=0x7f09002c;

		public static final int tv_close_apply_withdraw=0x7f090227;

		public static final int tv_close_msg=0x7f090186;

		public static final int tv_close_service_user=0x7f090184;

		public static final int tv_common_explain=0x7f0901b2;

		public static final int tv_common_remarks=0x7f0901b1;

		public static final int tv_customize_box=0x7f0900a5;

		public static final int tv_customize_client_confirm=0x7f09003c;

		public static final int tv_customize_commission=0x7f0900ac;

		public static final int tv_customize_confirm=0x7f09003f;

		public static final int tv_customize_explain=0x7f0901d9;

		public static final int tv_customize_hurry_reg=0x7f0900ab;

		public static final int tv_customize_order_cancel=0x7f090042;

		public static final int tv_customize_order_in_process=0x7f090039;

		public static final int tv_customize_over_time=0x7f090045;

		public static final int tv_customize_remarks=0x7f0901d8;

		public static final int tv_deal_appeal=0x7f090082;

		public static final int tv_disable_box=0x7f0900dc;

		public static final int tv_evaluation_rates=0x7f090086;

		public static final int tv_get_orders=0x7f090140;

		public static final int tv_goods_no_pay=0x7f09020b;

		public static final int tv_goods_to_pay=0x7f09020c;

		public static final int tv_hidden_commission=0x7f0901ca;

		public static final int tv_hidden_hurry_reg=0x7f0901c9;

		public static final int tv_hurry1_reg=0x7f0901b7;

		public static final int tv_hurry_reg=0x7f0901c0;

		public static final int tv_no_read_msg=0x7f09008a;

		public static final int tv_notes_desc=0x7f090203;

		public static final int tv_notes_time=0x7f090202;

		public static final int tv_notes_user=0x7f090201;

		public static final int tv_nuclear_name=0x7f090217;

		public static final int tv_order_cancel=0x7f090032;

		public static final int tv_order_in_process=0x7f090029;

		public static final int tv_over_time=0x7f09002f;

		public static final int tv_plate_msg_item=0x7f090215;

		public static final int tv_platform1_commission=0x7f0901b8;

		public static final int tv_platform_commission=0x7f0901c1;

		public static final int tv_potential_confirm=0x7f090073;

		public static final int tv_potential_process=0x7f090070;

		public static final int tv_process_appeal=0x7f09007f;

		public static final int tv_queted_price_commission=0x7f09012b;

		public static final int tv_queted_price_hurry=0x7f09012a;

		public static final int tv_read_msg=0x7f09008d;

		public static final int tv_refund_mony=0x7f09017c;

		public static final int tv_refund_pended=0x7f09009f;

		public static final int tv_refund_pending=0x7f09009c;

		public static final int tv_search_orders=0x7f09013c;

		public static final int tv_service_content1=0x7f0900e9;

		public static final int tv_service_content2=0x7f0900eb;

		public static final int tv_service_content3=0x7f0900ed;

		public static final int tv_service_content4=0x7f0900ef;

		public static final int tv_service_content5=0x7f0900f1;

		public static final int tv_service_content6=0x7f0900f3;

		public static final int tv_service_phone=0x7f090183;

		public static final int tv_service_user=0x7f090182;

		public static final int txt_account_balance=0x7f09004b;

		public static final int txt_account_bank=0x7f090018;

		public static final int txt_account_branch=0x7f09001a;

		public static final int txt_admin_name=0x7f0901f0;

		public static final int txt_appeal_hope=0x7f09000d;

		public static final int txt_appeal_more=0x7f09000e;

		public static final int txt_appeal_order_num=0x7f0901e9;

		public static final int txt_appeal_order_time=0x7f0901ea;

		public static final int txt_appeal_result=0x7f0901f2;

		public static final int txt_appeal_supplement=0x7f0901ee;

		public static final int txt_appeal_type=0x7f0901ec;

		public static final int txt_appeal_user=0x7f090009;

		public static final int txt_balance_desc=0x7f090191;

		public static final int txt_balance_num=0x7f090190;

		public static final int txt_balance_time=0x7f090192;

		public static final int txt_balance_type=0x7f09018f;

		public static final int txt_bind_phone_code=0x7f090021;

		public static final int txt_bind_phone_no=0x7f09001f;

		public static final int txt_buy_integral_desc=0x7f090143;

		public static final int txt_buy_integral_num=0x7f090144;

		public static final int txt_buy_product=0x7f090062;

		public static final int txt_buy_product_name=0x7f090063;

		public static final int txt_clinch_phone=0x7f090199;

		public static final int txt_clinch_product_name=0x7f090197;

		public static final int txt_commission=0x7f090057;

		public static final int txt_common_clinch=0x7f090107;

		public static final int txt_common_clinch_price=0x7f09019a;

		public static final int txt_common_clinch_status=0x7f090196;

		public static final int txt_common_clinch_user=0x7f090194;

		public static final int txt_common_hidden_order=0x7f09006d;

		public static final int txt_common_order=0x7f0900fc;

		public static final int txt_common_order_price=0x7f09019d;

		public static final int txt_common_order_time=0x7f090061;

		public static final int txt_common_order_user=0x7f090060;

		public static final int txt_common_potential_status=0x7f0901a1;

		public static final int txt_common_potential_user=0x7f0901a0;

		public static final int txt_company_account=0x7f09001c;

		public static final int txt_company_name=0x7f090016;

		public static final int txt_customer_city=0x7f0900e5;

		public static final int txt_customer_name=0x7f0900e0;

		public static final int txt_customer_phone=0x7f0900e1;

		public static final int txt_customer_product=0x7f0900e3;

		public static final int txt_customize1_clinch_desc=0x7f0901ba;

		public static final int txt_customize1_clinch_price=0x7f0901bb;

		public static final int txt_customize1_clinch_status=0x7f0901b6;

		public static final int txt_customize1_clinch_user=0x7f0901b4;

		public static final int txt_customize_clinch=0x7f09010a;

		public static final int txt_customize_clinch_desc=0x7f0901c3;

		public static final int txt_customize_clinch_price=0x7f0901c4;

		public static final int txt_customize_clinch_status=0x7f0901bf;

		public static final int txt_customize_clinch_user=0x7f0901be;

		public static final int txt_customize_customer_name=0x7f0900b3;

		public static final int txt_customize_customer_phone=0x7f0900b5;

		public static final int txt_customize_desc=0x7f0900ae;

		public static final int txt_customize_hidden_desc=0x7f0901cc;

		public static final int txt_customize_hidden_order=0x7f09006e;

		public static final int txt_customize_hidden_time=0x7f0901c8;

		public static final int txt_customize_hidden_user=0x7f0901c7;

		public static final int txt_customize_order=0x7f0900fd;

		public static final int txt_customize_order_num=0x7f0900b1;

		public static final int txt_customize_order_price=0x7f0900ba;

		public static final int txt_customize_product=0x7f0900ad;

		public static final int txt_customize_real_pay=0x7f0900bc;

		public static final int txt_customize_service_desc=0x7f0900c7;

		public static final int txt_customize_service_name=0x7f0900c5;

		public static final int txt_customize_service_phone=0x7f0900c6;

		public static final int txt_customize_type=0x7f0900b7;

		public static final int txt_evaluate_desc=0x7f0901dd;

		public static final int txt_evaluate_order_detail=0x7f0901dc;

		public static final int txt_evaluate_order_user=0x7f0901db;

		public static final int txt_exclusive_service=0x7f0901ae;

		public static final int txt_exclusive_service_desc=0x7f0900f7;

		public static final int txt_exclusive_service_name=0x7f0900f5;

		public static final int txt_exclusive_service_phone=0x7f0900f6;

		public static final int txt_fine=0x7f090059;

		public static final int txt_finshed_time=0x7f090095;

		public static final int txt_float_pro=0x7f09005c;

		public static final int txt_good_get_addr=0x7f090212;

		public static final int txt_good_get_code=0x7f090211;

		public static final int txt_good_get_time=0x7f090213;

		public static final int txt_good_num=0x7f090209;

		public static final int txt_good_owner=0x7f090210;

		public static final int txt_good_price=0x7f090208;

		public static final int txt_good_title=0x7f090207;

		public static final int txt_good_types=0x7f09020a;

		public static final int txt_goods_gold_tag=0x7f0901e1;

		public static final int txt_grab_common_price=0x7f090067;

		public static final int txt_grab_common_prices=0x7f090066;

		public static final int txt_grab_order_integral=0x7f090221;

		public static final int txt_grab_order_price=0x7f090220;

		public static final int txt_grab_order_user=0x7f09021e;

		public static final int txt_group_gold=0x7f0901e2;

		public static final int txt_group_join=0x7f0901e3;

		public static final int txt_group_title=0x7f0901e0;

		public static final int txt_hidden_clinch=0x7f09010d;

		public static final int txt_hidden_contact_time=0x7f0901ce;

		public static final int txt_hidden_service=0x7f0901d2;

		public static final int txt_lave_integral=0x7f090051;

		public static final int txt_login_phone=0x7f090078;

		public static final int txt_message=0x7f090119;

		public static final int txt_message_tishi=0x7f09011b;

		public static final int txt_msgs_desc=0x7f0901e8;

		public static final int txt_msgs_time=0x7f0901e7;

		public static final int txt_msgs_type=0x7f0901e6;

		public static final int txt_my_quoted_info=0x7f090131;

		public static final int txt_my_quoted_price=0x7f090132;

		public static final int txt_next_contact_time=0x7f0901ab;

		public static final int txt_next_time=0x7f0901e4;

		public static final int txt_order_clothes=0x7f09020e;

		public static final int txt_order_code=0x7f090205;

		public static final int txt_order_income=0x7f090053;

		public static final int txt_order_price=0x7f0900e6;

		public static final int txt_order_status=0x7f090204;

		public static final int txt_order_time=0x7f09020d;

		public static final int txt_order_total_price=0x7f09020f;

		public static final int txt_over_time_num=0x7f090074;

		public static final int txt_person_name=0x7f090102;

		public static final int txt_person_phone=0x7f090103;

		public static final int txt_phone_code=0x7f09007b;

		public static final int txt_phone_no=0x7f09015c;

		public static final int txt_pledge=0x7f0900c3;

		public static final int txt_potential_price=0x7f0901a7;

		public static final int txt_potential_product_name=0x7f0901a3;

		public static final int txt_process_time=0x7f0900c1;

		public static final int txt_queted_apply_num=0x7f09012e;

		public static final int txt_queted_price_desc=0x7f09012d;

		public static final int txt_queted_price_time=0x7f090129;

		public static final int txt_queted_price_user=0x7f090128;

		public static final int txt_quoted_finshed_time=0x7f090130;

		public static final int txt_quoted_price=0x7f090098;

		public static final int txt_real_integral_num=0x7f090145;

		public static final int txt_real_pay=0x7f0900e7;

		public static final int txt_refund=0x7f090114;

		public static final int txt_refund_desc=0x7f0901ff;

		public static final int txt_refund_order_num=0x7f0901fe;

		public static final int txt_refund_phone=0x7f0901f9;

		public static final int txt_refund_phone_name=0x7f0901fa;

		public static final int txt_refund_product_name=0x7f0901f8;

		public static final int txt_refund_remark=0x7f0901fc;

		public static final int txt_refund_status=0x7f0901f6;

		public static final int txt_refund_tishi=0x7f090116;

		public static final int txt_refund_user=0x7f0901f4;

		public static final int txt_reg_clinch_city=0x7f090093;

		public static final int txt_reg_clinch_city_name=0x7f090198;

		public static final int txt_reg_potential_city=0x7f0901a4;

		public static final int txt_reg_potential_city_name=0x7f0901a5;

		public static final int txt_register_city=0x7f090064;

		public static final int txt_register_city_name=0x7f090065;

		public static final int txt_register_product=0x7f09021f;

		public static final int txt_remarks=0x7f090136;

		public static final int txt_repro_period=0x7f09021a;

		public static final int txt_reviews=0x7f09011e;

		public static final int txt_service_info=0x7f090097;

		public static final int txt_service_quote=0x7f0900bf;

		public static final int txt_setup=0x7f090122;

		public static final int txt_setup_tishi=0x7f090124;

		public static final int txt_shensu=0x7f090110;

		public static final int txt_slogan_content=0x7f090160;

		public static final int txt_supplier_city=0x7f090154;

		public static final int txt_supplier_commpany=0x7f090152;

		public static final int txt_supplier_name=0x7f09014d;

		public static final int txt_supplier_phone=0x7f090150;

		public static final int txt_supplier_slogan=0x7f090157;

		public static final int txt_surplus_integral=0x7f09016a;

		public static final int txt_tp_order_num=0x7f0900df;

		public static final int txt_upcoming_arrival=0x7f09004e;

		public static final int txt_update_name=0x7f09015a;

		public static final int txt_widthdraw_num=0x7f090162;

		public static final int txt_withdraw=0x7f090055;

		public static final int v_city=0x7f0900b8;

		public static final int v_client_confirm=0x7f09002d;

		public static final int v_clinch_product=0x7f090092;

		public static final int v_customer_city=0x7f0900af;

		public static final int v_customize_client_confirm=0x7f09003d;

		public static final int v_customize_confirm=0x7f090040;

		public static final int v_customize_order_cancel=0x7f090043;

		public static final int v_customize_order_in_process=0x7f09003a;

		public static final int v_customize_over_time=0x7f090046;

		public static final int v_deal_appeal=0x7f090083;

		public static final int v_line_account_1=0x7f090219;

		public static final int v_no_read_msg=0x7f09008b;

		public static final int v_order_cancel=0x7f090033;

		public static final int v_order_in_process=0x7f09002a;

		public static final int v_over_time=0x7f090030;

		public static final int v_potential_confirm=0x7f090075;

		public static final int v_potential_process=0x7f090071;

		public static final int v_process_appeal=0x7f090080;

		public static final int v_read_msg=0x7f09008e;

		public static final int v_real_pay=0x7f0900bd;

		public static final int v_refund_pended=0x7f0900a0;

		public static final int v_refund_pending=0x7f09009d;

		public static final int v_reg_clinch_city=0x7f090094;

		public static final int v_supplier_name=0x7f09014c;
	}

	public static final class layout {

		public static final int activity_account_balance=0x7f030000;

		public static final int activity_appeal_user=0x7f030001;

		public static final int activity_apply_withdraw=0x7f030002;

		public static final int activity_bind_phone=0x7f030003;

		public static final int activity_bottom_base_manager=0x7f030004;

		public static final int activity_common_appeal=0x7f030005;

		public static final int activity_common_clinch_client=0x7f030006;

		public static final int activity_customize_clinch_client=0x7f030007;

		public static final int activity_finace=0x7f030008;

		public static final int activity_floating_msg=0x7f030009;

		public static final int activity_grab_order=0x7f03000a;

		public static final int activity_hidden_orders=0x7f03000b;

		public static final int activity_login=0x7f03000c;

		public static final int activity_main=0x7f03000d;

		public static final int activity_my_appeal=0x7f03000e;

		public static final int activity_my_evaluate=0x7f03000f;

		public static final int activity_my_msg=0x7f030010;

		public static final int activity_my_quoted=0x7f030011;

		public static final int activity_my_refund=0x7f030012;

		public static final int activity_order_customize=0x7f030013;

		public static final int activity_order_manager=0x7f030014;

		public static final int activity_orders=0x7f030015;

		public static final int activity_propose=0x7f030016;

		public static final int activity_quoted_price=0x7f030017;

		public static final int activity_quoted_result=0x7f030018;

		public static final int activity_remark=0x7f030019;

		public static final int activity_search=0x7f03001a;

		public static final int activity_supplier_buy_credits=0x7f03001b;

		public static final int activity_supplier_info=0x7f03001c;

		public static final int activity_supplier_name=0x7f03001d;

		public static final int activity_supplier_phone=0x7f03001e;

		public static final int activity_supplier_slogan=0x7f03001f;

		public static final int activity_supplier_withdraw=0x7f030020;

		public static final int activity_surplus_integral=0x7f030021;

		public static final int activity_verification_phone=0x7f030022;

		public static final int activity_welcome=0x7f030023;

		public static final int base=0x7f030024;

		public static final int dialog=0x7f030025;

		public static final int dialog_confirm_confirm=0x7f030026;

		public static final int dialog_date=0x7f030027;

		public static final int dialog_refund=0x7f030028;

		public static final int dialog_remark=0x7f030029;

		public static final int dialog_service_user=0x7f03002a;

		public static final int dialog_show_msg=0x7f03002b;

		public static final int dialog_tel_user=0x7f03002c;

		public static final int drop_down_list_footer=0x7f03002d;

		public static final int drop_down_list_header=0x7f03002e;

		public static final int list_account_banlance_item=0x7f03002f;

		public static final int list_account_integral_item=0x7f030030;

		public static final int list_common_clinch_item=0x7f030031;

		public static final int list_common_orders_item=0x7f030032;

		public static final int list_common_potential_item=0x7f030033;

		public static final int list_customize_clinch_item=0x7f030034;

		public static final int list_customize_custom_item=0x7f030035;

		public static final int list_customize_hidden_item=0x7f030036;

		public static final int list_evaluate_orders_item=0x7f030037;

		public static final int list_goodsdetails_item=0x7f030038;

		public static final int list_group_item=0x7f030039;

		public static final int list_msgs_item=0x7f03003a;

		public static final int list_my_appeal_item=0x7f03003b;

		public static final int list_my_refund_item=0x7f03003c;

		public static final int list_notes_item=0x7f03003d;

		public static final int list_orders_item=0x7f03003e;

		public static final int list_plate_msg_item=0x7f03003f;

		public static final int list_strs_item=0x7f030040;

		public static final int more_group_buy=0x7f030041;

		public static final int notes_dialog=0x7f030042;

		public static final int picker_common_order=0x7f030043;

		public static final int picker_level_strs=0x7f030044;

		public static final int tab_content=0x7f030045;

		public static final int view_loading=0x7f030046;

		public static final int withdraw_dialog=0x7f030047;
	}

	public static final class string {

		public static final int app_name=0x7f080000;

		public static final int drop_down_list_footer_default_text=0x7f080023;

		public static final int drop_down_list_footer_loading_text=0x7f080024;

		public static final int drop_down_list_footer_no_more_text=0x7f080025;

		public static final int drop_down_list_header_default_text=0x7f08001f;

		public static final int drop_down_list_header_loading_text=0x7f080022;

		public static final int drop_down_list_header_pull_text=0x7f080020;

		public static final int drop_down_list_header_release_text=0x7f080021;

		public static final int image_content=0x7f08001e;

		public static final int title_activity_account_balance=0x7f08000d;

		public static final int title_activity_appeal_user=0x7f08001c;

		public static final int title_activity_apply_withdraw=0x7f08000f;

		public static final int title_activity_bind_phone=0x7f080008;

		public static final int title_activity_common_clinch_client=0x7f080010;

		public static final int title_activity_customize_clinch_client=0x7f080011;

		public static final int title_activity_finace=0x7f08000a;

		public static final int title_activity_grab_order=0x7f080009;

		public static final int title_activity_login=0x7f080002;

		public static final int title_activity_my_appeal=0x7f080014;

		public static final int title_activity_my_evaluation=0x7f080015;

		public static final int title_activity_my_msg=0x7f080016;

		public static final int title_activity_my_quoted=0x7f080019;

		public static final int title_activity_my_refund=0x7f080017;

		public static final int title_activity_order_manager=0x7f080012;

		public static final int title_activity_order_potential=0x7f080013;

		public static final int title_activity_quoted_price=0x7f08001a;

		public static final int title_activity_quoted_result=0x7f08001b;

		public static final int title_activity_remark=0x7f080018;

		public static final int title_activity_search=0x7f08001d;

		public static final int title_activity_supplier_buy_credits=0x7f08000c;

		public static final int title_activity_supplier_buy_integral=0x7f08000e;

		public static final int title_activity_supplier_info=0x7f080003;

		public static final int title_activity_supplier_name=0x7f080004;

		public static final int title_activity_supplier_phone=0x7f080005;

		public static final int title_activity_supplier_slogan=0x7f080006;

		public static final int title_activity_supplier_withdraw=0x7f08000b;

		public static final int title_activity_verification_phone=0x7f080007;

		public static final int title_activity_welcome=0x7f080001;
	}

	public static final class style {

		public static final int AlertBottomDialogStyle=0x7f070004;

		public static final int AlertDialogStyle=0x7f070003;

		public static final int AnimBottom=0x7f070002;

		public static final int AnimTop=0x7f07000e;

		public static final int AppBaseTheme=0x7f070001;

		public static final int AppTheme=0x7f070006;

		public static final int MyDialogStyle=0x7f070000;

		public static final int PopupAnimation=0x7f07000f;

		public static final int dialog=0x7f070007;

		public static final int drop_down_list_footer_font_style=0x7f07000d;

		public static final int drop_down_list_footer_progress_bar_style=0x7f07000a;

		public static final int drop_down_list_header_font_style=0x7f07000b;

		public static final int drop_down_list_header_progress_bar_style=0x7f070009;

		public static final int drop_down_list_header_second_font_style=0x7f07000c;

		public static final int loading=0x7f070008;

		public static final int notitle=0x7f070005;
	}

	public static final class styleable {

		public static final int[] ChangeColorIconView={0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009};

		public static final int ChangeColorIconView_color=0x00000001;

		public static final int ChangeColorIconView_icon=0x00000000;

		public static final int ChangeColorIconView_text=0x00000002;

		public static final int ChangeColorIconView_text_size=0x00000003;

		public static final int[] CircleImageView={0x7f010000, 0x7f010001};

		public static final int CircleImageView_border_color=0x00000001;

		public static final int CircleImageView_border_width=0x00000000;

		public static final int[] drop_down_list_attr={0x7f010002, 0x7f010003, 0x7f010004};

		public static final int drop_down_list_attr_isAutoLoadOnBottom=0x00000002;

		public static final int drop_down_list_attr_isDropDownStyle=0x00000000;

		public static final int drop_down_list_attr_isOnBottomStyle=0x00000001;

		public static final int[] swipelistviewstyle={0x7f010005};

		public static final int swipelistviewstyle_right_width=0x00000000;
	}
}
