package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DegGatewayDataReportResponse;

public class ReportAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.ReportCallback callback;

    /**
     * callback may be null: a report whose outcome nobody reads.
     */
    public ReportAdapter(TopServiceAccessor accessor, TopServiceAccessor.ReportCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DegGatewayDataReportResponse response) {
        if (this.callback != null) {
            this.callback.onReported();
        }
    }

    // ReportCallback has no auth expiry event: "26"/"27" is reported as a failure with its code.
    public void handleError(DegGatewayDataReportResponse response, String errorAsString) {
        if (this.callback == null) {
            return;
        }
        if (response != null) {
            this.callback.onReportFailed(response.getSubCode(), response.getErrorCode());
        } else {
            this.callback.onReportFailed(errorAsString, "-1");
        }
    }

    /*
    interface 兼容方法
     */

    @Override
    public void onError(TaobaoResponse taobaoResponse, String errorMessage) {
        handleError((DegGatewayDataReportResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DegGatewayDataReportResponse) taobaoResponse);
    }
}
