// Stand-in for the Google Play Billing library (obfuscated names): the result of a billing call.
package unnamed;

/**
 * Holds a response code: 0 OK, 1 user canceled, 7 item already owned.
 */
public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The response code. */
    public int a() {
        return responseCode;
    }
}
