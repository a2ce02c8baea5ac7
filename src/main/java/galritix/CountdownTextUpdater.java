/*
 * Shows the timer's remaining seconds followed by "秒后自动返回" in the loan activity's countdown view.
 * It then decrements the count, so a start of 5 shows 5 first.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

class CountdownTextUpdater implements Runnable {
    final ReturnCountdownTimer owner;

    CountdownTextUpdater(final ReturnCountdownTimer owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoanActivity.getCountdownView(owner.activity).setText(owner.remainSeconds + "秒后自动返回");
        owner.remainSeconds--;
    }
}
