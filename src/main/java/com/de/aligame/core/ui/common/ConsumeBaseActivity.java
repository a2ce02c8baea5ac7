/*
 * Base of the payment screens (QR payment, balance cashier). onCreate(layout, state) sets the
 * layout and runs the hooks in order: window, intent, views, listeners, data. A payment that has
 * ended (clearConsumeState) reports nothing more here; otherwise leaving the screen, by the
 * give-up button or by its end, reports a cancel through onConsumeCancel.
 */
package com.de.aligame.core.ui.common;

import android.os.Bundle;

public abstract class ConsumeBaseActivity extends BaseActivity {

    /** The translucent dark background of the payment screens. */
    private static final int FROSTED_GLASS_COLOR = 0xE0101820;

    private boolean consumeCleared = false;

    protected void onCreate(String layoutName, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowAttrs();
        setContentView(getLayoutId(layoutName));
        parseIntent();
        initViews();
        registerListers();
        bindData();
    }

    public void setFrostedGlassBg(String viewIdName) {
        findViewById(getResId(viewIdName)).setBackgroundColor(FROSTED_GLASS_COLOR);
    }

    public void clearConsumeState() {
        consumeCleared = true;
    }

    /**
     * Whether the screen may react to an authorisation (switched off while it checks itself). The
     * QR screen reacts through its own auth listener; nothing here reads the switch.
     */
    public void setAuthCheckEnabled(boolean enabled) {
    }

    /** The user gives the payment up. */
    public void cancelPayment() {
        clearConsumeState();
        onConsumeCancel();
    }

    /** Reports that the payment was left unpaid. */
    public void onConsumeCancel() {
    }

    @Override
    protected void onDestroy() {
        if (!consumeCleared) {
            clearConsumeState();
            onConsumeCancel();
        }
        super.onDestroy();
    }

    public static class PayResult {
        private final boolean success;
        private final String msg;

        public PayResult(boolean success, String msg) {
            this.success = success;
            this.msg = msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }
    }
}
