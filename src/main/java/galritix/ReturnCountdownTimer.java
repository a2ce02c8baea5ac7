/*
 * Counts down before leaving the loan screen. Each tick posts a CountdownTextUpdater to a helper
 * handler, which shows remainSeconds (starting at 5) and then decrements it. onFinish finishes the
 * activity.
 */
package galritix;

import android.os.CountDownTimer;

import com.de.aligame.core.ui.common.LoanActivity;

public class ReturnCountdownTimer extends CountDownTimer {
    final LoanActivity activity;
    int remainSeconds = 5;

    public ReturnCountdownTimer(final LoanActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        HandlerHelper.getHandler(true).post(new CountdownTextUpdater(this));
    }
}
