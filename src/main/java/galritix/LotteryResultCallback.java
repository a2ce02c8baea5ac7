package galritix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.ui.common.LotteryResultActivity;

public class LotteryResultCallback implements PayOption.PayOptionListener {
    final LotteryResultActivity activity;
    final LinearLayout layout;
    final ImageView topIcon;
    final ImageView bottomIcon;
    final TextView actionButton;

    public LotteryResultCallback(
            final LotteryResultActivity activity,
            final LinearLayout layout,
            final ImageView topIcon,
            final ImageView bottomIcon,
            final TextView actionButton)
    {
        this.activity = activity;
        this.layout = layout;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.actionButton = actionButton;
    }

    @Override
    public void onSelected(String type) {
        layout.setVisibility(View.VISIBLE);
        topIcon.setVisibility(View.VISIBLE);

        bottomIcon.setVisibility(View.GONE);
        actionButton.setText("确认领奖");
        LotteryResultActivity.getConsumeButton(activity).setOnClickListener(new ReceiveAwardClickListener(this));
    }
}
