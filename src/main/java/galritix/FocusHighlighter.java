/*
 * Colours a button or an option slot (its text child) with the focus colours while it has the
 * focus, and with the normal colours otherwise.
 */
package galritix;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class FocusHighlighter implements View.OnFocusChangeListener {

    private final View view;
    private final Context context;

    public FocusHighlighter(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String state = hasFocus ? "focus" : "normal";
        view.setBackgroundColor(context.getResources().getColor(ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_bg_color_" + state)));
        View text = view instanceof TextView ? view : view.findViewById(ResourceUtils.getId(context, "ali_de_bd_baodian_consume_button_text"));
        if (text instanceof TextView) {
            ((TextView) text).setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_txt_color_" + state)));
        }
    }
}
