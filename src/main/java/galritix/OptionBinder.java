/*
 * Shows one pay option in an option slot: its title (and subtitle on a second line) in the slot's
 * text, and a click that selects the option. A slot is never disabled: the confirm options of
 * the result pages are built with enabled false.
 */
package galritix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class OptionBinder implements View.OnClickListener {

    private final Context context;
    private final View slot;
    private final PayOption option;

    public OptionBinder(Context context, View slot, PayOption option) {
        this.context = context;
        this.slot = slot;
        this.option = option;
    }

    public void bind() {
        TextView text = (TextView) slot.findViewById(ResourceUtils.getId(context, "ali_de_bd_baodian_consume_button_text"));
        if (TextUtils.isEmpty(option.subtitle)) {
            text.setText(option.title);
        } else {
            text.setText(ConsumeDialogUtils.buildTwoLineText(option.title, option.subtitle));
        }
        slot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (option.listener != null) {
            option.listener.onSelected(option.type);
        }
    }
}
