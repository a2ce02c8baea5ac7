/*
 * Parses a consume token string of the form tag-accessory-crc into the payment details of one
 * transaction. buildFromStr passes a non-empty string to parseBean, which maps '.' and '_' back to
 * '+' and '/', splits on '-', and checks the hex CRC32 against the raw token text before its last
 * '-'. Only if the CRC matches does parseTokenAccessory run: it Base64-decodes the accessory as
 * GBK JSON and either keeps just a QR code or, when no error code is found, fills the amounts,
 * flags and two bit-mask switch tables. Those tables are transient, so readObject rebuilds them
 * after deserialization; the isSupport methods read them.
 */
package com.de.aligame.core.tv.models;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseBooleanArray;

import com.taobao.api.internal.util.LogUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 泛Token解析类，用于对根据消费Token返回的String结果进行解析使用
 * 
 */
public class TokenBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 消费类型：宝点 */
	public static final int CONSUME_TOKEN_UI_SWITCH_KEY_BAODIAN = 4;
	/** 消费类型：天猫积分 */
	public static final int CONSUME_TOKEN_UI_SWITCH_KEY_TMALL = 3;
	/** 消费类型：虚拟货币TCoin */
	public static final int CONSUME_TOKEN_UI_SWITCH_KEY_SNS = 2;
	/** 消费类型：信用额度 */
	public static final int CONSUME_TOKEN_UI_SWITCH_KEY_CREDIT = 1;


	/**
	 * Highest payment-type key: optionFilter and consumePromotionOptionFilter read option bits 0
	 * to 4 as keys 1 to this value.
	 */
	private static final int CONSUME_TOKEN_UI_SWITCH_KEY_ACOUNT = 5;
	/** 支付宝关联账户Key */
	public static final int CONSUME_TOKEN_UI_SWITCH_KEY_ALIPAY = 5;
	/** 用户未绑定支付账户时的错误码 */
	public static final String CTEK_USER_NOT_BOUND_PAY_ACCOUNT = "USER_NOT_BOUND_PAY_ACCOUNT";
	/** 是否启用Alipay */
	private static final String CONSUME_TOKEN_TAG_IS_BOUND_ALIPAY = "enable_pay";
	private static final String CONSUME_TOKEN_TAG_SNS_CONSUME = "sns_consume";
	private static final String CONSUME_TOKEN_TAG_QR_CODE = "qrCode";
	/** 是否自动划账 */
	private static final String CONSUME_TOKEN_TAG_IS_AUTO_PAYMENT = "is_auto_payment";

	/** 充值的是否自动扣费的时间点 */
	private static final String CONSUME_TOKEN_TAG_AUTO_PAYMENT_DATE = "auto_payment_date";
	private static final String CONSUME_TOKEN_TAG_TMALL_CONSUME = "tmall_consume";
	private static final String CONSUME_TOKEN_TAG_SNS_LIMIT = "sns_limit";
	private static final String CONSUME_TOKEN_TAG_TMALL_LIMIT = "tmall_limit";
	private static final String CONSUME_TOKEN_TAG_OPTION = "option";

	private static final String CONSUME_TOKEN_TAG_PAY_ERR_MSG = "pay_error_msg";
	private static final String CONSUME_TOKEN_TAG_IS_OUT_DATE = "is_out_date";
	private static final String CONSUME_TOKEN_TAG_DEPOSIT = "deposit";
	private static final String CONSUME_TOKEN_TAG_FIRST_DET_NOT_PAY = "is_first_lend";
	private static final String CONSUME_TOKEN_TAG_SHORTAGE = "shortage";
	private static final String CONSUME_TOKEN_TAG_AMOUNT = "amount";
	private static final String CONSUME_TOKEN_TAG_ERR_CODE = "errcode";
	private static final String CONSUME_TOKEN_TAG_IS_RECOMMEND_PUBLIC = "public_is_recommend";

	private static final String CONSUME_TOKEN_TAG_CREDIT_LIMIT = "credit_limit";
	private static final String CONSUME_TOKEN_TAG_CREDIT = "credit";
	private static final String CONSUME_TOKEN_TAG_IS_APP_CREDIT = "is_app_credit";
	/** 用户是否开通了信用帐户 */
	private static final String CONSUME_TOKEN_TAG_IS_USER_CREDIT = "is_user_credit";
	/** 用户是否签署了协议 */
	private static final String CONSUME_TOKEN_TAG_IS_SIGNED = "is_signed";
	private static final String CONSUME_TOKEN_TAG_CREDIT_PERIOD = "credit_period";
	/** 优惠绑定项TAG名称 */
	private static final String CONSUME_TOKEN_TAG_CONSUME_PROMOTION = "consume_promotion";
	private static final String CONSUME_PROMOTION_OPTION = "consume_promotion_option";

	/**
	 * Set to true only by a successful parse, either the QR code branch or the error-free branch
	 * of parseTokenAccessory.
	 */
	private boolean mIsAvailable = false;
	/** 是否首次借款未归还 */
	private boolean mIsFirstDebtNotPay;
	/** 信用借款是否到期 */
	private boolean mIsLoanExpaired;
	/** 是否支持信用借款 */
	private boolean mIsSupportLoan;
	/** 是否签署了协议 */
	private boolean mIsSigned;
	/** 是否需要转入推荐付费环节 */
	private boolean mIsNeedRecommod;
	/** 是否是信用账户 */
	private boolean mIsUserCredit;
	/**
	 * Starts as true, matching the default parseTokenAccessory uses when enable_pay is missing.
	 */
	private boolean mIsBoundAliPay = true;

	/** 支付的到期时间 */
	private String mDeadline;
	/** 是否自动划账 */
	private boolean mIsAutoPayment;
	/** 交易自动付费过期时间点 */
	private long mAutoPaymentDate;
	/** 用户信用额度，单位为分 */
	private int mLoanBalance;
	
	/**
	 * False only when the accessory sets enable_pay to false, in which case mErrCode is
	 * USER_NOT_BOUND_PAY_ACCOUNT.
	 */
	public boolean isBoundAliPay() {
		return mIsBoundAliPay;
	}

	/** 用户获得的天猫积分 */
	private int mTmallConsume;
	/** 用户获得的tCoin */
	private int mSnsConsume;
	/** 原始消费token */
	private String mToken;
	/** 加密的verifyCode */
	private long mCrc;

	/** 用户的余额,单位：分 */
	private int mDeposit;
	/** 当次交易用户还需支付部分 */
	private int mLoan;
	/** 交易总额,单位：分 */
	private int mConsumeQuantity;
	/** 信用额度(Det) */
	private int mDet;
	/** 天猫积分的总额 */
	private int mTmallLimit;
	/** tCoin的总额 */
	private int mSnsLimit;
	/** 支持的支付方式位标识 */
	private long mOption;

	/** 优惠标识符 */
	private int mConsumePromotion;

	/** 优惠标识项 */
	private long mConsumePromotionOption;

	/** ali pay qrCode */
	private String mQrCode;

	/**
	 * Maps key i to true for each payment bit set in mOption and holds no false entries; it stays
	 * null if parsing never reached optionFilter.
	 */
	private transient SparseBooleanArray uiSwitchs;
	/** 优惠绑定项开关 */
	private transient SparseBooleanArray uiConsumePromotionSwitchs;
	/** 错误码 */
	private String mErrCode;

	/**
	 * Reached only through buildFromStr, which returns null for null or empty input instead of
	 * building a bean.
	 */
	private TokenBean(String token) {
		parseBean(token);
	}

	/***
	 * 通过获取token返回的字符串来构造一个TokenBean对象
	 * 
	 * @param str
	 *            request token返回值
	 * @return token包装对象
	 */
	public static TokenBean buildFromStr(String str) {
		if (!TextUtils.isEmpty(str)) {
			return new TokenBean(str);
		}
		return null;
	}

	/**
	 * Returns the CRC32 of the text's bytes in the platform default charset, or 0 for null or
	 * empty text.
	 */
	private long calCrcForString(String string) {
		long returnValue = 0L;
		if (!TextUtils.isEmpty(string)) {
			CRC32 crc32 = new CRC32();
			crc32.update(string.getBytes());
			returnValue = crc32.getValue();
		}
		return returnValue;
	}

	private void consumePromotionOptionFilter(long consumePromotionOption) {
		if (uiConsumePromotionSwitchs == null) {
			uiConsumePromotionSwitchs = new SparseBooleanArray();
		}
		// Unlike optionFilter, every key from 1 to 5 gets an entry, true or false; for example,
		// option 9 (binary 01001) sets keys 1 and 4 true and keys 2, 3 and 5 false.
		for (int i = 1; i <= CONSUME_TOKEN_UI_SWITCH_KEY_ACOUNT; i++) {
			long boundType = 1L << (i - 1);
			uiConsumePromotionSwitchs.put(i,
					(consumePromotionOption & boundType) > 0);
		}
	}

	private String filterToken(String str) {
		String returnValue = null;
		if (!TextUtils.isEmpty(str)) {
			// Turns the two substituted characters back into Base64 '+' and '/'; '-' is untouched,
			// so the split in parseBean still finds the separators.
			returnValue = str.replace(".", "+").replace("_", "/");
		}
		return returnValue;
	}

	/** The switches are not serializable: a read copy builds them again from the options, as parsing did. */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// A stored error code means parsing stopped before optionFilter ran, so the switches stay
		// null, as they were after parsing.
		if (TextUtils.isEmpty(mErrCode)) {
			optionFilter(mOption);
		}
		// Uses the same condition as parseTokenAccessory, so a zero or negative promotion option
		// leaves these switches null.
		if (mConsumePromotionOption > 0) {
			consumePromotionOptionFilter(mConsumePromotionOption);
		}
	}

	private boolean isPassCrcVerified(String token, long crcFromString) {
		// parseBean calls this only after the split gives at least three parts, and filterToken
		// never adds or removes '-', so lastIndexOf is never -1 here; for "T-ABC-1f" the CRC
		// covers "T-ABC".
		String plainText = token.substring(0, token.lastIndexOf("-"));
		long crcFromText = calCrcForString(plainText);
		return crcFromString == crcFromText;
	}

	private void optionFilter(long option) {
		if (uiSwitchs == null) {
			uiSwitchs = new SparseBooleanArray();
		}
		// Bit i-1 marks key i: option 22 (binary 10110) stores keys 2, 3 and 5, so size() is 3 and
		// isOnlySupport returns false for every key.
		for (int i = 1; i <= CONSUME_TOKEN_UI_SWITCH_KEY_ACOUNT; i++) {
			long boundType = 1L << (i - 1);
			// only supported payment types are stored, so size() counts them
			if ((option & boundType) > 0) {
				uiSwitchs.put(i, true);
			}
		}
	}

	private boolean parseTokenAccessory(String plainTextOfToken) {
		boolean returnValue = false;
		String token = plainTextOfToken;
		// the accessory is a Base64 encoded, GBK encoded JSON object

		try {
			// If GBK is unsupported, the text is left Base64-encoded and goes on to the JSON
			// parser as it is.
			token = new String(Base64.decode(token, Base64.DEFAULT), "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		LogUtils.v("consume", "tokenbean = " + token);
		JSONObject jsonObject = null;
		boolean isJSONObjectValid = false;
		try {
			// Invalid JSON leaves jsonObject null, so the method returns false and sets no field.
			jsonObject = new JSONObject(token);
			isJSONObjectValid = true;
		} catch (JSONException e) {
			LogUtils.v(e.toString());
		}
		LogUtils.v(
				"consume",
				"parseTokenAccessory json = "
						+ (jsonObject == null ? null : jsonObject.toString()));
		if (jsonObject != null) {
			// A QR code token carries no amounts or options: the bean becomes available with only
			// mQrCode set and no switch table.
			if (jsonObject.has(CONSUME_TOKEN_TAG_QR_CODE)) {
				mQrCode = jsonObject.optString(CONSUME_TOKEN_TAG_QR_CODE);
				mIsAvailable = true;
				returnValue = true;
			} else {
				mIsBoundAliPay = jsonObject.optBoolean(
						CONSUME_TOKEN_TAG_IS_BOUND_ALIPAY, true);

				mOption = jsonObject.optLong(CONSUME_TOKEN_TAG_OPTION);

				mAutoPaymentDate = jsonObject.optLong(
						CONSUME_TOKEN_TAG_AUTO_PAYMENT_DATE, 0);
				mIsAutoPayment = jsonObject.optBoolean(
						CONSUME_TOKEN_TAG_IS_AUTO_PAYMENT, false);

				// The error code is chosen in this order: an unbound account wins; otherwise a
				// zero or negative option takes the readable pay_error_msg, and a positive option
				// takes errcode.
				if (!mIsBoundAliPay) {
					mErrCode = CTEK_USER_NOT_BOUND_PAY_ACCOUNT;
				} else {
					if (mOption <= 0) {
						mErrCode = jsonObject
								.optString(CONSUME_TOKEN_TAG_PAY_ERR_MSG);
						if (!TextUtils.isEmpty(mErrCode)) {
							try {
								mErrCode = new String(mErrCode.getBytes(
										"UTF-8"), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					} else {
						mErrCode = jsonObject
								.optString(CONSUME_TOKEN_TAG_ERR_CODE);
					}
				}

				// Any non-empty error code skips all remaining fields, so amounts stay 0, the
				// switches stay null and isAvailable stays false.
				if (!TextUtils.isEmpty(mErrCode)) {
					LogUtils.v("消费token错误 mErrCode = " + mErrCode);
				} else {
					mDeposit = jsonObject.optInt(CONSUME_TOKEN_TAG_DEPOSIT);
					mConsumeQuantity = jsonObject
							.optInt(CONSUME_TOKEN_TAG_AMOUNT);
					mLoan = jsonObject.optInt(CONSUME_TOKEN_TAG_SHORTAGE);
					mLoanBalance = jsonObject
							.optInt(CONSUME_TOKEN_TAG_CREDIT_LIMIT);
					mDet = jsonObject.optInt(CONSUME_TOKEN_TAG_CREDIT);
					// Only this branch and readObject fill uiSwitchs, so the isSupport and
					// isOnlySupport methods return false until one of them has run.
					optionFilter(mOption);
					mSnsLimit = jsonObject.optInt(CONSUME_TOKEN_TAG_SNS_LIMIT);
					mTmallLimit = jsonObject
							.optInt(CONSUME_TOKEN_TAG_TMALL_LIMIT);

					mSnsConsume = jsonObject
							.optInt(CONSUME_TOKEN_TAG_SNS_CONSUME);
					mTmallConsume = jsonObject
							.optInt(CONSUME_TOKEN_TAG_TMALL_CONSUME);

					mIsSigned = jsonObject
							.optBoolean(CONSUME_TOKEN_TAG_IS_SIGNED);
					mIsUserCredit = jsonObject
							.optBoolean(CONSUME_TOKEN_TAG_IS_USER_CREDIT);
					mIsSupportLoan = jsonObject
							.optBoolean(CONSUME_TOKEN_TAG_IS_APP_CREDIT);
					mIsLoanExpaired = jsonObject
							.optBoolean(CONSUME_TOKEN_TAG_IS_OUT_DATE);
					mIsFirstDebtNotPay = jsonObject
							.optBoolean(CONSUME_TOKEN_TAG_FIRST_DET_NOT_PAY);
					mIsNeedRecommod = jsonObject
							.optBoolean(CONSUME_TOKEN_TAG_IS_RECOMMEND_PUBLIC);
					mDeadline = jsonObject
							.optString(CONSUME_TOKEN_TAG_CREDIT_PERIOD);
					mConsumePromotion = jsonObject
							.optInt(CONSUME_TOKEN_TAG_CONSUME_PROMOTION);

					mConsumePromotionOption = jsonObject
							.optLong(CONSUME_PROMOTION_OPTION);

					if (mConsumePromotionOption > 0) {
						consumePromotionOptionFilter(mConsumePromotionOption);
					}

					mIsAvailable = true;
					// isJSONObjectValid is always true once jsonObject is non-null, so this branch
					// returns true; parseBean does not use the result.
					returnValue = isJSONObjectValid;
				}
			}
		}
		return returnValue;
	}

	public boolean IsAutoPayment() {
		return mIsAutoPayment;
	}

	/***
	 * 获取充值的是否自动扣费的时间点
	 * 
	 * @return
	 */
	public long getAutoPaymentDate() {
		return mAutoPaymentDate;
	}

	public int getConsumePromotion() {
		return mConsumePromotion;
	}

	/***
	 * 获取当次交易总金额
	 * 
	 * @return
	 */
	public int getConsumeQuantity() {
		return mConsumeQuantity;
	}

	public String getDeadline() {
		return mDeadline;
	}

	/**
	 * 获取用户余额
	 * 
	 * @return
	 */
	public int getDeposit() {
		return mDeposit;
	}

	/***
	 * 获取信用额度,使用此标识需要验证是否支持信用借款
	 * 
	 * @return
	 */
	public int getDet() {
		return mDet;
	}

	/***
	 * 获取当次交易的错误码，为空表示没有错误
	 * 
	 * @return
	 */
	public String getErrCode() {
		return mErrCode;
	}

	/***
	 * 获取当次交易用户还需支付部分,使用此标识需要验证是否支持信用借款
	 * 
	 * @return
	 */
	public int getLoan() {
		return mLoan;
	}

	/***
	 * 获取当次交易用户信用余额
	 * 
	 * @return
	 */
	public int getLoanBalance() {
		return mLoanBalance;
	}

	/***
	 * 获取消费选项，可判断当次交易是否可以执行
	 * 
	 * @return
	 */
	public long getOption() {
		// Raw bit mask in which bit i-1 stands for the CONSUME_TOKEN_UI_SWITCH_KEY value i.
		return mOption;
	}

	/***
	 * 获取当前用户设定的此次交易可获得的tCoin数量
	 * 
	 * @return
	 */
	public int getSnsConsume() {
		return mSnsConsume;
	}

	/***
	 * 获取用户当次交易可以获得的tCoin最大值
	 * 
	 * @return
	 */
	public int getSnsLimit() {
		return mSnsLimit;
	}

	/***
	 * 获取当前用户设定的此次交易可获得的天猫积分数量
	 * 
	 * @return
	 */
	public int getTmallConsume() {
		return mTmallConsume;
	}

	/***
	 * 获取用户当次交易可以获得的天猫积分最大值
	 * 
	 * @return
	 */
	public int getTmallLimit() {
		return mTmallLimit;
	}

	/***
	 * 获取当前的token
	 * 
	 * @return
	 */
	public String getToken() {
		// Returns the token exactly as given, before the character substitution done by
		// filterToken.
		return mToken;
	}

	public String getmQrCode() {
		return mQrCode;
	}

	/***
	 * 验证此bean是否能正常使用
	 * 
	 * @return 如果是true说明可以正常使用且尚未有服务端校验错误
	 */
	public boolean isAvailable() {
		// False when the input failed the part count, CRC or JSON checks, or when the accessory
		// carried an error code.
		return mIsAvailable;
	}

	/***
	 * 首次借款是否未还
	 * 
	 * @return
	 */
	public boolean isFirstDebtNotPay() {
		return mIsFirstDebtNotPay;
	}

	/**
	 * 获取信用借款是否到期
	 * 
	 * @return
	 */
	public boolean isIsLoanExpaired() {
		return mIsLoanExpaired;
	}

	/***
	 * 此标识当返回true时配合Det使用
	 * 
	 * @return
	 */
	public boolean isIsSupportLoan() {
		return mIsSupportLoan;
	}

	/***
	 * 获取用户是否开通了信用帐户
	 * 
	 * @return
	 */
	public boolean isIsUserCredit() {
		return mIsUserCredit;
	}

	/***
	 * 是否需要转入推荐付费环节
	 * 
	 * @return
	 */
	public boolean isNeedRecommod() {
		return mIsNeedRecommod;
	}

	/***
	 * 是否仅仅支持此一种方式支付
	 * @param id 请参见$CONSUME_TOKEN_UI_SWITCH_KEY开头的静态值
	 * @return
	 */
	public boolean isOnlySupport(int id) {
		// Exactly one supported type leaves one entry in uiSwitchs; option 4 stores only key 3, so
		// isOnlySupportTmallPoint is true and isOnlySupportTCoin is false.
		if (uiSwitchs != null && uiSwitchs.size() == 1) {
			return uiSwitchs.get(id);
		}
		return false;
	}

	/***
	 * 当次支付是否仅仅支持TCoin方式支付
	 * 
	 * @return 仅支持tCoin返回true
	 */
	public boolean isOnlySupportTCoin() {
		return isOnlySupport(CONSUME_TOKEN_UI_SWITCH_KEY_SNS);
	}

	/***
	 * 当次支付是否仅仅支持天猫积分方式支付
	 * 
	 * @return 仅支持天猫积分返回true
	 */
	public boolean isOnlySupportTmallPoint() {
		return isOnlySupport(CONSUME_TOKEN_UI_SWITCH_KEY_TMALL);
	}

	public boolean isSigned() {
		return mIsSigned;
	}

	public boolean isSupport(int id) {
		// Keys absent from the table, including any outside 1 to 5, read as false.
		if (uiSwitchs != null) {
			return uiSwitchs.get(id);
		}
		return false;
	}

	/***
	 * 当次交易是否支持支付宝支付
	 * @return
	 */
	public boolean isSupportAlipay() {
		return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_ALIPAY);
	}

	/***
	 * 是否支持宝点支付
	 * 
	 * @return
	 */
	public boolean isSupportBaodian() {
		return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_BAODIAN);
	}

	/***
	 * 是否支持信用额度方式支付，使用此标识需要验证是否支持信用借款
	 * 
	 * @return 支持信用额度返回true
	 */
	public boolean isSupportCreditSwitch() {
		return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_CREDIT);
	}

	public boolean isSupportNone() {
		// Tests the raw mask, so it is also true when parsing stopped before the option was read,
		// as with a QR code token or a failed CRC check.
		return mOption == 0;
	}

	public boolean isSupportPromotion(int id) {
		// This table is null unless consume_promotion_option was positive, in which case keys 1 to
		// 5 all have entries.
		if (uiConsumePromotionSwitchs != null) {
			return uiConsumePromotionSwitchs.get(id);
		}
		return false;
	}

	/***
	 * 是否支持TCoin方式支付
	 * 
	 * @return 支持tCoin返回true
	 */
	public boolean isSupportTCoin() {
		return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_SNS);
	}

	/***
	 * 是否支持天猫积分方式支付
	 * 
	 * @return 支持天猫积分返回true
	 */
	public boolean isSupportTmallPoint() {
		return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_TMALL);
	}

	protected void parseBean(String token) {
		if (!TextUtils.isEmpty(token)) {
			mToken = token;
			token = filterToken(token);
			// A token with fewer than three parts, or with an empty tag or accessory, is left
			// unparsed and unavailable.
			String[] tokens = token.split("-");
			String tag = null;
			String accessory = null;
			// token format: tag-accessory-crc
			if (tokens != null && tokens.length >= 3) {
				tag = tokens[0];
				accessory = tokens[1];
				// The third part is read as hex, and a non-hex value throws NumberFormatException
				// out of buildFromStr.
				mCrc = Long.valueOf(tokens[2], 16);

				if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(accessory)) {
					// The check runs on mToken, the unfiltered input, not on the filtered parts.
					if (isPassCrcVerified(mToken, mCrc)) {
						parseTokenAccessory(accessory);
					}
				}
			}

		}

	}

	/**
	 * This setter and the two below overwrite parsed values without touching the switch tables or
	 * mIsAvailable.
	 */
	public void setAutoPayment(boolean is) {
		mIsAutoPayment = is;
	}

	public void setAutoPaymentDate(long time) {
		mAutoPaymentDate = time;
	}

	public void setmQrCode(String code) {
		mQrCode = code;
	}
}
