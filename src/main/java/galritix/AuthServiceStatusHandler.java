/*
 * Turns binder status reports from the connection helper into AuthManager state: it stores or
 * clears the account interface and shares it with the connector. If an interface is bound
 * afterwards, it runs fetchAuthCode. If not, and the binding failed or was lost, it clears the
 * connector's copy and reports an init error to the callback.
 */
package galritix;

import android.os.IBinder;

import com.taobao.api.internal.util.LogUtils;
import com.yunos.account.callback.IAccountInformation;

/**
 * 账号授权服务，Service 连接的状态变化处理。
 */
class AuthServiceStatusHandler implements ServiceBinder.Callback {

    final AuthManager authManager;

    AuthServiceStatusHandler(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onBound(IBinder service, int what) {
        boolean needCallbackInitError = false;
        LogUtils.d("authmanager", "binder::" + service + ",status::" + what);
        switch (what) {
            // Status 1 delivers a binder. A binder that yields no interface is treated as an init
            // failure.
            case 1:
                authManager.accountInfo = IAccountInformation.Stub.asInterface(service);
                needCallbackInitError = authManager.accountInfo == null;

                LogUtils.d("authmanager", "start authrozied when service connected");
                authManager.authService.setAccountInformation(authManager.accountInfo);
                break;
            // Statuses 2 and 3 drop the interface and report an init error. Status 4 drops it
            // without an error. Other statuses leave it unchanged.
            case 2:
            case 3:
                authManager.accountInfo = null;
                needCallbackInitError = true;
                break;
            case 4:
                authManager.accountInfo = null;
                break;
            default:
                break;
        }

        // Checked after the switch, so an unrecognised status while an interface is still bound
        // also re-runs fetchAuthCode.
        if (authManager.isServiceBound()) {
            authManager.fetchAuthCode();
        } else if (needCallbackInitError) {
            authManager.authService.setAccountInformation(null);
            if (authManager.callback != null) {
                authManager.callback.onInitError("\u521d\u59cb\u5316\u7ed1\u5b9a\u8d26\u53f7\u6388\u6743\u670d\u52a1\u5931\u8d25");
            }
        }
    }
}
