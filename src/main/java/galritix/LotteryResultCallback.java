/*
 * Reacts to a pay option being picked on the lottery result screen. It reveals the address text
 * and switch image, hides the blur image and relabels the button "确认领奖". It then binds the consume
 * button to ReceiveAwardClickListener. The activity it holds is read back through the holder field
 * by that listener and by ReceiveAwardCallback.
 */
package galritix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.ui.common.LotteryResultActivity;

public class LotteryResultCallback implements PayOption.PayOptionListener {
    final LotteryResultActivity activity;
    final LinearLayout addressTextLayout;
    final ImageView switchImage;
    final ImageView blurImage;
    final TextView buttonText;

    public LotteryResultCallback(
            final LotteryResultActivity activity,
            final LinearLayout addressTextLayout,
            final ImageView switchImage,
            final ImageView blurImage,
            final TextView buttonText)
    {
        this.activity = activity;
        this.addressTextLayout = addressTextLayout;
        this.switchImage = switchImage;
        this.blurImage = blurImage;
        this.buttonText = buttonText;
    }

    @Override
    public void onSelected(String type) {
        addressTextLayout.setVisibility(View.VISIBLE);
        switchImage.setVisibility(View.VISIBLE);

        blurImage.setVisibility(View.GONE);
        buttonText.setText("确认领奖");
        // Each selection attaches a new listener in place of the previous one, so a click starts a
        // single address check.
        LotteryResultActivity.getConsumeButton(activity).setOnClickListener(new ReceiveAwardClickListener(this));
    }
}
