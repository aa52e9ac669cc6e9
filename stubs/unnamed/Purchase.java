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

    /** getSku */
    public String e() {
        return productId;
    }

    /** getPurchaseState */
    public int b() {
        return state;
    }

    /** isAcknowledged */
    public boolean f() {
        return acknowledged;
    }

    /** getPurchaseToken */
    public String c() {
        return token;
    }
}
