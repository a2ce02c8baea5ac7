/*
 * Opens the play-first-pay-later loan. The loan protocol comes first; once agreed, a text message
 * code is sent and typed in on the code keypad, and a passed check opens the loan, whose quota is
 * shown before the screen returns by itself (with RESULT_OK). A refusal or an error shows the
 * result panel: retry, send a new code, or leave. The opened loan's view offers to close it again.
 */
package com.de.aligame.core.ui.common;

import galritix.CancelLoanResultListener;
import galritix.FinishClickListener;
import galritix.ResendLoanCodeClickListener;
import galritix.LoanAuthController;
import galritix.LoanProtocolListener;
import galritix.LoanEnableResultCallback;
import galritix.LoanAuthResultCallback;
import galritix.CloseLoanClickListener;
import galritix.RetryLoanClickListener;
import galritix.ReturnCountdownTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.de.aligame.core.api.StringUtils;
import com.de.aligame.core.ui.view.VerificationCodeView;

public class LoanActivity extends BaseActivity {

    private static final String EXTRA_TOKEN = "consume_token";

    private String consumeToken;
    private LoanAuthController controller;
    private LoanAuthResultCallback authCallback;
    private View resultLayout;
    private View enabledLayout;
    private TextView countdownView;
    private ReturnCountdownTimer countdownTimer;

    public static void launch(Activity activity, String consumeToken, int requestCode) {
        Intent intent = new Intent(activity, LoanActivity.class);
        intent.putExtra(EXTRA_TOKEN, consumeToken);
        activity.startActivityForResult(intent, requestCode);
    }

    public static LoanAuthController getController(LoanActivity activity) {
        return activity.controller;
    }

    public static LoanAuthController.EnableLaterPayCallback getEnableCallback(LoanActivity activity) {
        return new LoanEnableResultCallback(activity);
    }

    public static LoanAuthController.DisableLaterPayCallback getDisableCallback(LoanActivity activity) {
        return new CancelLoanResultListener(activity);
    }

    public static String getConsumeToken(LoanActivity activity) {
        return activity.consumeToken;
    }

    public static LoanAuthController.LoanAuthCallback getAuthCallback(LoanActivity activity) {
        return activity.authCallback;
    }

    public static View getErrorLayout(LoanActivity activity) {
        return activity.resultLayout;
    }

    public static void setLoading(LoanActivity activity, boolean loading) {
        if (loading) {
            activity.showLoadingDialog(activity, "正在获取验证码");
        } else {
            activity.dismissLoadingDialog();
        }
    }

    public static TextView getCountdownView(LoanActivity activity) {
        return activity.countdownView;
    }

    /** Shows an outcome on the result panel; the button leaves the screen. */
    public static void showResultDialog(LoanActivity activity, String title, String subtitle, String button) {
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        activity.dismissLoadingDialog();
        activity.controller.hideCodeView();
        activity.enabledLayout.setVisibility(View.GONE);
        ((TextView) activity.findViewById(activity.getResId("ali_de_bd_loan_result_title"))).setText(title);
        ((TextView) activity.findViewById(activity.getResId("ali_de_bd_loan_result_subtitle"))).setText(subtitle);
        Button leave = (Button) activity.findViewById(activity.getResId("ali_de_bd_loan_result_button"));
        leave.setText(button);
        activity.resultLayout.setVisibility(View.VISIBLE);
        leave.requestFocus();
    }

    /** The loan is open: shows its quota and returns by itself after a few seconds. */
    public static void showEnabled(LoanActivity activity, long quota) {
        activity.setResult(RESULT_OK);
        ((TextView) activity.findViewById(activity.getResId("open_loan_success_subtitle")))
                .setText("已开通先玩后付，额度" + StringUtils.convertBaodian2Yuan(quota) + "元");
        activity.enabledLayout.setVisibility(View.VISIBLE);
        activity.countdownTimer = new ReturnCountdownTimer(activity, 5500, 1000);
        activity.countdownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowAttrs();
        setContentView(getLayoutId("ali_de_bd_activity_loan"));
        parseIntent();
        initViews();
        registerListers();
        bindData();
    }

    @Override
    public void initWindowAttrs() {
    }

    @Override
    public void parseIntent() {
        consumeToken = getIntent().getStringExtra(EXTRA_TOKEN);
    }

    @Override
    public void initViews() {
        resultLayout = findViewById(getResId("ali_de_bd_loan_result_ll"));
        enabledLayout = findViewById(getResId("open_loan_success_layout"));
        countdownView = (TextView) findViewById(getResId("open_loan_success_countdown_desc"));
        authCallback = new LoanAuthResultCallback(this);
        controller = new LoanAuthController(this, consumeToken, authCallback,
                (VerificationCodeView) findViewById(getResId("verification_code")));
    }

    @Override
    public void registerListers() {
        findViewById(getResId("ali_de_bd_loan_retry")).setOnClickListener(new RetryLoanClickListener(this));
        findViewById(getResId("ali_de_bd_loan_resend")).setOnClickListener(new ResendLoanCodeClickListener(this));
        findViewById(getResId("ali_de_bd_loan_result_button")).setOnClickListener(new FinishClickListener(this));
        findViewById(getResId("ali_de_bd_loan_close")).setOnClickListener(new CloseLoanClickListener(this));
    }

    @Override
    public void bindData() {
        controller.showProtocolDialog(new LoanProtocolListener(this), this, true);
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }
}
