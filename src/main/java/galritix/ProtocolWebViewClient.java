package galritix;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the protocol dialog's loading view while its page loads. */
public class ProtocolWebViewClient extends WebViewClient {

    final ProtocolDialog dialog;

    public ProtocolWebViewClient(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialog.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        dialog.loadingView.setVisibility(View.GONE);
    }
}
