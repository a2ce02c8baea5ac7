/* Stand-in for the TV's billing service: the outcome of one payment. */
package com.yunos.tv.paysdk;

public class AliTVPayResult {

    private final boolean payResult;
    private final String payFeedback;

    public AliTVPayResult(boolean payResult, String payFeedback) {
        this.payResult = payResult;
        this.payFeedback = payFeedback;
    }

    public boolean getPayResult() {
        return payResult;
    }

    public String getPayFeedback() {
        return payFeedback;
    }
}
