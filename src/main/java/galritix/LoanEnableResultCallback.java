/*
 * Reports the result of enabling later pay on the given loan activity. Success dismisses the
 * loading dialog and shows the available balance. Errors, expired authorization and rejection each
 * show a result dialog instead.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanEnableResultCallback implements LoanAuthController.EnableLaterPayCallback {
    final LoanActivity activity;

    public LoanEnableResultCallback(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnabled(long availableBalance) {
        activity.dismissLoadingDialog();
        LoanActivity.showEnabled(activity, availableBalance);
    }

    @Override
    public void onError(String errCode, String errorMsg) {

        LoanActivity.showResultDialog(activity,
                "亲 服务正忙 请稍后再试, "+errorMsg, "", "我知道了");

    }

    @Override
    public void onAuthExpired() {
        LoanActivity.showResultDialog(activity,
                "请重新登陆", "", "我知道了");
    }

    @Override
    public void onRejected(String errCode, String errorMsg) {
        activity.dismissLoadingDialog();
        // On rejection the server message goes in the second text slot under the fixed heading,
        // while onError joins it to the first.
        LoanActivity.showResultDialog(activity,
                "开通失败", errorMsg, "我知道了");

    }
}
