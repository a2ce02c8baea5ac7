/*
 * Binds the account service with the context and bind callback stored by AccountManager.init;
 * ensureBound runs it on its own thread.
 */
package galritix;

import com.yunos.account.callback.IAccountInformation;
import com.yunos.account.services.Services;

class BindServiceTask implements Runnable {

    final AccountManager outer;

    BindServiceTask(AccountManager manager) {
        outer = manager;
    }

    @Override
    public void run() {
        Services.bindService(outer.context, IAccountInformation.class, "com.yunos.tv.accountservice", outer.callback);
    }

}
