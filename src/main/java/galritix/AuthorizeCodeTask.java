/*
 * Asks the remote service for an authorization code for appKey; the reply reaches the listener
 * through onResult.
 */
package galritix;

import android.os.Bundle;
import android.os.RemoteException;

class AuthorizeCodeTask extends AccountManager.AuthorizeTask {

    final AccountManager outer;

    AuthorizeCodeTask(AccountManager manager, AccountManager.AuthResultListener listener, Bundle request, String appKey,
            Bundle extras) {
        // AuthorizeTask is an inner class, so this qualified super call supplies its enclosing
        // AccountManager.
        manager.super(listener, request);
        outer = manager;
        this.appKey = appKey;
        this.extras = extras;
    }

    final String appKey;
    final Bundle extras;

    @Override
    public void performRequest() throws RemoteException {
        // extras is null when authorize was called with a null bundle.
        outer.accountInfo.authorize(appKey, extras, callback);
    }

}
