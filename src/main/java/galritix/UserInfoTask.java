/*
 * Runnable that AuthManager.getUserInfo starts on its own thread to run the user-info query in the
 * background.
 */
package galritix;

import com.de.aligame.core.api.Listeners;

class UserInfoTask implements Runnable {
    final AuthManager authManager;
    final Listeners.IGetUserinfoListener listener;

    UserInfoTask(AuthManager authManager, Listeners.IGetUserinfoListener listener) {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The token is checked again on the worker thread because it can be cleared after the
        // thread starts. Without a valid token, the listener gets -2210.
        if (AuthClient.getInstance().isTokenValid()) {
            authManager.fetchUserInfo(this.listener);
        } else if (listener != null) {
            listener.onError(-2210);
        }
    }
}
