// Stand-in for the Google Play Billing library (obfuscated names): the parameters of a purchase flow.
package unnamed;

/**
 * Made with BillingFlowParams.j().a(skuDetails).a(). The stand-in's flow is always cancelled, so
 * the product is not kept.
 */
public class BillingFlowParams {

    /** Gives a builder. */
    public static Builder j() {
        return new Builder();
    }

    public static class Builder {
        /** Sets the product to buy. */
        public Builder a(SkuDetails skuDetails) {
            return this;
        }

        /** Builds it. */
        public BillingFlowParams a() {
            return new BillingFlowParams();
        }
    }
}
