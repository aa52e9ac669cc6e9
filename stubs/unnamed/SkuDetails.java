// Stand-in for the Google Play Billing library (obfuscated names): a product on offer.
package unnamed;

/**
 * Names a product that can be bought.
 */
public class SkuDetails {
    private final String productId;

    public SkuDetails(String productId) {
        this.productId = productId;
    }

    /** The product id. */
    public String a() {
        return productId;
    }
}
