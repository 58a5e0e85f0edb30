package com.news.core;

public final class R {
	
	public static final class string {
		public static final int app_name = 2131034112;
	}
	public static final class layout {
		public static final int test_activity = 2130968580;

		public static final int activity_xw_ad_list = 2130968576;

		public static final int income_item = 2130968578;
		public static final int horizontal_scroll_menu = 2130968577;
		public static final int menu_item = 2130968579;
		public static final int top_menu_item = 2130968581;
		public static final int view_footer = 2130968582;
	}
	public static final class id {
		public static final int btn = 2130903043;
		public static final int img_add = 2130903047;
		public static final int img_add_back = 2130903048;
		public static final int txt_name = 2130903059;
		public static final int txt_time = 2130903060;
		public static final int txt_coin = 2130903058;

		public static final int text = 2130903057;
		public static final int button = 2130903044;
		public static final int action_bar_back = 2130903040;
		public static final int action_bar_title = 2130903041;
		public static final int rl_action_bar = 2130903056;
		public static final int background = 2130903042;
		public static final int txt_tips = 2130903061;
		public static final int image = 2130903046;
		public static final int layout_buttom = 2130903049;
		public static final int layout_yinying = 2130903051;
		public static final int layout_scrollview = 2130903050;
		
		public static final int load_progress = 2130903053;
		public static final int no_more = 2130903054;
		public static final int load_more = 2130903052;
		
		public static final int hsv_menu = 2130903045;
		public static final int rg_items = 2130903055;
	}
	public static final class drawable {
		public static final int ic_launcher_share = 2130837552;
		/**
		 * 启动闪屏
		 */
		public static final int splash = 2130837635;
		public static final int main_waiter = 2130837567;
		public static final int zixun_bank_gold = 2130837696;
	    public static final int zixun_look = 2130837697;
		public static final int zixun_sign = 2130837698;
		public static final int turntable_icon = 2130837649;
		public static final int turntable_icon2 = 2130837650;
		public static final int verification = 2130837656;
		public static final int password = 2130837587;
		public static final int phone1 = 2130837589;
		public static final int icon_return_clicked = 2130837553;
		public static final int wode = 2130837690;
		public static final int wode1 = 2130837691;
		public static final int yaoqing = 2130837692;
		
		public static final int yaoqing1 = 2130837693;
		public static final int zixun = 2130837694;
		public static final int zixun1 = 2130837695;
		public static final int shipin = 2130837623;
		public static final int shipin1 = 2130837624;
		public static final int aspectant = 2130837509;
		public static final int weixin1 = 2130837664;
		public static final int renwu = 2130837602;

		public static final int serch_rule = 2130837610;
		public static final int serch_refresh = 2130837609;
		public static final int back = 2130837510;
		public static final int aitoutiao_txt = 2130837505;
		public static final int main_tips = 2130837566;
		public static final int tianjia = 2130837648;
		public static final int group = 2130837546;
		public static final int notice = 2130837586;
		public static final int qq = 2130837590;
		
		public static final int phone = 2130837588;
		public static final int checked = 2130837525;
		public static final int unchecked = 2130837651;
		public static final int ic_launcher = 2130837551;
		public static final int bank_icon = 2130837512;
		public static final int next = 2130837585;
		public static final int back2 = 2130837511;
		public static final int weixin = 2130837663;
		public static final int video = 2130837657;
		public static final int video1 = 2130837658;
		public static final int detail_bank_reach_back = 2130837532;
		public static final int share_detail = 2130837612;
		public static final int copy_invite = 2130837531;
		public static final int share_weixin = 2130837621;
		public static final int share_firend_back = 2130837614;
		public static final int serch_entry_btn = 2130837608;
		public static final int warn_icon = 2130837661;
		public static final int clock = 2130837527;
		public static final int first_comer_img = 2130837536;
		public static final int newcomer_img = 2130837581;
		public static final int coin = 2130837530;
		public static final int aitoutiao_logo = 2130837504;
		
		public final static int list_bg = 2130837562;
		public final static int load_fail = 2130837563;
		public final static int loading = 2130837564;
		
		public final static int video_no_show = 2130837660;
		public final static int news_no_show = 2130837584;
		public final static int video_appeal_show = 2130837659;
		public final static int news_appeal_show = 2130837583;
		public final static int news_appeal_pop = 2130837582;
		
		public final static int bank_readpaper = 2130837513;
		public final static int gold_look = 2130837542;
		
		public final static int read_rule_img = 2130837597;
		public final static int share_wx = 2130837622;
		public final static int share_fd = 2130837613;
		public final static int rule_img1 = 2130837604;
		public final static int rule_img2 = 2130837605;
		public final static int rule_img3 = 2130837606;
		
		public final static int bank_tips_back = 2130837514;
		
		public final static int task_finish = 2130837642;
		public final static int task_un_finish = 2130837647;
		public final static int task_qingqu = 2130837645;
		
		public final static int guide_1 = 2130837547;
		public final static int guide_2 = 2130837548;
		public final static int guide_3 = 2130837549;
		public final static int guide_4 = 2130837550;
		
		public final static int close = 2130837528;
		public final static int float_img_0 = 2130837537;
		public final static int float_img_1 = 2130837538;
		public final static int float_img_2 = 2130837539;
		public final static int float_img_3 = 2130837540;
		public final static int float_img_4 = 2130837541;
		
		public static final int read_gold_back2 = 2130837592;
		public static final int read_gold_back1 = 2130837591;
		
		public static final int read_point = 2130837595;
		
		public static final int share_firend_back1 = 2130837615;
		public static final int share_friend = 2130837616;
		public static final int welfare_apprentice_btn1 = 2130837667;
		public static final int checked1 = 2130837526;
		
