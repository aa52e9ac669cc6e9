// Stand-in for the Google Play Billing library (obfuscated names): the parameters of a product query.
package unnamed;

import java.util.List;

/**
 * Made with SkuDetailsParams.d().a(ids).a(type).a(). The stand-in keeps the ids only.
 */
public class SkuDetailsParams {
    private final List<String> productIds;

    private SkuDetailsParams(List<String> productIds) {
        this.productIds = productIds;
    }

    /** Gives a builder. */
    public static Builder d() {
        return new Builder();
    }

    /** The requested product ids. */
    List<String> a() {
        return productIds;
    }

    public static class Builder {
        private List<String> productIds;

        /** Sets the product ids to ask for. */
        public Builder a(List<String> productIds) {
            this.productIds = productIds;
            return this;
        }

        /** Sets the product type. */
        public Builder a(String type) {
            return this;
        }

        /** Builds it. */
        public SkuDetailsParams a() {
            return new SkuDetailsParams(productIds);
        }
    }
}
