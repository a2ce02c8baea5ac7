/*
 * Base of the SDK's screens. Resources are looked up by name in the app's package. A subclass calls
 * its hooks itself after setting its layout; onCreate here runs none of them. The loading dialog is
 * modal; dismissing when none is shown does nothing.
 */
package com.de.aligame.core.ui.common;

import galritix.ResourceUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public abstract class BaseActivity extends Activity {

    private Dialog loadingDialog = null;

    public abstract void initWindowAttrs();

    public abstract void parseIntent();

    public abstract void initViews();

    public abstract void registerListers();

    public abstract void bindData();

    protected int getResId(String name) {
        return ResourceUtils.getId(this, name);
    }

    protected int getLayoutId(String name) {
        return ResourceUtils.getLayoutId(this, name);
    }

    protected int getDrawableId(String name) {
        return ResourceUtils.getDrawableId(this, name);
    }

    public void showLoadingDialog(Context context, String text) {
        dismissLoadingDialog();
        loadingDialog = new Dialog(context, ResourceUtils.getStyleId(context, "ProgressDialog"));
        loadingDialog.setContentView(ResourceUtils.getLayoutId(context, "ali_de_bd_progress_dialog"));
        ((TextView) loadingDialog.findViewById(ResourceUtils.getId(context, "ali_de_bd_progress_title"))).setText(text);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
