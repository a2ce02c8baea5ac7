/*
 * Visitor for AuthListenerRegistry entries: for each key and listener passed to accept, it
 * forwards the stored error code and message to onAuthError, ignoring the key and skipping null
 * listeners.
 */
package galritix;

import com.de.aligame.core.api.Listeners;

final class AuthErrorNotifier
    implements AuthListenerRegistry.EntryConsumer<String, Listeners.IAuthListener>
{

    final int errorCode;
    final String errorMessage;

    AuthErrorNotifier(int code, String message)
    {
        errorCode = code;
        errorMessage = message;
    }

    public void accept(String key, Listeners.IAuthListener listener)
    {
        if (listener != null)
        {
            listener.onAuthError(errorCode, errorMessage);
        }
    }
}
