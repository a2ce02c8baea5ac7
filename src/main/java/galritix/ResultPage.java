/*
 * A result or error page of the payment screens: the title and subtitle lines, a code (200 is a
 * success), the amount paid and the options offered below. The balance, the promotion and its
 * delivery addresses that BdPayCommonView reads stay unset: no page here carries them.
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

    public ConsumePromotionResultDO getPromotion() {
        return promotion;
    }

    public List<DeliveryAddressVO> getAddresses() {
        return addresses;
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
