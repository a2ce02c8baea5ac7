package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.internal.util.LogUtils;

public class PayClickListener implements View.OnClickListener {
    final LotteryResultActivity activity;
    final PayOption.PayOptionListener listener;

    public PayClickListener(final LotteryResultActivity activity, final PayOption.PayOptionListener listener1)
    {
        this.activity = activity;
        listener = listener1;
    }

    @Override
    public void onClick(View view) {
        LogUtils.d("mPayButton::onClick");
        LotteryResultActivity.setAddressSelectable(activity, true);


        if(listener != null)
            listener.onSelected(null);
    }
}
