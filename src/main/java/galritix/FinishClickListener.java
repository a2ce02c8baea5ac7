/*
 * Finishes the loan activity on any click of the view this listener is attached to.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class FinishClickListener implements View.OnClickListener {
    final LoanActivity activity;

    public FinishClickListener(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
