/*
 * Handles the protocol dialog's answer: agreeing starts the loan activity's controller flow, while
 * declining finishes the activity without starting it.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanProtocolListener  implements ProtocolDialog.ProtocolListener{
    final LoanActivity activity;

    public LoanProtocolListener(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean agree) {
        if (agree) {
            LoanActivity.getController(activity).start();
        } else {
            activity.finish();
        }
    }
}
