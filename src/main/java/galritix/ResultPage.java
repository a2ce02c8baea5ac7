/*
 * A result or error page of the payment screens: the title and subtitle lines, a code (200 is a
 * success, which may carry a promotion and the delivery addresses for it), the amounts and the
 * options offered below.
 */
package galritix;

import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;

import java.util.ArrayList;
import java.util.List;

public class ResultPage {

    private String title;
    private String subtitle;
    private int code;
    private long payAmount;
    private long balance;
    private ConsumePromotionResultDO promotion;
    private List<DeliveryAddressVO> addresses;
    private final List<PayOption> options = new ArrayList<PayOption>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The message of an error page is its title. */
    public void setMessage(String message) {
        this.title = message;
    }

    /** The detail of an error page is its subtitle. */
    public void setDetail(String detail) {
        this.subtitle = detail;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public ConsumePromotionResultDO getPromotion() {
        return promotion;
    }

    public void setPromotion(ConsumePromotionResultDO promotion) {
        this.promotion = promotion;
    }

    public List<DeliveryAddressVO> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<DeliveryAddressVO> addresses) {
        this.addresses = addresses;
    }

    public List getOptions() {
        return options;
    }

    public void addOption(PayOption option) {
        options.add(option);
    }

    public void addOption(int index, PayOption option) {
        options.add(index, option);
    }

    /** Adds the option after those already there. */
    public void setOption(PayOption option) {
        options.add(option);
    }
}
