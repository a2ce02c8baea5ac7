/*
 * Routes the result of a token request for one pending payment task. On success the token is
 * stored on the task and payment is dispatched with the chosen pay type. Error codes -2209 and
 * -2210 clear the session token and fetch consume info again. Any other error is reported as a
 * getToken failure.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.common.LoadingActivity;
import com.taobao.api.internal.util.LogUtils;

/**
 * 获取token，支付
 */
public class CreateOrderCallback implements
        PaymentManager.TokenCallback {

    final PayTask.PayType payType;
    final PayTask task;

    public CreateOrderCallback(PayTask task, PayTask.PayType type) {
        this.task = task;
        this.payType = type;
    }

    @Override
    public void onError(int errCode, String errMsg) {
            /* token 错误，需要重新校验是否已经登录。 */
        if (errCode == -2209 || errCode == -2210) {
            AuthSession.getInstance().setSessionToken("");
            PayTask.dispatchFetchConsumeInfo(task);
        } else {
            PayTask.dispatchError(this.task, "getToken", errCode, errMsg);
        }
    }

    @Override
    public void onToken(TokenBean bean) {
        LoadingActivity.dismiss();
        LogUtils.d("consume", "get Token. RetCode = " + bean.getErrCode());
        // The token is stored on the task first because the dispatch below reads it back from the
        // task.
        PayTask.setToken(task, bean);
        ConsumeTracker.trackToken(bean.getToken());
        PayTask.dispatchPay(task, PayTask.getToken(task).getToken(), payType);
    }
}
