// Stand-in for the Google Play Billing library (obfuscated names): the product-query listener.
package unnamed;

import java.util.List;

/**
 * Told the products a query found.
 */
public interface SkuDetailsResponseListener {
    void a(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
