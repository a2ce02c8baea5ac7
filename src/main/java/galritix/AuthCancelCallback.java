/*
 * Forwards an auth cancellation to one registry entry's listener: the key is ignored and a null
 * listener is skipped.
 */
package galritix;

import com.de.aligame.core.api.Listeners;

final class AuthCancelCallback implements AuthListenerRegistry.EntryConsumer<String,Listeners.IAuthListener> {
    @Override
    public void accept(String key,Listeners.IAuthListener listener) {
          if(listener != null){
              listener.onAuthCancel();
          }
    }
}
