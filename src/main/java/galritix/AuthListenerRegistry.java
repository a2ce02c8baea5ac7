/*
 * Keeps a process-wide map of auth listeners keyed by string id and fans out logout, success,
 * error and cancel events to every one of them. Each public dispatch method wraps one event in an
 * EntryConsumer and passes it to dispatchAndPrune. That method walks the map under its lock and
 * removes one-shot entries after their first event. Registration and removal use the same lock.
 * The one-shot flag must match on both calls because it changes the key.
 */
package galritix;

import com.de.aligame.core.api.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuthListenerRegistry {
    /**
     * Guarded by synchronizing on the map itself. A key may map to null; dispatch skips such an
     * entry and then prunes it.
     */
    private static HashMap<String, Listeners.IAuthListener> listeners = new HashMap<String, Listeners.IAuthListener>();

    /**
     * Callback applied to each (id, listener) pair during one dispatch.
     */
    interface EntryConsumer<K, V> {
        void accept(K key, V value);
    }

    public static void dispatchLogout() {
        try {
            dispatchAndPrune(new LogoutNotifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchAuthSuccess(int from) {
        try {
            dispatchAndPrune(new AuthSuccessNotifier(from));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchAuthError(int errCode, String errMessage) {
        try {
            dispatchAndPrune(new AuthErrorNotifier(errCode, errMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchAuthCancel() {
        try {
            dispatchAndPrune(new AuthCancelCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hands every listener to the consumer, then drops null and one-shot entries.
    private static void dispatchAndPrune(EntryConsumer<String, Listeners.IAuthListener> consumer) {
        synchronized (listeners) {
            // Removal waits for a second loop because removing from a HashMap while iterating its
            // entry set throws ConcurrentModificationException.
            ArrayList<String> prunes = new ArrayList<String>();
            for (Map.Entry<String, Listeners.IAuthListener> entry : listeners.entrySet()) {
                String id = entry.getKey();
                Listeners.IAuthListener listener = entry.getValue();
                if (listener != null && consumer != null) {
                    consumer.accept(id, listener);
                }
                // One-shot ids carry the marker, so a one-shot registration of "game" is stored as
                // "_oneshoot_game" and removed after its first event. A plain id that happens to
                // contain the marker is matched too.
                if (listener == null || id.contains("_oneshoot_")) {
                    prunes.add(id);
                }
            }
            for (String id : prunes) {
                listeners.remove(id);
            }
            return;
        }
    }

    public static void registerListener(String id, Listeners.IAuthListener listener, boolean dropAfterFire) {
        if (dropAfterFire) {
            // The prefix keeps one-shot and persistent registrations of the same id under separate
            // keys. Registering the same key again replaces the earlier listener.
            id = "_oneshoot_" + id;
        }
        synchronized (listeners) {
            listeners.put(id, listener);
        }
    }

    public static void unregisterListener(String id, boolean dropAfterFire) {
        // Callers must pass the same dropAfterFire value used at registration; otherwise the key
        // differs and nothing is removed.
        if (dropAfterFire) {
            id = "_oneshoot_" + id;
        }
        synchronized (listeners) {
            listeners.remove(id);
        }
    }
}
