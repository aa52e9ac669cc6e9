// Stand-in for the Google Play Billing library (obfuscated names): the consume listener.
package unnamed;

/**
 * Told the result of BillingClient.a(ConsumeParams, ConsumeResponseListener).
 */
public interface ConsumeResponseListener {
    void a(BillingResult billingResult);
}
