// Stand-in for the Google Play Billing library (obfuscated names): the purchase-flow listener.
package unnamed;

import java.util.List;

/**
 * Told the end of a purchase flow; purchases is null when nothing was bought.
 */
public interface PurchasesUpdatedListener {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
