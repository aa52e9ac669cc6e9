// Stand-in for the Google Play Billing library (obfuscated names): the connection listener.
package unnamed;

/**
 * a(BillingResult): setup finished; a(): the service disconnected (the stand-in never does).
 */
public interface BillingClientStateListener {
    void a(BillingResult billingResult);

    void a();
}
