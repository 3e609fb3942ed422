// Stand-in for an app-store billing service: there is no store here, so no purchase is ever paid.
package billing;

public class BillingClient {

    /** Asks the store to pay for the given item; answers whether it was paid (never). */
    public static boolean pay(String item) {
        return false;
    }
}
