package galritix;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final PayCountdownView owner;

    CountdownHandler(final PayCountdownView owner_) {
        owner = owner_;
    }

    @Override
    public void handleMessage(final Message msg) {
        owner.refresh();
    }
}
