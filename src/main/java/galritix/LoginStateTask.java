/*
 * Reads the login state from the remote service on a pool thread, on behalf of
 * AccountManager.getLoginState.
 */
package galritix;

import android.os.RemoteException;

import java.util.concurrent.Callable;

class LoginStateTask implements Callable<Integer> {

    final AccountManager outer;

    LoginStateTask(AccountManager account) {
        outer = account;
    }

    /**
     * Yields -1 both when no account interface is set and when the remote call fails, so callers
     * cannot tell these two cases apart.
     */
    public Integer queryLoginState() throws Exception {
        try {
            if (outer.accountInfo != null)
                return Integer.valueOf(outer.accountInfo.getLoginState());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Integer.valueOf(-1);
    }

    @Override
    public Integer call() throws Exception {
      return queryLoginState();
    }
}
