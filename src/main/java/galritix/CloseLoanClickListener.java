/*
 * Click handler that asks the loan activity's controller to disable later pay, passing the
 * activity's disable callback so the outcome comes back to the same activity.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class CloseLoanClickListener implements View.OnClickListener {

    final LoanActivity activity;

    public CloseLoanClickListener(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoanActivity.getController(activity).disableLaterPay(LoanActivity.getDisableCallback(activity));
    }
}
