package com.meldelia.wuhujiang;

public final class R {

	public static final class drawable {
		public static final int icon = 2130837529;
		public static final int img_tiaoguo_word = 2130837533;
	}

	public static final class string {
		public static final int Cancle = 2131099707;
		public static final int DownLoadError = 2131099710;
		public static final int GOTOSDKExitMsg = 2131099705;
		public static final int GoToSDKExitTitle = 2131099704;
		public static final int NO = 2131099709;
		public static final int NoSdCard = 2131099702;
		public static final int PleaseCheckNet = 2131099711;
		public static final int PleaseWait = 2131099697;
		public static final int Sure = 2131099706;
		public static final int SureToExitMsg = 2131099703;
		public static final int SureToExitTitle = 2131099701;
		public static final int UpdateText = 2131099699;
		public static final int UpdateTextEnd = 2131099700;
		public static final int UpdateTitle = 2131099698;
		public static final int YES = 2131099708;
		public static final int app_name = 2131099696;
		public static final int Tishi = 2131099726;
		public static final int alypay_result_4000 = 2131099715;
		public static final int alypay_result_4001 = 2131099716;
		public static final int alypay_result_4003 = 2131099717;
		public static final int alypay_result_4004 = 2131099718;
		public static final int alypay_result_4005 = 2131099719;
		public static final int alypay_result_4006 = 2131099720;
		public static final int alypay_result_4010 = 2131099721;
		public static final int alypay_result_6000 = 2131099722;
		public static final int alypay_result_6001 = 2131099723;
		public static final int alypay_result_6002 = 2131099724;
		public static final int alypay_result_9000 = 2131099714;
		public static final int cangetfreecard = 2131099729;
		public static final int cangetmiji = 2131099730;
		public static final int confirm_install = 2131099713;
		public static final int confirm_install_hint = 2131099712;
		public static final int goodmorning = 2131099732;
		public static final int goodmorningtips = 2131099733;
		public static final int gzbm = 2131099739;
		public static final int gzzbxz = 2131099737;
		public static final int imageisnotrightformedtips = 2131099734;
		public static final int installAli = 2131099725;
		public static final int jtgczrc = 2131099738;
		public static final int login_invalid = 2131099742;
		public static final int pay_failed = 2131099743;
		public static final int paying = 2131099727;
		public static final int qyhjljs = 2131099736;
		public static final int rectoolong = 2131099735;
		public static final int tilineilifull = 2131099728;
		public static final int twodaynologin = 2131099731;
		public static final int zbqhbfb = 2131099740;
		public static final int zfzgwj = 2131099741;
	}

	public static final class id {
		public static final int imageView = 2131230805;
		public static final int progress_horizontal = 2131230807;
		public static final int text = 2131230806;
	}

	public static final class layout {
		public static final int notification = 2130903059;
	}
}
