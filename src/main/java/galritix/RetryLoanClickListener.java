/*
 * Retries loan authorization: hides the error layout, requests auth again with the activity's
 * consume token and auth callback, then marks the activity as loading.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class RetryLoanClickListener implements View.OnClickListener {

    final LoanActivity activity;

    public RetryLoanClickListener(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoanActivity.getErrorLayout(activity).setVisibility(View.GONE);
        LoanActivity.getController(activity).requestAuth(LoanActivity.getConsumeToken(activity), activity, LoanActivity.getAuthCallback(activity));
        LoanActivity.setLoading(activity, true);
    }
}
