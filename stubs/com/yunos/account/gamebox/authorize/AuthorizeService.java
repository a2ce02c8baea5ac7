/*
 * Stand-in for the TV sign-in service's AuthorizeService: the binder it hands out. It answers for the
 * account signed in on the TV (none when null): the login state (200 when signed in), whether an app
 * is authorised, and an authorisation request, which it grants by opening a session of the account in
 * the remote service stand-in and answering that session as the token (-1001); with no account signed
 * in it answers -1003. The request's extras come back with the answer.
 */
package com.yunos.account.gamebox.authorize;

import android.os.Bundle;
import android.os.RemoteException;

import com.taobao.api.LocalTopService;
import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.callback.IAccountInformation;

import java.util.HashSet;
import java.util.Set;

public class AuthorizeService extends IAccountInformation.Stub {

    private final String account;
    private final Set<String> authorizedApps = new HashSet<String>();

    public AuthorizeService(String account) {
        this.account = account;
    }

    @Override
    public int getLoginState() throws RemoteException {
        return account != null ? 200 : 0;
    }

    @Override
    public void isAuthorized(String appKey, IAccountCallback callback) throws RemoteException {
        boolean authorized;
        synchronized (authorizedApps) {
            authorized = account != null && authorizedApps.contains(appKey);
        }
        callback.getAuthorizeStatus(authorized);
    }

    @Override
    public void authorize(String appKey, Bundle extras, IAccountCallback callback) throws RemoteException {
        if (account == null) {
            callback.getAuthorizeCode(-1003, null, extras);
            return;
        }
        synchronized (authorizedApps) {
            authorizedApps.add(appKey);
        }
        callback.getAuthorizeCode(-1001, LocalTopService.openSession(account), extras);
    }
}
