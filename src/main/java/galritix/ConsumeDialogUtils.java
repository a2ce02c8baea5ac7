/*
 * Static helpers for the consume screens. buildErrorPage maps an error code to a ResultPage with
 * the matching action option, payType picks a payment mode from a TokenBean, and several methods
 * colour or size parts of display text. The remaining helpers format dates, show toasts, read the
 * auto-pay switch from SdkConfigManager and check connectivity.
 */
package galritix;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.de.aligame.core.api.StringUtils;
import com.de.aligame.core.tv.bz.config.SdkConfigManager;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.internal.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsumeDialogUtils
{

    public ConsumeDialogUtils()
    {
    }

    /**
     * Builds the page for an error result. The code selects which PayOption, if any, is attached;
     * codes outside the switch yield a page with only the message, detail and code.
     */
    public static ResultPage buildErrorPage(Context context, int code, String message, String detail, boolean withAgreement, boolean canSetSafeLock)
    {
        PayOption payOption = null;
        ResultPage resultPage = new ResultPage();
        // A null or empty message falls back to the UNKNOWN_ERROR text from ErrorMessages.
        resultPage.setMessage(TextUtils.isEmpty(message) ? ErrorMessages.getMessage("UNKNOWN_ERROR") : message);
        resultPage.setDetail(detail);
        resultPage.setCode(code);
        switch (code)
        {
        // These codes get a single confirm option whose listener finishes the activity.
        case 0:
        case 32:
        case 64:
        case 201:
        case 202:
        case 2005:
            resultPage.setOption(PayOption.createPayConfirmOption(context, "\u6211\u77E5\u9053\u4E86", null, new FinishActivityListener(context)));
            break;

        case 200:
            // Without canSetSafeLock no option is attached, and the verification-shown event is
            // tracked only when the safe-lock option is offered.
            if (canSetSafeLock)
            {
                payOption = PayOption.createSafeLockOption(context, new SafeLockListener(context));
                ConsumeTracker.trackVerificationShown();
            }
            if (payOption != null)
            {
                resultPage.setOption(payOption);
            }
            break;

        case 2006:
            // Confirm option that opens the system network settings and then finishes the
            // activity.
            resultPage.setOption(PayOption.createPayConfirmOption(context, "\u8BBE\u7F6E\u7F51\u7EDC", null, new OpenNetworkSettingsListener(context)));
            break;

        case 2007:
            AgreeProtocolListener agreeListener = new AgreeProtocolListener(context);
            // With withAgreement, setOption receives an agree option and then a view-agreement
            // option; otherwise it receives a plain confirm option that records agreement.
            if (withAgreement)
            {
                resultPage.setOption(PayOption.createAgreeOption(context, agreeListener));
                resultPage.setOption(PayOption.createViewAgreementOption(context, new ShowProtocolListener(context)));
                break;
            }
            resultPage.setOption(PayOption.createConfirmOption(context, agreeListener));
            break;

        case 2008:
            // Confirm option with id taoCoinConfim that consumes using the SNSCOIN pay button
            // type.
            resultPage.setOption(new PayOption("taoCoinConfim", "\u786E\u8BA4\u652F\u4ED8", "", new ConsumeBaodianListener(context, ConsumeType.PAY_BTN_TYPE_SNSCOIN.getType())));
            break;

        default:
            break;
        }
        return resultPage;
    }

    /**
     * Returns 0 when the token supports no payment or no branch matches, 1 for Baodian when the
     * deposit covers the quantity, 4 or 2 for credit switch with or without Alipay, and 5 for
     * Alipay alone. Branches are tried in that order: deposit 500 against quantity 300 gives 1
     * even if Alipay is supported, while deposit 200 falls through to the later checks.
     */
    public static int payType(TokenBean tokenBean)
    {
        int type = 0;
        int quantity = tokenBean.getConsumeQuantity();
        if (!tokenBean.isSupportNone())
        {
            if (tokenBean.isSupportBaodian() && tokenBean.getDeposit() >= quantity)
            {
                type = 1;
            } else
            if (tokenBean.isSupportCreditSwitch())
            {
                type = tokenBean.isSupportAlipay() ? 4 : 2;
            } else
            if (tokenBean.isSupportAlipay())
            {
                type = 5;
            }
        }
        return type;
    }

    /**
     * Colours the amount red only when text is non-empty and amount is negative; the amount is
     * cast to int, converted with convertBaodian2Yuan and searched for in text.
     */
    public static SpannableStringBuilder highlightRed(String text, long amount)
    {
        LogUtils.v("consume", "showRedColor: " + text + "   " + amount);
        SpannableStringBuilder builder;
        if (!TextUtils.isEmpty(text) && amount < 0L)
        {
            builder = new SpannableStringBuilder(text);
            int start = text.indexOf(StringUtils.convertBaodian2Yuan((int)amount));
            if (start >= 0)
            {
                // The span runs from the match to two characters before the end, leaving the last
                // two characters uncoloured.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), start, text.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else
        {
            builder = new SpannableStringBuilder(text);
        }
        return builder;
    }

    /**
     * Colours text orange from the first occurrence of keyword to the end; if keyword is absent,
     * the text is returned unstyled.
     */
    public static SpannableStringBuilder highlightFrom(String text, String keyword)
    {
        SpannableStringBuilder builder;
        if (!TextUtils.isEmpty(text))
        {
            builder = new SpannableStringBuilder(text);
            int start = text.indexOf(keyword);
            if (start >= 0)
            {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7200")), start, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else
        {
            builder = new SpannableStringBuilder(text);
        }
        return builder;
    }

    public static String formatDate(long time)
    {
        // Builds a new formatter on each call, with year, month and day fields in the default
        // locale.
        return new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5", Locale.getDefault()).format(new Date(time));
    }

    public static void showToast(Context context, String text)
    {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isAutoPaySupported()
    {
        return SdkConfigManager.getInstance().getAutoPaySupportSwitch();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only when there is an active network that is both available and connected.
        return activeNetworkInfo != null ? activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected() : false;
    }

    /**
     * Joins the two lines with a newline, sizing the first line at 26 and the second at 16 through
     * dpToPx; the newline itself gets no size span. For "ab" and "cde" the spans cover 0 to 2 and
     * 3 to 6.
     */
    public static SpannableString buildTwoLineText(String firstLine, String secondLine)
    {
        String text = firstLine + "\n" + secondLine;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(26.0F)), 0, firstLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(16.0F)), firstLine.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Works like highlightRed but colours orange, has no sign check on amount, and passes the long
     * amount without the int cast.
     */
    public static SpannableStringBuilder highlightAmount(String text, long amount)
    {
        SpannableStringBuilder builder;
        if (!TextUtils.isEmpty(text))
        {
            builder = new SpannableStringBuilder(text);
            int start = text.indexOf(StringUtils.convertBaodian2Yuan(amount));
            if (start >= 0)
            {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7200")), start, text.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else
        {
            builder = new SpannableStringBuilder(text);
        }
        return builder;
    }

}
