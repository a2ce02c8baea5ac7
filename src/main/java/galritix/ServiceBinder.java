package galritix;

import com.yunos.account.services.Services;

/**
 * Binding of the account service: the callback AccountManager hands to Services.bindService and
 * AuthServiceStatusHandler implements. Status 1 connected (with the binder), 2 bind failed, 3
 * connection lost, 4 unbound.
 */
public class ServiceBinder {

    public interface Callback extends Services.BindCallback {
    }
}
