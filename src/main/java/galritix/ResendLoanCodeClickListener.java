/*
 * Retry click handler: it hides the loan activity's error layout first, then restarts the
 * controller flow, the same start call made after protocol agreement.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class ResendLoanCodeClickListener implements View.OnClickListener {
    final LoanActivity activity;

    public ResendLoanCodeClickListener(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoanActivity.getErrorLayout(activity).setVisibility(View.GONE);
        LoanActivity.getController(activity).start();
    }
}
