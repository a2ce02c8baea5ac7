/*
 * Reports the result of enabling deferred payment to the given callback, after dismissing the
 * loading dialog shown by enableLaterPay.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;

class EnableLoanListener
        implements TopServiceAccessor.LoanEnableCallback {

    final LoanAuthController owner;
    final LoanAuthController.EnableLaterPayCallback callback;

    EnableLoanListener(LoanAuthController owner, LoanAuthController.EnableLaterPayCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoanEnabled(boolean success, long quota) {
        owner.activity.dismissLoadingDialog();

        if (success) {
            callback.onEnabled(quota);
        } else {
            // A refusal carries an empty error code and a fixed message.
            callback.onRejected("", "服务器拒绝");
        }
    }

    @Override
    public void onAuthExpire() {
        owner.activity.dismissLoadingDialog();
        callback.onAuthExpired();
    }

    @Override
    public void onError(String errorCode, String msg) {
        owner.activity.dismissLoadingDialog();
        callback.onError(errorCode, msg);
    }
}
