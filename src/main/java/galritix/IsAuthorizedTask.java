/*
 * Asks the remote service whether appKey is authorized; the reply arrives through
 * getAuthorizeStatus and reaches the listener's onStatus.
 */
package galritix;

import android.os.Bundle;
import android.os.RemoteException;

class IsAuthorizedTask extends AccountManager.AuthorizeTask{

    final AccountManager outer;
    IsAuthorizedTask(AccountManager manager, AccountManager.AuthResultListener listener, Bundle request, String appKey) {
        // Qualified super call supplies the enclosing AccountManager that the inner AuthorizeTask
        // needs.
        manager.super(listener, request);
        outer = manager;
        this.appKey = appKey;
    }

    final String appKey;

    @Override
    public void performRequest() throws RemoteException {
        outer.accountInfo.isAuthorized(appKey, callback);
    }
}
