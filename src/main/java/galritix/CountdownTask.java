/*
 * Each timer tick decrements the view's remaining seconds on the timer thread, then posts message
 * 1020 so refresh runs on the handler.
 */
package galritix;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PayCountdownView owner;

    CountdownTask(final PayCountdownView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.remainSeconds--;
        owner.handler.sendEmptyMessage(1020);
    }
}
