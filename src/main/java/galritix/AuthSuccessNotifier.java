package galritix;

import com.de.aligame.core.api.Listeners;

final class AuthSuccessNotifier implements AuthListenerRegistry.EntryConsumer<String, Listeners.IAuthListener> {

    final int from;

    AuthSuccessNotifier(int from) {
        this.from = from;
    }

    @Override
    public void accept(String key, Listeners.IAuthListener listener) {
        if (listener != null) {
            listener.onAuthSucess(from);
        }
    }
}
