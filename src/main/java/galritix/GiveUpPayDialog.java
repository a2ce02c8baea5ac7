/*
 * Shows a continue-or-give-up dialog for abandoning a payment, using the baodianPayDialog style.
 * The constructors only store texts. onCreate picks the alipay or non-alipay layout, and then
 * initViews binds the views, so the texts take effect when the dialog is first created. Clicks go
 * to one ButtonClickListener with the clicked view's id. The listener tells the buttons apart by
 * comparing that id with ali_de_bd_consume_exit_continue and ali_de_bd_consume_exit_giveup, as
 * DialogButtonListener does. Focus on the two buttons is shown by FocusHighlighter.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.de.aligame.core.ui.view.AliSmartViewFocusFrame;

import java.util.ArrayList;
import java.util.List;

public class GiveUpPayDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = GiveUpPayDialog.class.getSimpleName();
    private TextView titleView;
    private TextView subTitleView;
    private Button confirmButton;
    private Button giveUpButton;
    private List<View> titleViews = new ArrayList<View>();
    private List<View> buttons = new ArrayList<View>();
    private Context context;
    private String title = null;
    private String subTitle;
    private String confirmText = null;
    private String giveUpText = null;
    /**
     * Defaults to true, so the first two constructors use the alipay layout.
     */
    private boolean alipay = true;

    private ButtonClickListener listener;
    private AliSmartViewFocusFrame focusFrame;

    /**
     * 没有标题，按钮选项采用默认文字
     */
    public GiveUpPayDialog(Context context, String subTitle) {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        this.subTitle = subTitle;
        this.context = context;
    }

    /**
     * @param context     The context
     * @param title       标题
     * @param subTitle    描述信息
     * @param confirmText 确定/继续按钮文案
     * @param giveUpText  放弃按钮文案
     */
    public GiveUpPayDialog(Context context, String title, String subTitle, String confirmText, String giveUpText) {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        this.title = title;
        this.subTitle = subTitle;
        this.confirmText = confirmText;
        this.giveUpText = giveUpText;
        this.context = context;
    }

    /**
     * @param context     The context
     * @param title       标题
     * @param subTitle    描述信息
     * @param confirmText 确定/继续按钮文案
     * @param giveUpText  放弃按钮文案
     */
    public GiveUpPayDialog(Context context, String title, String subTitle, String confirmText, String giveUpText, boolean alipay) {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        this.title = title;
        this.subTitle = subTitle;
        this.confirmText = confirmText;
        this.giveUpText = giveUpText;
        this.context = context;
        this.alipay = alipay;
    }

    /**
     * Must run after setContentView, because each lookup expects the chosen layout to contain
     * these ids; a missing id gives a null view and the next call on it throws.
     */
    private void initViews() {
        focusFrame = (AliSmartViewFocusFrame) findViewById(ResourceUtils.getId(context, "ali_de_bd_giveup_focus"));
        focusFrame.setFocusVisible(false);
        titleView = (TextView) findViewById(ResourceUtils.getId(context, "ali_de_bd_string_consume_exit_title"));
        // An empty or null title keeps the layout's own title text, whereas an empty subtitle
        // hides its view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        subTitleView = (TextView) findViewById(ResourceUtils.getId(context, "ali_de_bd_string_consume_exit_sub_title"));
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }

        confirmButton = (Button) findViewById(ResourceUtils.getId(context, "ali_de_bd_consume_exit_continue"));
        if (!TextUtils.isEmpty(confirmText))
            confirmButton.setText(confirmText);
        giveUpButton = (Button) findViewById(ResourceUtils.getId(context, "ali_de_bd_consume_exit_giveup"));
        if (!TextUtils.isEmpty(giveUpText))
            giveUpButton.setText(giveUpText);
        confirmButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);

        titleViews.add(titleView);
        titleViews.add(subTitleView);
        buttons.add(confirmButton);
        buttons.add(giveUpButton);

        // The shared focus frame is hidden, and each button's FocusHighlighter shows focus
        // instead.
        focusFrame.setVisibility(View.GONE);
        confirmButton.setOnFocusChangeListener(new FocusHighlighter(confirmButton, this.getContext()));
        giveUpButton.setOnFocusChangeListener(new FocusHighlighter(giveUpButton, this.getContext()));

    }

    /**
     * Can be set before or after the dialog is shown, because the listener is read at click time.
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener clicks are ignored, and the dialog stays open because this method never
        // dismisses it.
        if (listener != null) {
            listener.onButtonClick(this, v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen once, at creation, from the value passed to the constructor.
        if (alipay) {
            setContentView(ResourceUtils.getLayoutId(context, "ali_de_bd_giveup_pay_dialog"));
        } else {
            setContentView(ResourceUtils.getLayoutId(context, "ali_de_bd_giveup_pay_dialog_nonalipay"));
        }

        initViews();
    }

    public interface ButtonClickListener {
        void onButtonClick(Dialog dialog, int buttonId);
    }
}
