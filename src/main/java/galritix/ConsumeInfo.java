/*
 * What the balance cashier shows before paying: the amount, the balance and the ways to pay.
 */
package galritix;

import java.util.List;

public class ConsumeInfo {

    private final long amount;
    private final long balance;
    private final List<PayOption> options;
    private final boolean reasonHidden;

    public ConsumeInfo(long amount, long balance, List<PayOption> options, boolean reasonHidden) {
        this.amount = amount;
        this.balance = balance;
        this.options = options;
        this.reasonHidden = reasonHidden;
    }

    public long getAmount() {
        return amount;
    }

    public long getBalance() {
        return balance;
    }

    public List<PayOption> getOptions() {
        return options;
    }

    public boolean isReasonHidden() {
        return reasonHidden;
    }
}
