package galritix;

import com.de.aligame.core.ui.common.LoanActivity;
import com.taobao.api.internal.util.LogUtils;

public class CancelLoanResultListener implements LoanAuthController.DisableLaterPayCallback {
    final LoanActivity activity;

    public CancelLoanResultListener(final LoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDisabled() {
        LoanActivity.showResultDialog(activity,
                "已成功关闭先玩后付", "", "我知道了");
    }

    @Override
    public void onError(String errorType, String errorMsg) {
        LogUtils.e("LoanActivity", "cancelLoan error, code=" + errorType+", msg: "+errorMsg);
        LoanActivity.showResultDialog(activity,
                "关闭先玩后付失败，请稍后再试。", errorMsg, "我知道了");
    }

    @Override
    public void onAuthExpired() {
        LogUtils.e("LoanActivity", "cancelLoan auth expire");
        LoanActivity.showResultDialog(activity,
                "关闭先玩后付失败，请稍后再试", "TOP失效", "我知道了");
    }

    @Override
    public void onRejected(String errCode, String errorMsg) {   
        LoanActivity.showResultDialog(activity,
                "关闭先玩后付失败，请稍后再试", errorMsg, "我知道了");
    }
}
