/*
 * Builds the body of a payment dialog from an inflated layout, with an account line, a balance
 * line, up to five option slots, a reason line, and award and address panels. showConsumeInfo
 * fills the amounts and binds the sorted pay options to the slots in order. showPayInfo does the
 * same for a result page; when the code is 200 it first calls showPayResult, which adds award
 * content and a confirm option to that page before the page's options are read and bound. For an
 * award that needs an address, address mode is switched on so that left and right keys step
 * through the delivery addresses. Static accessors give code outside the class the address index,
 * the address list and the first slot.
 */
package com.de.aligame.core.ui.view;

import galritix.ConfirmClickListener;
import galritix.AgreeAddressListener;
import galritix.ConsumeDialogUtils;
import galritix.ConsumeInfo;
import galritix.FocusHighlighter;
import galritix.OptionBinder;
import galritix.PayOption;
import galritix.ResourceUtils;
import galritix.ResultPage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.api.StringUtils;
import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.internal.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BdPayCommonView extends FrameLayout{

	private View consumeView;
	
	private TextView accountTitle;
	private TextView accountBalance;
	
	private LinearLayout accountLayout;
	
	private View baodianItem1;
	
	private View baodianItem2;

	private View baodianItem3;

	private View baodianItem4;

	private View baodianItem5;
	
	private LinearLayout awardLayout;
	private LinearLayout addressLayout;
	
	private TextView reasonText;
	
	/**
	 * The five option slots in display order. Options are bound by index, so the i-th sorted
	 * option always lands in the i-th slot. shownItemViews records the slots that were made
	 * visible.
	 */
	private List<View> itemViews = new ArrayList<View>();
	private List<View> shownItemViews = new ArrayList<View>();
	/**
	 * Account TextViews that received text; showConsumeInfo and showPayInfo append to it.
	 */
	private List<View> accountTexts = new ArrayList<View>();
	
	/**
	 * Set from the result page in showPayInfo before showPayResult runs. showPayResult and
	 * dispatchKeyEvent both read it.
	 */
	private List<DeliveryAddressVO> addresses;
	
	/**
	 * Set to true only when a type 2 award has at least one address, and never reset in this
	 * class. addressIndex is the position in addresses of the address being shown.
	 */
	private boolean addressMode;
	private int addressIndex;
	
	public BdPayCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks up a string resource by name, then applies String.format with the given arguments.
	 */
	protected String formatString(String resName, Object... args) {
		return String.format(getStringByName(resName), args);
	}
	
	protected String getStringByName(String resName) {
		final int id = getStringId(resName);
		return getResources().getString(id);
	}
	
	/**
	 * Returns a string resource id by name through ResourceUtils.getStringId, so getStringByName can
	 * resolve text without generated R constants.
	 */
	protected int getStringId(String resName) {
		return ResourceUtils.getStringId(getContext(), resName);
	}
	
	protected int getResourceId(String resName){
		return ResourceUtils.getId(getContext(), resName);
	}
	
	protected int getColorId(String resName){
		return ResourceUtils.getColorId(getContext(), resName);
	}
	
	/**
	 * Ids are resolved by name at runtime, so this must run after inflation, which is why
	 * onFinishInflate calls it. The reason, award and address panels start hidden.
	 */
	private void initViews() {
		consumeView = findViewById(getResourceId("ali_de_bd_consume"));
		accountLayout = (LinearLayout) consumeView.findViewById(getResourceId("ali_de_bd_consume_account_ll"));
		accountTitle = (TextView) consumeView.findViewById(getResourceId("ali_de_bd_consume_account_title"));
		accountBalance = (TextView) consumeView.findViewById(getResourceId("ali_de_bd_consume_account_balance"));
		baodianItem1 = consumeView.findViewById(getResourceId("ali_de_bd_baodian_consume_1"));
		baodianItem2 = consumeView.findViewById(getResourceId("ali_de_bd_baodian_consume_2"));
		baodianItem3 = consumeView.findViewById(getResourceId("ali_de_bd_baodian_consume_3"));
		baodianItem4 = consumeView.findViewById(getResourceId("ali_de_bd_baodian_consume_4"));
		baodianItem5 = consumeView.findViewById(getResourceId("ali_de_bd_baodian_consume_5"));
		
		reasonText = (TextView)findViewById(getResourceId("ali_de_bd_consume_reason"));
		reasonText.setVisibility(View.GONE);
		
		awardLayout = (LinearLayout)findViewById(getResourceId("ali_de_bd_consume_result_award_ll"));
		awardLayout.setVisibility(View.GONE);

		//添加地址
		addressLayout = (LinearLayout)findViewById(getResourceId("ali_de_bd_consume_result_user_address_ll"));
		addressLayout.setVisibility(View.GONE);
		
		// 每个选项View的焦点变化由FocusHighlighter处理
		baodianItem1.setOnFocusChangeListener(new FocusHighlighter(baodianItem1, getContext()));
		baodianItem2.setOnFocusChangeListener(new FocusHighlighter(baodianItem2, getContext()));
		baodianItem3.setOnFocusChangeListener(new FocusHighlighter(baodianItem3, getContext()));
		baodianItem4.setOnFocusChangeListener(new FocusHighlighter(baodianItem4, getContext()));
		baodianItem5.setOnFocusChangeListener(new FocusHighlighter(baodianItem5, getContext()));
		
		// The order of these calls fixes each slot's index in itemViews.
		itemViews.add(baodianItem1);
		itemViews.add(baodianItem2);
		itemViews.add(baodianItem3);
		itemViews.add(baodianItem4);
		itemViews.add(baodianItem5);
	}
	
	/**
	 * Fills the three address rows. The name and phone are joined by two spaces, and province,
	 * city and area by single spaces.
	 */
	private void setAddress(DeliveryAddressVO userAddress) {
		((TextView) addressLayout.findViewById(getResourceId("ali_de_bd_consume_result_user_address_text_name")))
			.setText(userAddress.getName() + "  " + userAddress.getPhoneNumber());
		((TextView) addressLayout.findViewById(getResourceId("ali_de_bd_consume_result_user_address_text_detail")))
			.setText(userAddress.getConcreteAddress());
		((TextView) addressLayout.findViewById(getResourceId("ali_de_bd_consume_result_user_address_text_city")))
			.setText(userAddress.getProvince() + " " + userAddress.getCity() + " " + userAddress.getArea());
	}
	
	private void hideResultViews() {
		awardLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Chooses by award type. Type 1 shows the title plus an optional item message. Type 2 depends
	 * on whether addresses exist. Any other type is shown as no prize. A null award only adds the
	 * confirm option.
	 */
	private void showPayResult(ResultPage resultPage, ConsumePromotionResultDO award) {
		
		final ImageView successPic = 
				(ImageView)consumeView.findViewById(getResourceId("ali_de_bd_result_success_pic"));
		successPic.setVisibility(View.VISIBLE);
		
		// This single confirm option serves every branch except the address branch, which adds its
		// own option instead.
		final PayOption wellknownOption = PayOption.createPayConfirmOption(null, "我知道了", null, new ConfirmClickListener(this));
		
		TextView rewardMsg;
		
		if (award != null) {
			final TextView awardTitle = 
					(TextView)awardLayout.findViewById(getResourceId("ali_de_bd_consume_result_award_title"));
			
			if (award.getType() == 1) {
				awardTitle.setText(ConsumeDialogUtils.highlightFrom("恭喜您获得 " + award.getTitle(), award.getTitle()));
				awardLayout.setVisibility(View.VISIBLE);

				if(!TextUtils.isEmpty(award.getItemMsg())){
					
					rewardMsg = 
							(TextView)awardLayout.findViewById(getResourceId("ali_de_bd_consume_result_award_msg"));
					rewardMsg.setText(award.getItemMsg());
					rewardMsg.setVisibility(View.VISIBLE);
				}
				
				// Options are added to the result page's own list, which showPayInfo reads, sorts
				// and binds only after this method returns.
				resultPage.addOption(0, wellknownOption);
			} else if (award.getType() == 2) {
				awardTitle.setText(ConsumeDialogUtils.highlightFrom("恭喜您获得 " + award.getTitle(), award.getTitle()));
				awardLayout.setVisibility(View.VISIBLE);

				// With a null or empty list, only a message and the confirm option are shown. With
				// one or more addresses, the address panel opens on the first one.
				if (addresses == null || addresses.size() == 0) {
					// 如果地址不存在，用户可能还没添加地址
					rewardMsg = 
						(TextView)awardLayout.findViewById(getResourceId("ali_de_bd_consume_result_award_msg"));

					final StringBuilder builder = new StringBuilder("您还没有设置过收货地址");
					builder.append("\n请联系 客服：0000-00000000 或 旺旺：示例客服");
					rewardMsg.setText(builder.toString());
					rewardMsg.setVisibility(View.VISIBLE);
					
					// 只需直接显示消息，让用户确认即可
					resultPage.addOption(0, wellknownOption);
				} else {
					addressLayout.setVisibility(View.VISIBLE);
					
					// 设置为address mode，按 left right才可以切换地址
					addressMode = true;

					final ImageView blur = (ImageView)addressLayout.findViewById(getResourceId("ali_de_bd_consume_result_user_address_blur"));
					blur.setVisibility(View.VISIBLE);
					
					final ImageView blurSwitch = (ImageView)addressLayout.findViewById(getResourceId("ali_de_bd_consume_result_user_address_switch"));
					final LinearLayout addressTexts = (LinearLayout)addressLayout.findViewById(getResourceId("ali_de_bd_consume_result_user_address_text_ll"));
					// Resets to the first address, so left and right navigation always starts at
					// index 0.
					addressIndex = 0;
					setAddress(addresses.get(addressIndex));
					
					// The first slot's button text view goes to AgreeAddressListener along with
					// the address views and the award.
					final TextView buttonText = (TextView)baodianItem1.findViewById(ResourceUtils.getId(getContext(), "ali_de_bd_baodian_consume_button_text"));
					
					final PayOption confirmOption = 
							PayOption.createPayConfirmOption(null, "同意显示并选择收货地址", null, 
							new AgreeAddressListener(this, addressTexts, blurSwitch, blur, buttonText, award));
					resultPage.addOption(confirmOption);
				}
				
			} else {//不中奖
				
				((ImageView)awardLayout.findViewById(getResourceId("ali_de_bd_result_gift_pic"))).setVisibility(View.GONE);
				
				awardTitle.setText("本次没有中奖，下次好运奥～");
				awardTitle.setTextColor(getContext().getResources()
						.getColor(getColorId("ali_de_bd_pay_btn_txt_color_normal")));
				awardLayout.setVisibility(View.VISIBLE);
				resultPage.addOption(0, wellknownOption);
			}
		} else {
			resultPage.addOption(0, wellknownOption);
		}
	}
	
	/**
	 * Acts only on ACTION_DOWN while in address mode. The index is clamped to 0..size-1: with
	 * three addresses at index 2, RIGHT changes nothing. The event is always passed on to super,
	 * so focus movement still happens.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent evt) {
		final int keyCode = evt.getKeyCode();
		
		if (evt.getAction() == KeyEvent.ACTION_DOWN && addressMode) {
			
			// change address mode
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (addressIndex > 0) {
					addressIndex--;
					setAddress(addresses.get(addressIndex));
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (addressIndex < addresses.size() - 1) {
					addressIndex++;
					setAddress(addresses.get(addressIndex));
				}
			}
		}
		
		return super.dispatchKeyEvent(evt);
	}
	
	/**
	 * Amounts are converted with convertBaodian2Yuan for display, but the raw amount or balance is
	 * what gets passed to the highlight helpers.
	 */
	public void showConsumeInfo(ConsumeInfo consumeInfo) {
		final String accountTitleFmt = getStringByName("ali_de_bd_string_consume_account");
		final String accountTitleString = 
				String.format(accountTitleFmt, StringUtils.convertBaodian2Yuan(consumeInfo.getAmount()));
		// highlight account amount
		accountTitle.setText(ConsumeDialogUtils.highlightAmount(accountTitleString, consumeInfo.getAmount()));
		final String accountBalanceString = formatString(
				"ali_de_bd_string_consume_account_balance", StringUtils.convertBaodian2Yuan(consumeInfo.getBalance()));
		// highlight balance
		accountBalance.setText(ConsumeDialogUtils.highlightRed(accountBalanceString, consumeInfo.getBalance()));

		accountTexts.add(accountTitle);
		accountTexts.add(accountBalance);
		
		// The list is sorted in place, which changes the caller's list order. An empty list
		// returns early, so the reason visibility and the focus request are skipped.
		final List options = consumeInfo.getOptions();
		if (options != null) {
			
			final int size = options.size();
			if (size == 0) return;
			// sort option items before display on UI
			Collections.sort(options);
			
			LogUtils.d("consume", "designActivity size::"+options.size());
			
			// Each option is bound to slot i. Slots beyond the option count keep their layout
			// visibility.
			for (int i = 0; i < size; i++) {
				final PayOption option = (PayOption)options.get(i);
				final View itemView = itemViews.get(i);
				
				itemView.setVisibility(View.VISIBLE);
				shownItemViews.add(itemView);
				
				new OptionBinder(getContext(), itemView, option).bind();
			}
			
			if (consumeInfo.isReasonHidden()) {
				reasonText.setVisibility(View.GONE);
			} else {
				reasonText.setVisibility(View.VISIBLE);
			}
			
			// set focus to first item
			baodianItem1.requestFocus();
		}
	}
	
	/**
	 * Here the account line uses the page's own title and subtitle instead of resource formats. An
	 * empty subtitle hides the balance line.
	 */
	public void showPayInfo(ResultPage resultPage) {
		
		LogUtils.e("consume", "pay: " + resultPage.getPayAmount() + "    balance:  " + resultPage.getBalance());
		final String statusFmt = resultPage.getTitle();
		accountTitle.setText(ConsumeDialogUtils.highlightAmount(statusFmt, resultPage.getPayAmount()));
		
		accountTexts.add(accountTitle);
		
		final String statusSubtitle = resultPage.getSubtitle();
		if (TextUtils.isEmpty(statusSubtitle)) {
			accountBalance.setVisibility(View.GONE);
		} else {
			accountBalance.setText(ConsumeDialogUtils.highlightRed(statusSubtitle, resultPage.getBalance()));
		
			accountTexts.add(accountBalance);
		}
		
		final ConsumePromotionResultDO award = resultPage.getPromotion();
		// addresses must be assigned before showPayResult, which reads it for type 2 awards.
		addresses = resultPage.getAddresses();
		
		// 如果支付成功，则显示结果信息
		if (resultPage.getCode() == 200) {
			showPayResult(resultPage, award);
		} else {
			// 否则隐藏结果view
			hideResultViews();
		}
		
		// Read after showPayResult, so any confirm option it added is sorted and bound along with
		// the rest.
		final List options = resultPage.getOptions();
		if (options != null) {
			
			final int size = options.size();
			if (size == 0) return;
			// sort option items before display on UI
			Collections.sort(options);
			
			for (int i = 0; i < size; i++) {
				final PayOption option = (PayOption)options.get(i);
				final View itemView = itemViews.get(i);
				
				itemView.setVisibility(View.VISIBLE);
				shownItemViews.add(itemView);
				
				new OptionBinder(getContext(), itemView, option).bind();
			}

			// Focus goes to the second slot here, whereas showConsumeInfo focuses the first.
			itemViews.get(1).requestFocus();
		}
	}
		
	/**
	 * Static accessors that read private state of the given instance.
	 */
	public static int getAddressIndex(BdPayCommonView view){
		return view.addressIndex;
	}
	
	public static List getAddresses(BdPayCommonView view){
		return view.addresses;
	}
	
	public static View getFirstItemView(BdPayCommonView view){
		return view.baodianItem1;
	}
	
	/**
	 * The constructor looks up no children, so the view is usable only when inflated from XML,
	 * where this callback runs initViews.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the view is inflated from xml resource file, initViews
		initViews();
	}
	
	public void setAnimOn(boolean on) {
	}
	
}
