package galritix;

import com.de.aligame.core.api.Listeners;

final class AuthCancelCallback implements ListenerDispatcher.Action<String,Listeners.IAuthListener> {
    @Override
    public void apply(String key,Listeners.IAuthListener listener) {
          if(listener != null){
              listener.onAuthCancel();
          }
    }
}
