// Stand-in for the Google Play Billing library (obfuscated names): a purchase. The stand-in client
// never makes one; a test builds one with the constructor.
package unnamed;

/**
 * A bought product: its id, state (1 purchased), acknowledged flag and token.
 */
public class Purchase {
    private final String productId;
    private final int state;
    private final boolean acknowledged;
    private final String token;

    public Purchase(String productId, int state, boolean acknowledged, String token) {
        this.productId = productId;
        this.state = state;
        this.acknowledged = acknowledged;
        this.token = token;
    }

    /** The product id. */
    public String e() {
        return productId;
    }

    /** The purchase state. */
    public int b() {
        return state;
    }

    /** Whether the purchase is acknowledged. */
    public boolean f() {
        return acknowledged;
    }

    /** The purchase token. */
    public String c() {
        return token;
    }
}
