/*
 * Describes one choice in a payment menu: a type string, a title and subtitle, an enabled state, a
 * listener, and an index that sets the order when options are sorted. Factory methods build each
 * kind from string resources. Several of them set a fixed index (balance 1, loan 2, SnSCoin 3,
 * TYPE_ALIPAY 4, custom 5), overriding the one the constructor took from ConsumeType; the other
 * factories keep the constructor's index.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.api.StringUtils;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.internal.util.LogUtils;

import java.util.HashSet;

public class PayOption implements Comparable{
    public String type;
    public String title;
    public String subtitle;
    public PayOptionListener listener;
    public int index;
    public boolean enabled;

    private static final String TYPE_ALIPAY = "Alipay";

    private static final String TYPE_LOAN = "Loan";

    private static final String TYPE_DEPOSIT = "Balance";

    /**
     * Holds the five payment type strings. The set is public and mutable, so other code can add to
     * it.
     */
    public static HashSet<String> VALID_TYPES = new HashSet<>();

    static {
        VALID_TYPES.add(TYPE_ALIPAY);
        VALID_TYPES.add(TYPE_DEPOSIT);
        VALID_TYPES.add(TYPE_LOAN);
        VALID_TYPES.add("SnSCoin");
        VALID_TYPES.add("TmallPoint");
    }

    public static PayOption createLoanOption(Context context, int quota,
                                           PayOptionListener l, boolean enabled) {

        // StringUtils.convertBaodian2Yuan converts the quota before it is formatted into the title
        // resource.
        final String title =
                String.format(getString(context, "ali_de_bd_pay_choice_credit_btn_title"),
                        StringUtils.convertBaodian2Yuan(quota));
        final String subtitle = getString(context, "ali_de_bd_pay_choice_credit_btn_sub_title");
        PayOption option = new PayOption(TYPE_LOAN, title, subtitle, l, enabled);
        option.index = 2;
        return option;
    }

    public static PayOption createAlipayOption(Context context, long price, int originPrice,
                                             PayOptionListener l, boolean enabled) {
        final String title = String.format(getString(context, "ali_de_bd_pay_choice_alipay_btn_title"), StringUtils.convertBaodian2Yuan(price));
        // The subtitle with the original price appears only when originPrice is positive;
        // otherwise it is empty.
        final String subtitle = originPrice > 0 ? String.format(getString(context, "ali_de_bd_pay_choice_alipay_btn_sub_title"), StringUtils.convertBaodian2Yuan(originPrice)) : "";
        PayOption option = new PayOption(TYPE_ALIPAY, title, subtitle, l, enabled);
        option.index = 4;
        return option;
    }

    public static PayOption createAgreeOption(Context context, PayOptionListener l) {
        final String title = getString(context, "ali_de_bd_string_consume_loan_agree");
        // Uses the four-argument constructor, so enabled stays false and the index comes only from
        // ConsumeType.
        return new PayOption("aggreeProtoal", title, "", l);
    }


    public static PayOption createBalanceOption(Context context, PayOptionListener l, boolean enabled) {
        final String title = getString(context, "ali_de_bd_pay_choice_deposit_btn_title");
        PayOption option = new PayOption(TYPE_DEPOSIT, title, "", l, enabled);
        option.index = 1;
        return option;
    }

    public static PayOption createCustomOption(Context context, String title, String type, PayOptionListener l) {
        // Custom options are always created disabled, with a null subtitle.
        PayOption option = new PayOption(type, title, null, l, false);
        option.index = 5;
        return option;
    }

    public static PayOption createTaoCoinOption(Context context, int coin, PayOptionListener l, boolean enabled) {
        final String title = String.format(getString(context, "ali_de_bd_pay_choice_tao_coin_btn_title"), coin);
        PayOption option = new PayOption("SnSCoin", title, "", l, enabled);
        option.index = 3;
        return option;
    }

    public static PayOption createConfirmOption(Context context, PayOptionListener l) {
        return new PayOption("coonfirmPay", "确认支付", null, l);
    }

    public static PayOption createPayConfirmOption(Context context, String title, String subtitle, PayOptionListener l) {
        return new PayOption("payconfirm", title, subtitle, l);
    }

    public static PayOption createViewAgreementOption(Context context, PayOptionListener l) {
        return new PayOption("showProtoal", "查看协议", "", l);
    }

    public static PayOption createSafeLockOption(Context context, PayOptionListener l) {
        return new PayOption("safeLock", "设置支付安全锁", null, l);
    }

    private static String getString(Context context, String name) {
        return ResourceUtils.getString(context, name);
    }

    public PayOption(String type, String title, String subtitle, PayOptionListener l) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = l;
        // index starts as the ordinal of the ConsumeType named by type, and stays 0 when fromName
        // returns null.
        ConsumeType ct = ConsumeType.fromName(type);
        if (ct != null) {
            index = ct.ordinal();
        }
    }

    public PayOption(String type, String title, String subtitle, PayOptionListener l, boolean enabled) {
       // The four-argument form alone leaves enabled false.
       this(type, title, subtitle, l);
        this.enabled = enabled;
    }



    /**
     * Uses plain subtraction, so a negative result sorts this option first. Example: balance (1)
     * against TYPE_ALIPAY (4) gives -3, so balance comes first.
     */
    public int compareIndex(PayOption another) {
        LogUtils.d("Consume", "this.mIndex=" + this.index +" another.mIndex=" + another.index);
        return this.index - another.index;
    }

    @Override
    public int compareTo(Object another) {
        // The cast is unchecked; comparing with anything other than a PayOption throws
        // ClassCastException.
        return compareIndex((PayOption)another);
    }

    public interface PayOptionListener {
        void onSelected(String type);
    }

}
