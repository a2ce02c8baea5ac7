/*
 * Hands the game's init and auth listeners, wrapped as one pair, to the auth client: register starts
 * AuthClient with them (which binds the account service, or reports -1009 on a device without it),
 * clear releases the client.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.api.Listeners;

public class ListenerRegistry {
    private static ListenerRegistry instance = null;

    public static class ListenerPair extends AuthClient.AuthListenerWrapper {
        public ListenerPair(Listeners.IInitListener initListener, Listeners.IAuthListener authListener) {
            super(initListener, authListener);
        }
    }

    private ListenerRegistry() {
    }

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void register(Context context, ListenerPair listeners) {
        AuthClient.getInstance().init(context, listeners);
    }

    public void clear() {
        AuthClient.getInstance().destroy();
    }
}
