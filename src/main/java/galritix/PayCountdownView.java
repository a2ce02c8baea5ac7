/*
 * Counts down on a pay button's label once per second and enables the button when time runs out.
 * init stores the button, texts and state, converts milliseconds to seconds and draws once. If
 * time remains, it starts a Timer whose CountdownTask decrements remainSeconds and posts to
 * CountdownHandler, which calls refresh. While seconds remain, refresh disables the button, sets
 * the normal colours and shows the formatted count. At zero or below it enables the button, sets
 * the focus colours and normal text, and cancels the timer.
 */
package galritix;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.aligame.core.mc.global.McConfig;

import java.util.Timer;

public class PayCountdownView {
    int remainSeconds;
    Handler handler = new CountdownHandler(this);
    private String countdownFormat;
    private String normalText;
    private View payButton;

    private int       state;
    private Timer     timer        = null;

    final boolean refresh() {
        boolean stopCountdown = false;

        // States 1 and 2 show the reward picture on every refresh; other states leave it
        // unchanged.
        if (state == 2 || state == 1) {
            final ImageView imageView =
                    (ImageView) payButton.findViewById(ResourceUtils.getId(McConfig.getGlobalContext(),
                    "ali_de_bd_btn_reward_pic"));
            imageView.setVisibility(View.VISIBLE);
        }

        if (remainSeconds > 0) {
            final TextView textView = (TextView) payButton.findViewById(
                    ResourceUtils.getId(McConfig.getGlobalContext(), "ali_de_bd_baodian_consume_button_text"));
            payButton.setBackgroundColor(
                    McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),
                                    "ali_de_bd_pay_btn_bg_color_normal")));
            textView.setTextColor(
                    McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),
                            "ali_de_bd_pay_btn_txt_color_normal")));
            // The format must take one integer: "%ds" with 3 gives "3s".
            textView.setText(String.format(this.countdownFormat, remainSeconds));
            payButton.setEnabled(false);

            stopCountdown = false;
        } else {
            final TextView textView = (TextView) payButton.findViewById(
                    ResourceUtils.getId(McConfig.getGlobalContext(), "ali_de_bd_baodian_consume_button_text"));
            payButton.setBackgroundColor(
                    McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),
                            "ali_de_bd_pay_btn_bg_color_focus")));
            textView.setTextColor(
                    McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),
                            "ali_de_bd_pay_btn_txt_color_focus")));
            textView.setText(this.normalText);
            payButton.setEnabled(true);

            stopCountdown();
            stopCountdown = true;
        }

        return stopCountdown;
    }

    public void startCountdown() {
        // Cancels any earlier timer first, so two timers never decrement the same counter.
        stopCountdown();

        timer         = new Timer("pay countdown");
        // The first tick comes after one second, so the value drawn by init stays up for a full
        // second.
        timer.scheduleAtFixedRate(new CountdownTask(this), 1000, 1000);
    }

    public void init(final int state, final View  payButton, final int remainMils, final String countdownFormat, final String normalText) {
        this.payButton = payButton;
        // Integer division drops the remainder: 2500 ms gives 2 seconds, and anything under 1000
        // gives 0, so refresh enables the button at once and no timer starts.
        remainSeconds  = remainMils / 1000;
        this.countdownFormat = countdownFormat;
        this.normalText        = normalText;
        this.state           = state;
        stopCountdown();

        if (!refresh()) {
            startCountdown();
        }
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer         = null;
        }
    }
}
