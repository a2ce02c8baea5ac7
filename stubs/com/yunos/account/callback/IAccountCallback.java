/*
 * Stand-in for the TV sign-in service's callback interface (AIDL-style): the service answers an
 * authorisation check with getAuthorizeStatus and an authorisation request with getAuthorizeCode.
 * In one process the Stub is its own interface, so no parcelling is done.
 */
package com.yunos.account.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallback extends IInterface {

    void getAuthorizeStatus(boolean authorized) throws RemoteException;

    void getAuthorizeCode(int retcode, String code, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallback {
        public Stub() {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
