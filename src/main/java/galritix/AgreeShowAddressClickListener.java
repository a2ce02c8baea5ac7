/*
 * Click handler that logs the tap, puts the given lottery result activity into address-selectable
 * mode and then notifies an optional pay option listener.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.internal.util.LogUtils;

public class AgreeShowAddressClickListener implements View.OnClickListener {
    final LotteryResultActivity activity;
    final PayOption.PayOptionListener listener;

    public AgreeShowAddressClickListener(final LotteryResultActivity activity, final PayOption.PayOptionListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        LogUtils.d("mPayButton::onClick");
        LotteryResultActivity.setAddressSelectable(activity, true);


        // The listener may be null; when set, it gets a null selection after the activity state
        // has changed.
        if(listener != null)
            listener.onSelected(null);
    }
}
