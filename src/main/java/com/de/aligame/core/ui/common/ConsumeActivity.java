/*
 * The balance cashier: pays a consume token with the user's balance, the play-first-pay-later
 * loan, tao coins or Alipay, as the token offers them. The options page shows the amount and the
 * balance; a choice goes to the service (consumeCommon, or chargeAndConsume for Alipay) and its
 * outcome is shown on a result page. A loan the user has not opened goes through LoanActivity
 * first, and an unsigned loan protocol through the agree page. The outcome is reported once, when
 * the screen ends: paid or not paid (onResult), or left without paying (onData).
 */
package com.de.aligame.core.ui.common;

import galritix.ConsumeDialogUtils;
import galritix.ConsumeInfo;
import galritix.ErrorMessages;
import galritix.ParamBuilder;
import galritix.PayOption;
import galritix.ProtocolDialog;
import galritix.ResourceUtils;
import galritix.ResultPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.de.aligame.core.api.StringUtils;
import com.de.aligame.core.tv.bz.config.SdkConfigManager;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.de.aligame.core.ui.view.BdPayCommonView;
import com.taobao.api.domain.CoinChargeOrder;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsumeActivity extends ConsumeBaseActivity implements PayOption.PayOptionListener,
        TopServiceAccessor.CoinConsumeCallback, TopServiceAccessor.CoinChargeCallback {

    static final int REQUEST_LOAN = 1;

    /** Static so that launch can hand it to the new screen; cleared once it has been told. */
    private static ConsumeCallback consumeCallback;

    private String token;
    private TokenBean tokenBean;
    private ViewGroup rootLayout;
    private PayResult payResult;

    public interface ConsumeCallback {
        void onResult(boolean isPaid, String errMsg);

        void onData(String label);
    }

    public static void launch(Context context, String token, String desc, String gatewayUrl, String timestamp,
                              ConsumeCallback callback) {
        consumeCallback = callback;
        Intent intent = new Intent(context, ConsumeActivity.class);
        intent.putExtra("consume_token", token);
        intent.putExtra("consume_desc", desc);
        intent.putExtra("consume_gateway_url", gatewayUrl);
        intent.putExtra("consume_timestamp", timestamp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate("ali_de_bd_activity_consume", savedInstanceState);
        setFrostedGlassBg("root_layout");
    }

    @Override
    public void initWindowAttrs() {
    }

    @Override
    public void parseIntent() {
        token = getIntent().getStringExtra("consume_token");
        tokenBean = TokenBean.buildFromStr(token);
        LogUtils.d("consume", "cashier for " + getIntent().getStringExtra("consume_desc") + ", order "
                + getIntent().getStringExtra("consume_timestamp"));
    }

    @Override
    public void initViews() {
        rootLayout = (ViewGroup) findViewById(getResId("root_layout"));
    }

    @Override
    public void registerListers() {
    }

    @Override
    public void bindData() {
        if (!ConsumeDialogUtils.isNetworkAvailable(this)) {
            showPage(ConsumeDialogUtils.buildErrorPage(this, 2006, resString("ali_de_bd_string_no_network_connection_title"),
                    resString("ali_de_bd_string_no_network_connection_subtitle"), false, false));
        } else if (tokenBean == null || !tokenBean.isAvailable()) {
            String reason = tokenBean == null ? null : ErrorMessages.getMessage(tokenBean.getErrCode());
            showFailure(resString("ali_de_bd_string_consume_params_error"), reason);
        } else if (ConsumeDialogUtils.payType(tokenBean) == 0) {
            showFailure(resString("ali_de_bd_string_consume_no_pay_method_error"), null);
        } else {
            showOptions();
        }
    }

    private String resString(String name) {
        return ResourceUtils.getString(this, name);
    }

    /** Shows a fresh pay view in the screen. */
    private BdPayCommonView newPayView() {
        rootLayout.removeAllViews();
        LayoutInflater.from(this).inflate(getLayoutId("ali_de_bd_consume"), rootLayout, true);
        return (BdPayCommonView) rootLayout.getChildAt(0);
    }

    private void showOptions() {
        int payType = ConsumeDialogUtils.payType(tokenBean);
        List<PayOption> options = new ArrayList<PayOption>();
        if (payType == 1) {
            options.add(PayOption.createBalanceOption(this, this, true));
        }
        if (payType == 2 || payType == 4) {
            options.add(PayOption.createLoanOption(this, tokenBean.getLoanBalance(), this, tokenBean.isIsUserCredit()));
        }
        if (tokenBean.isSupportTCoin()) {
            options.add(PayOption.createTaoCoinOption(this, tokenBean.getSnsLimit(), this, true));
        }
        if (payType == 4 || payType == 5) {
            options.add(PayOption.createAlipayOption(this, tokenBean.getLoan(), tokenBean.getConsumeQuantity(), this, true));
        }
        newPayView().showConsumeInfo(new ConsumeInfo(tokenBean.getConsumeQuantity(), tokenBean.getDeposit(), options, true));
    }

    private void showPage(ResultPage page) {
        page.setPayAmount(tokenBean == null ? 0 : tokenBean.getConsumeQuantity());
        BdPayCommonView view = newPayView();
        view.showPayInfo(page);
        view.requestFocus();
    }

    /** The payment is not paid; "我知道了" closes the screen. */
    private void showFailure(String title, String detail) {
        payResult = new PayResult(false, TextUtils.isEmpty(detail) ? title : detail);
        clearConsumeState();
        showPage(ConsumeDialogUtils.buildErrorPage(this, 0, title, detail, false, false));
    }

    private void showPaid() {
        payResult = new PayResult(true, null);
        clearConsumeState();
        String title = String.format(resString("ali_de_bd_string_consume_result_success_title"),
                StringUtils.convertBaodian2Yuan(tokenBean.getConsumeQuantity()));
        showPage(ConsumeDialogUtils.buildErrorPage(this, 200, title, null, false,
                SdkConfigManager.getInstance().getSafeLockSwitch()));
    }

    @Override
    public void onSelected(String type) {
        if ("Loan".equals(type)) {
            payWithLoan();
        } else if ("SnSCoin".equals(type)) {
            showPage(ConsumeDialogUtils.buildErrorPage(this, 2008, "使用淘金币支付", null, false, false));
        } else if ("Alipay".equals(type)) {
            showLoadingDialog(this, "正在支付");
            TopServiceAccessor.getInstance().chargeAndConsume(tokenBean.getLoan(), token, ParamBuilder.build(""), this);
        } else {
            consume(ConsumeType.fromName(type), "");
        }
    }

    /** Opens the loan first when the user has none, asks for the protocol when it is unsigned. */
    private void payWithLoan() {
        if (!tokenBean.isIsUserCredit()) {
            LoanActivity.launch(this, token, REQUEST_LOAN);
        } else if (!tokenBean.isSigned()) {
            showPage(ConsumeDialogUtils.buildErrorPage(this, 2007, resString("ali_de_bd_string_consume_loan_protocol"),
                    null, true, false));
        } else {
            consume(ConsumeType.PAY_BTN_TYPE_LOAN, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOAN && resultCode == Activity.RESULT_OK) {
            agreeProtocal("confirm_protocol");
        }
    }

    private void consume(ConsumeType type, String extra) {
        showLoadingDialog(this, "正在支付");
        TopServiceAccessor.getInstance().consumeCommon(token, type, ParamBuilder.build(extra), this);
    }

    /** The user agrees to the loan protocol: pays with the loan, the agreement sent along. */
    public void agreeProtocal(String key) {
        consume(ConsumeType.PAY_BTN_TYPE_LOAN, key);
    }

    public void showProtoalDialog() {
        new ProtocolDialog(this, new ProtocolDialog.ProtocolListener() {
            @Override
            public void onResult(boolean agreed) {
                if (agreed) {
                    agreeProtocal("confirm_protocol");
                }
            }
        }, "http://m.game-portal.example/baodian_xy_tv.html", resString("ali_de_bd_string_consume_loan_protocol"),
                resString("ali_de_bd_string_consume_loan_agree")).show();
    }

    public void consumeBaodian(String payButtonType, boolean agreed) {
        consume(ConsumeType.fromName(payButtonType), agreed ? "confirm_protocol" : "");
    }

    /** Opens the device's security settings, where the payment lock is set. */
    public void setSafeLock() {
        startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
        finish();
    }

    @Override
    public void onConsumeResult(CoinConsumeOrder order) {
        dismissLoadingDialog();
        if ("SUCCESS".equalsIgnoreCase(order.getResult())) {
            showPaid();
        } else {
            showFailure(resString("ali_de_bd_string_consume_result_fail_title"), order.getResult());
        }
    }

    @Override
    public void onChargeResult(CoinChargeOrder order) {
        dismissLoadingDialog();
        showPaid();
    }

    @Override
    public void onAuthExpire() {
        dismissLoadingDialog();
        showFailure(resString("ali_de_bd_string_consume_result_fail_title"), "请重新登录");
    }

    @Override
    public void onError(String errcode, String errmsg) {
        dismissLoadingDialog();
        String message = ErrorMessages.getMessage(errcode);
        showFailure(resString("ali_de_bd_string_consume_result_fail_title"), message != null ? message : errmsg);
    }

    @Override
    public void onConsumeCancel() {
        if (payResult == null && consumeCallback != null) {
            consumeCallback.onData("宝点");
            consumeCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResult != null && consumeCallback != null) {
            consumeCallback.onResult(payResult.isSuccess(), payResult.getMsg());
            consumeCallback = null;
        }
    }
}
