/*
 * Submits a typed verification code for checking, with the controller's consume token when it has
 * one. AuthCheckListener dismisses the loading dialog shown here.
 */
package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.view.VerificationCodeView;

class CodeInputListener implements VerificationCodeView.OnCodeInputListener {

    final LoanAuthController owner;

    CodeInputListener(LoanAuthController owner) {
        this.owner = owner;
    }

    @Override
    public void onCodeInput(String authCode) {
        owner.activity.showLoadingDialog(owner.activity, "正在验证");

        // A null or empty token selects the check call that takes no token.
        if (TextUtils.isEmpty(owner.consumeToken)) {
            TopServiceAccessor
                    .getInstance()
                    .checkAuthCodeWithoutToken(authCode, owner.checkAuthListener);
        } else {
            TopServiceAccessor
                    .getInstance()
                    .checkAuthCode(owner.consumeToken, authCode, owner.checkAuthListener);
        }

    }
}
