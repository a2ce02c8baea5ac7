/*
 * Relays the result of a loan cancellation request to the controller's disable callback. Each
 * outcome first dismisses the owning activity's loading dialog. The string "true" maps to
 * onDisabled and any other value to onRejected with the error code and message. Auth expiry maps
 * to onAuthExpired and errors to onError.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;

class CancelLoanListener
        implements TopServiceAccessor.LoanCancelCallback {

    final LoanAuthController owner;
    final LoanAuthController.DisableLaterPayCallback callback;

    CancelLoanListener(LoanAuthController owner,
                       LoanAuthController.DisableLaterPayCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoanCancelled(String success, String errorCode, String msg) {
        owner.activity.dismissLoadingDialog();

        // success must not be null, since equals is called on it.
        if (success.equals("true")) {
            callback.onDisabled();
        } else {
            LogUtils.e("LoanUtils", "cancelLoan result = false");
            callback.onRejected(errorCode, msg);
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
