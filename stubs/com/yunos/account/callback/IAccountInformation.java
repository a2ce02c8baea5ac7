/*
 * Stand-in for the TV sign-in service's interface (AIDL-style): the login state of the TV's account,
 * whether an app is authorised, and a request to authorise an app. In one process the binder the
 * service hands out is the interface itself, so asInterface returns it.
 */
package com.yunos.account.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountInformation extends IInterface {

    int getLoginState() throws RemoteException;

    void isAuthorized(String appKey, IAccountCallback callback) throws RemoteException;

    void authorize(String appKey, Bundle extras, IAccountCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAccountInformation {

        public static IAccountInformation asInterface(IBinder binder) {
            return binder instanceof IAccountInformation ? (IAccountInformation) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
