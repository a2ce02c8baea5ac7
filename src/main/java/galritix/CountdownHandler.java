/*
 * Calls PayCountdownView.refresh for every message, whatever its code, on the thread whose looper
 * this handler was bound to.
 */
package galritix;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final PayCountdownView owner;

    CountdownHandler(final PayCountdownView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        owner.refresh();
    }
}
