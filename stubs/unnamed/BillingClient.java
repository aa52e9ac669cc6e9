// Stand-in for the Google Play Billing library (obfuscated names): the billing client. It always
// answers unpaid.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once (OK), offers one product per requested id, owns no purchases, and every
 * purchase flow ends cancelled by the user. Results come through the main looper.
 */
public class BillingClient {
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Gives a builder. */
    public static Builder a(Context context) {
        return new Builder();
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready;
    }

    /** Connects: answers OK and the client is ready from then on. */
    public void a(final BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            listener.a(new BillingResult(BillingResult.OK));
        });
    }

    /** Asks for products: OK with one SkuDetails per requested id. */
    public void a(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String id : params.a()) {
            details.add(new SkuDetails(id));
        }
        post(() -> listener.a(new BillingResult(BillingResult.OK), details));
    }

    /** Asks for owned purchases: nothing is ever owned. */
    public PurchasesResult a(String skuType) {
        return new PurchasesResult();
    }

    /** Starts a purchase flow: the flow starts, then the user cancels it. */
    public BillingResult a(Activity activity, BillingFlowParams params) {
        post(() -> purchasesListener.a(new BillingResult(BillingResult.USER_CANCELED), null));
        return new BillingResult(BillingResult.OK);
    }

    /** Consumes a purchase: answers OK. */
    public void a(ConsumeParams params, final ConsumeResponseListener listener) {
        post(() -> listener.a(new BillingResult(BillingResult.OK)));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The answer of a purchases query. */
    public static class PurchasesResult {
        /** The owned purchases: always empty. */
        public List<Purchase> a() {
            return Collections.emptyList();
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /** Accepts pending purchases; nothing to do here. */
        public Builder b() {
            return this;
        }

        /** Sets the listener of purchase flows. */
        public Builder a(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds it. */
        public BillingClient a() {
            return new BillingClient(listener);
        }
    }
}
