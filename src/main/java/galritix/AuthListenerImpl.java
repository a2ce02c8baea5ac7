/*
 * Receives the outcome of the authorization that PaymentManager.startPay starts and reports it to
 * the waiting payListener. Every path except a flagged cancel clears payListener, so one
 * authorization answers one pay request.
 */
package galritix;

import com.de.aligame.core.api.Listeners;

class AuthListenerImpl implements Listeners.IAuthListener {

    final PaymentManager manager;

    AuthListenerImpl(PaymentManager mgr) {
        manager = mgr;
    }

    @Override
    public void onAuthCancel() {

        // A set cancelFlag turns one cancel into onSuccess; the flag is reset and payListener is
        // kept.
        if (PaymentManager.cancelFlag) {
            PaymentManager.cancelFlag = false;
            if (manager.payListener != null) {
                manager.payListener.onSuccess();
            }
        } else {
            manager.dispatchPayState(manager.payListener);
            manager.payListener = null;
        }
    }

    @Override
    public void onAuthError(int code, String msg) {
        manager.dispatchPayState(manager.payListener);
        manager.payListener = null;
    }

    @Override
    public void onAuthSucess(int code) {

        manager.dispatchPayState(manager.payListener);
        manager.payListener = null;

    }

    @Override
    public void onLogout() {
        // Logout drops the waiting listener without notifying it.
        manager.payListener = null;
    }

}
