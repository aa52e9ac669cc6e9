// Stand-in for the Google Play Billing library (obfuscated names): the parameters of a purchase flow.
package unnamed;

/**
 * Made with BillingFlowParams.j().a(skuDetails).a(). The stand-in's flow is always cancelled, so
 * the product is not kept.
 */
public class BillingFlowParams {

    /** newBuilder */
    public static Builder j() {
        return new Builder();
    }

    public static class Builder {
        /** setSkuDetails */
        public Builder a(SkuDetails skuDetails) {
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            return new BillingFlowParams();
        }
    }
}
