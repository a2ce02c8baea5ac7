package galritix;

import android.app.Activity;

import com.de.aligame.core.ui.view.BdPayCommonView;

/** "我知道了" on a result page: closes the screen that shows it. */
public class ConfirmClickListener implements PayOption.PayOptionListener {

    final BdPayCommonView view;

    public ConfirmClickListener(BdPayCommonView view) {
        this.view = view;
    }

    @Override
    public void onSelected(String type) {
        ((Activity) view.getContext()).finish();
    }
}
