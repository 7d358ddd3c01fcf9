package com.ixnelio.framework;

public final class R {
	public static final class attr {
		public static final int allowSingleTap = 2130771973;
		public static final int animateOnClick = 2130771974;
		public static final int animationDuration = 2130771978;
		public static final int bottomOffset = 2130771971;
		public static final int closedHandle = 2130771982;
		public static final int content = 2130771969;
		public static final int fillContent = 2130771977;
		public static final int handle = 2130771968;
		public static final int handlePosition = 2130771975;
		public static final int handlePositionOffset = 2130771976;
		public static final int linearFlying = 2130771979;
		public static final int openedHandle = 2130771981;
		public static final int position = 2130771970;
		public static final int topOffset = 2130771972;
		public static final int weight = 2130771980;
	}
	public static final class dimen {
		public static final int menu_header_line = 2131034114;
		public static final int menu_header_padding_top = 2131034113;
		public static final int menu_icon_side = 2131034115;
		public static final int menu_item_padding = 2131034112;
	}
	public static final class drawable {
		public static final int btn_default_disabled_focused_holo_light = 2130837522;
		public static final int btn_default_disabled_holo_light = 2130837523;
		public static final int btn_default_focused_holo_light = 2130837524;
		public static final int btn_default_normal_holo_light = 2130837525;
		public static final int btn_default_pressed_holo_light = 2130837526;
		public static final int ic_pulltorefresh_arrow = 2130837599;
		public static final int lib_btn_back = 2130837643;
		public static final int lib_btn_back_active = 2130837644;
		public static final int lib_btn_back_disable = 2130837645;
		public static final int lib_btn_default_holo_light = 2130837646;
		public static final int lib_btn_forward = 2130837647;
		public static final int lib_btn_forward_active = 2130837648;
		public static final int lib_btn_forward_disable = 2130837649;
		public static final int lib_btn_quit = 2130837650;
		public static final int lib_btn_quit_active = 2130837651;
		public static final int lib_btn_refresh = 2130837652;
		public static final int lib_btn_refresh_active = 2130837653;
		public static final int lib_btn_share = 2130837654;
		public static final int lib_btn_share_active = 2130837655;
		public static final int lib_defaultshadow = 2130837656;
		public static final int lib_defaultshadowright = 2130837657;
		public static final int lib_line = 2130837658;
		public static final int lib_line_dashed = 2130837659;
		public static final int lib_page_control = 2130837660;
		public static final int lib_page_control_active = 2130837661;
		public static final int lib_web_bottom_bar = 2130837662;
		public static final int lib_web_btn_back_bg = 2130837663;
		public static final int lib_web_btn_forward_bg = 2130837664;
		public static final int lib_web_btn_quit_bg = 2130837665;
		public static final int lib_web_btn_refresh_bg = 2130837666;
		public static final int lib_web_btn_share_bg = 2130837667;
		public static final int progress_horizontal = 2130837698;
	}
	public static final class id {
		public static final int bottom = 2131427328;
		public static final int head_arrowImageView = 2131427594;
		public static final int head_contentLayout = 2131427593;
		public static final int head_lastUpdatedTextView = 2131427597;
		public static final int head_progressBar = 2131427595;
		public static final int head_tipsTextView = 2131427596;
		public static final int left = 2131427329;
		public static final int middle = 2131427332;
		public static final int right = 2131427330;
		public static final int top = 2131427331;
		public static final int webbrowser_back = 2131427447;
		public static final int webbrowser_bottom_bar = 2131427445;
		public static final int webbrowser_close = 2131427450;
		public static final int webbrowser_forward = 2131427448;
		public static final int webbrowser_proress = 2131427446;
		public static final int webbrowser_refresh = 2131427449;
		public static final int webbrowser_webview = 2131427444;
	}
	public static final class layout {
		public static final int lib_web_browser_activity = 2130903067;
		public static final int line = 2130903068;
		public static final int pulltorefreshlistview_head = 2130903101;
	}
	public static final class string {
		public static final int app_name = 2131099648;
	}
	public static final class style {
		public static final int LibAppTheme = 2131165190;
		public static final int LibAutoCompleteTextView = 2131165189;
		public static final int LibButton = 2131165184;
		public static final int LibEditText = 2131165187;
		public static final int LibImageButton = 2131165185;
		public static final int LibListView = 2131165186;
		public static final int LibTextView = 2131165188;
		public static final int Lib_ProgressBar_Horizontal = 2131165191;
	}
	public static final class styleable {
		public static final int[] Panel = { 2130771968, 2130771969, 2130771970, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982 };

		public static final int Panel_animationDuration = 3;
		public static final int Panel_closedHandle = 7;
		public static final int Panel_content = 1;
		public static final int Panel_handle = 0;
		public static final int Panel_linearFlying = 4;
		public static final int Panel_openedHandle = 6;
		public static final int Panel_position = 2;
		public static final int Panel_weight = 5;
		public static final int[] SliderView = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977 };
		public static final int SliderView_allowSingleTap = 5;
		public static final int SliderView_animateOnClick = 6;
		public static final int SliderView_bottomOffset = 3;
		public static final int SliderView_content = 1;
		public static final int SliderView_fillContent = 9;
		public static final int SliderView_handle = 0;
		public static final int SliderView_handlePosition = 7;
		public static final int SliderView_handlePositionOffset = 8;
		public static final int SliderView_position = 2;
		public static final int SliderView_topOffset = 4;
	}
}
