package galritix;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PayCountdownView owner;

    CountdownTask(final PayCountdownView owner_) {
        owner = owner_;
    }

    @Override
    public void run() {
        owner.remainSeconds--;
        owner.handler.sendEmptyMessage(1020);
    }
}
