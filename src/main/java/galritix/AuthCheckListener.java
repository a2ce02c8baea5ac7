/*
 * Handles the server's answer to a submitted verification code for the owning LoanAuthController.
 * Each outcome first dismisses the loading dialog shown when the code was entered, then updates
 * the code view and reports to the controller's callback.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;

class AuthCheckListener
        implements TopServiceAccessor.AuthCodeCheckCallback {

    private static final String ERROR_CODE_EXPIRED = "BDE00000007";
    private static final String ERROR_CODE_INCORRECT = "BDE00000005";

    final LoanAuthController owner;

    AuthCheckListener(LoanAuthController owner) {
        this.owner = owner;
    }


    @Override
    public void onAuthCodeChecked(String success, String errorCode,
                                  String msg) {
        owner.activity.dismissLoadingDialog();

        // Only the exact string "true" counts as success. Any other value is treated as a
        // rejection, and the input is cleared.
        if (success.equals("true")) {
            owner.codeView.setVisibility(View.GONE);
            owner.callback.onCheckPassed();
        } else {
            LogUtils.e("LoanUtils", "Check auth result = "
                    + "false: [" + errorCode + "]" + msg);
            owner.showIncorrectCode();
            owner.callback.onCheckRejected(errorCode, msg);
        }
    }

    @Override
    public void onAuthExpire() {
        owner.activity.dismissLoadingDialog();
        owner.callback.onCheckExpired();

        // INVISIBLE hides the code view but keeps its layout space, unlike the GONE used on
        // success.
        owner.codeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String errorCode, String msg) {
        owner.activity.dismissLoadingDialog();
        LogUtils.e("LoanUtils",
                "Check auth code error: [" + errorCode + "]" + msg);

        // Expired and incorrect codes are shown on the code view and reported as rejections. Any
        // other code goes to onCheckError without touching the view.
        if (errorCode.equals(ERROR_CODE_EXPIRED)) {
            owner.showExpiredCode();
            owner.callback.onCheckRejected(errorCode, msg);
        } else if (errorCode.equals(ERROR_CODE_INCORRECT)) {
            owner.showIncorrectCode();
            owner.callback.onCheckRejected(errorCode, msg);
        } else {
            owner.callback.onCheckError(errorCode, msg);
        }
    }
}
