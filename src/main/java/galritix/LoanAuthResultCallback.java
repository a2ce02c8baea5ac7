/*
 * Turns each outcome of the loan authorization flow into a result dialog on the given loan
 * activity. The exception is a passed check, which goes on to enable later pay through the
 * activity's controller, passing the activity's enable callback. Only the send-expired and
 * send-rejected paths also dismiss the loading dialog first.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanAuthResultCallback implements LoanAuthController.LoanAuthCallback {
    final LoanActivity activity;

    public LoanAuthResultCallback(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSendExpired() {
        activity.dismissLoadingDialog();
        LoanActivity.showResultDialog(activity,
                "请重新登陆", "", "我知道了");
    }

    @Override
    public void onSendError(String errorType, String errorMsg) {
        LoanActivity.showResultDialog(activity,
                errorMsg, "", "我知道了");
    }

    @Override
    public void onCheckExpired() {
        LoanActivity.showResultDialog(activity,
                "请重新登陆", "", "我知道了");
    }

    @Override
    public void onCheckError(String errorCode, String errorMsg) {
        // The server message is joined after a comma to the fixed busy notice in the dialog's
        // first text slot.
        LoanActivity.showResultDialog(activity,
                "亲 服务正忙 请稍后再试, "+errorMsg, "", "我知道了");
    }

    @Override
    public void onSendRejected(String errorCode, String errorMsg) {
        activity.dismissLoadingDialog();
        // Unlike the check-error case, the server message goes in the dialog's second text slot,
        // not joined to the first.
        LoanActivity.showResultDialog(activity,
                "亲 服务正忙 请稍后再试", errorMsg, "我知道了");
    }

    @Override
    public void onCheckRejected(String errorCode, String errorMsg) {

    }

    @Override
    public void onCheckPassed() {
        LoanActivity.getController(activity).enableLaterPay(LoanActivity.getEnableCallback(activity));
    }
}