		public static final int user_icon = 2130837654;
		public static final int user_icon_guest = 2130837655;
		public static final int register = 2130837601;
		
		public static final int mine_tips_icon = 2130837577;
		public static final int mine_sign_coin1 = 2130837576;
		public static final int mine_arrow1 = 2130837569;
		public static final int mine_invute_entry = 2130837573;
		public static final int mine_gold_coin_icon = 2130837570;
		public static final int mine_gold_icon = 2130837571;
		public static final int mine_withdrawals_icon = 2130837580;
		public static final int mine_invite_icon = 2130837572;
		
		public static final int renwu1 = 2130837603;
		public static final int task_every_task = 2130837640;
		public static final int task_every_task2 = 2130837641;
		public static final int task_top_sign = 2130837646;
		public static final int task_arrow_left = 2130837639;
		public static final int task_gold_coin = 2130837643;
		public static final int task_gold_money = 2130837644;
		public static final int task_arrow_down = 2130837638;
		
		public static final int welfare_app_icon = 2130837665;
		public static final int welfare_apprentice_btn = 2130837666;
		public static final int welfare_invite = 2130837673;
		public static final int welfare_awaken_rule = 2130837668;
		public static final int welfare_rule = 2130837675;
		public static final int welfare_award_calculation = 2130837669;
		public static final int welfare_how = 2130837672;
		public static final int welfare_banner = 2130837670;
		public static final int welfare_tips1 = 2130837679;
		public static final int welfare_sketchmap_bg = 2130837676;
		public static final int welfare_sketchmap_row = 2130837678;
		public static final int welfare_sketchmap_bg2 = 2130837677;
		public static final int welfare_tips2 = 2130837680;
		public static final int welfare_tips3 = 2130837681;
		public static final int welfare_empty = 2130837671;
		
		public static final int read_rule_left = 2130837598;
		public static final int read_rule_right = 2130837599;
		public static final int read_rule_tips_img = 2130837600;
		public static final int read_rule_icon = 2130837596;
		
		public static final int mine_sign_coin = 2130837575;
		public static final int mine_arrow = 2130837568;
		
		public static final int invite = 2130837554;
		public static final int invite_banner = 2130837556;
		public static final int lingqu = 2130837561;
		public static final int edit_invite = 2130837534;
		public static final int share_copy = 2130837611;
		public static final int invite_confirm = 2130837558;
		public static final int invite_close = 2130837557;
		
		public static final int sign_specil_not = 2130837630;
		public static final int sign_specil_yes = 2130837631;
		public static final int bg_rb_checked_0 = 2130837515;
		public static final int bg_rb_checked_1 = 2130837516;
		public static final int bg_rb_checked_2 = 2130837517;
		public static final int bg_rb_checked_3 = 2130837518;
		public static final int bg_rb_checked_4 = 2130837519;
		public static final int bg_rb_checked_5 = 2130837520;
		public static final int bg_rb_checked_6 = 2130837521;
		public static final int bg_rb_checked_7 = 2130837522;
		public static final int bg_rb_checked_8 = 2130837523;
		public static final int bg_rb_checked_9 = 2130837524;
		public static final int sign_readpaper = 2130837625;
		public static final int sign_rule = 2130837626;
		public static final int sign_sign_big = 2130837627;
		public static final int sign_sign_normal = 2130837629;
		public static final int sign_unsign_big = 2130837633;
		public static final int sign_unsign_normal = 2130837634;
		public static final int empty = 2130837535;
		public static final int sign_top_back = 2130837632;
		public static final int sign_sign_btn_img = 2130837628;
		public static final int read_num_add = 2130837594;
		public static final int share_redpaper = 2130837618;
		public static final int detail_readlv_up_img = 2130837533;
		
		public static final int invite_rule_title = 2130837560;
		public static final int invite_back = 2130837555;
		public static final int close_btn = 2130837529;
		public static final int invite_dialog_img = 2130837559;
		
		public static final int read_lv_top_back = 2130837593;
		public static final int welfare_lv_img = 2130837674;
		public static final int appeal_icon = 2130837506;

		public static final int mine_top_img = 2130837578;
		public static final int mine_pop_img = 2130837574;
		
		public static final int gold_show_ad_close = 2130837543;
		public static final int gold_show_back = 2130837544;
		public static final int gold_show_btn = 2130837545;
	
		public static final int splash_buttom_logo = 2130837636;
		public static final int splash_top_logo = 2130837637;
		
		/** 登录logo */
		public static final int login_logo = 2130837565;

		public static final int withdrawals = 2130837682;
		public static final int warn_icon1 = 2130837662;
		public static final int selector_menu_item_text = 2130837607;
		public static final int mine_viplv_back = 2130837579;
		public static final int withdrawals_his_btn = 2130837683;
		public static final int update_top_img = 2130837653;
		public static final int update_icon = 2130837652;
		public static final int appretice_reward_item_pic = 2130837507;
		public static final int appretice_reward_top_back = 2130837508;
		public static final int share_saoma = 2130837619;
		public static final int share_share = 2130837620;
		public static final int share_invite = 2130837617;
		
		public static final int withdrawals_his_guest = 2130837684;
		public static final int withdrawals_money_normal = 2130837686;
		public static final int withdrawals_money_select = 2130837687;
		public static final int withdrawals_money_disable = 2130837685;
		
		public static final int withdrawals_suc = 2130837688;
		public static final int withdrawals_tips = 2130837689;
	}
	
	public static final class anim {
		public static final int slight_shake = 2130771972;
		public static final int loading = 2130771970;
		public static final int gold_scale = 2130771969;
		public static final int scale = 2130771971;
		public static final int translate_r_l = 2130771974;
		public static final int translate_l_r = 2130771973;
		public static final int bank_show = 2130771968;
	}
}
