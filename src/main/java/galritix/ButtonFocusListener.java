/*
 * Recolours the lottery result activity's consume button and a given text view as focus moves. On
 * focus gain both take the focus background and text colours; on loss both return to the normal
 * ones.
 */
package galritix;

import android.view.View;
import android.widget.TextView;

import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.ui.common.LotteryResultActivity;

public class ButtonFocusListener implements View.OnFocusChangeListener {
    final LotteryResultActivity activity;
    final TextView textView;

    public ButtonFocusListener(final LotteryResultActivity activity, final TextView textView)
    {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (hasFocus)
        {
            // Colours are looked up by resource name through the global context, not the activity,
            // so these names must exist as colour resources for that context.
            LotteryResultActivity.getConsumeButton(activity).setBackgroundColor(McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),"ali_de_bd_pay_btn_bg_color_focus")));
            textView.setTextColor(McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),"ali_de_bd_pay_btn_txt_color_focus")));
        }
        else
        {
            LotteryResultActivity.getConsumeButton(activity).setBackgroundColor(McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),"ali_de_bd_pay_btn_bg_color_normal")));
            textView.setTextColor(McConfig.getGlobalContext().getResources().getColor(ResourceUtils.getColorId(McConfig.getGlobalContext(),"ali_de_bd_pay_btn_txt_color_normal")));        }
    }
}
