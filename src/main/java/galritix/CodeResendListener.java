/*
 * Sends a new code when the user asks, but only after the controller's 60 second limit since the
 * last send has passed; earlier requests are ignored.
 */
package galritix;

import com.de.aligame.core.ui.view.VerificationCodeView;

class CodeResendListener implements VerificationCodeView.OnResendListener {

    final LoanAuthController owner;

    CodeResendListener(LoanAuthController owner) {
        this.owner = owner;
    }

    @Override
    public void onResend() {
        if (owner.canResendCode())
            owner.sendAuthCode();
    }
}
