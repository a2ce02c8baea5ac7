/*
 * Switches of the payment flow.
 */
package galritix;

public class RuntimeChecks {

    /** The account login check always runs before a payment. */
    public static boolean isLoginCheckSkipped() {
        return false;
    }
}
