/*
 * Dialog that shows an agreement web page with a title and one confirm button, and reports the
 * user's choice through ProtocolListener. onCreate inflates the layout, wires and focuses the
 * button, and starts loading url into a WebView with a ProtocolWebViewClient. Up and down key
 * presses are offered to the WebView before normal dispatch.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProtocolDialog extends Dialog
    implements android.view.View.OnClickListener
{
    /**
     * Receives the outcome: true from the confirm button, false from back or the B button.
     */
    public static interface ProtocolListener
    {

        public abstract void onResult(boolean agreed);
    }


    /**
     * Background resource applied in onCreate; 0 keeps the layout's own background.
     */
    private int backgroundRes;
    private Button confirmButton;
    private Context context;
    /**
     * Loading indicator found in onCreate; unlike the other views, it is package-visible.
     */
    LinearLayout loadingView;
    private ProtocolListener listener;
    private String title;
    private TextView titleView;
    private String url;
    private String buttonText;
    private WebView webView;

    public ProtocolDialog(Context context, ProtocolListener listener, String url, String title, String buttonText)
    {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        backgroundRes = 0;
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.title = title;
        this.buttonText = buttonText;
    }

    /**
     * Can be called before or after the dialog is created: if the root layout cannot be found yet,
     * the stored resId is still applied later in onCreate.
     */
    public void setLayoutBackground(int resId)
    {
        backgroundRes = resId;
        LinearLayout layout = (LinearLayout)findViewById(ResourceUtils.getId(context, "ali_de_bd_protocol_root_layout"));
        if (layout != null)
        {
            layout.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * On key down, up and down are handed to the WebView unless Alt is held.
     * super.dispatchKeyEvent always runs as well, and the event counts as handled if either one
     * consumed it.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (event.getKeyCode())
            {
            default:
                flag = false;
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                boolean handled;
                if (!event.isAltPressed())
                {
                    handled = webView.dispatchKeyEvent(event);
                } else
                {
                    handled = false;
                }
                flag = handled;
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!event.isAltPressed())
                {
                    flag = webView.dispatchKeyEvent(event);
                }
                break;
            }
        }
        if (super.dispatchKeyEvent(event) || flag)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * A confirm button click reports agreement before dismissing.
     */
    public void onClick(View view)
    {
        if (listener != null)
        {
            listener.onResult(true);
        }
        dismiss();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Views can only be looked up after setContentView, so this call must come first.
        setContentView(ResourceUtils.getLayoutId(context, "ali_de_bd_loan_protocol"));
        LinearLayout layout = (LinearLayout)findViewById(ResourceUtils.getId(context, "ali_de_bd_protocol_root_layout"));
        if (backgroundRes != 0)
        {
            layout.setBackgroundResource(backgroundRes);
        }
        confirmButton = (Button)findViewById(ResourceUtils.getId(context, "ali_de_bd_consume_loan_confirm"));
        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(this);
        confirmButton.setOnFocusChangeListener(new FocusHighlighter(confirmButton, getContext()));
        // Focus starts on the confirm button, so a D-pad press can confirm at once.
        confirmButton.requestFocus();
        titleView = (TextView)findViewById(ResourceUtils.getId(context, "ali_de_bd_protocol_title"));
        titleView.setText(title);
        webView = (WebView)findViewById(ResourceUtils.getId(context, "ali_de_bd_loan_protocol_wv"));
        loadingView = (LinearLayout)findViewById(ResourceUtils.getId(context, "ali_de_bd_loan_loading_view_ll"));
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // JavaScript and network images are enabled and zoom controls are turned off for the
        // loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        // The client is set before loadUrl so it sees the first page load.
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        webView.loadUrl(url);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back or B with a listener set dismisses first and then reports refusal; either way the
        // event still goes to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) && listener != null)
        {
            dismiss();
            listener.onResult(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }
}
