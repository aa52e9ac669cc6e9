// Stand-in for the Google Play Billing library (obfuscated names): the parameters of a consume call.
package unnamed;

/**
 * Made with ConsumeParams.b().a(purchaseToken).a(). The stand-in consumes anything, so the token
 * is not kept.
 */
public class ConsumeParams {

    /** Gives a builder. */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        /** Sets the token of the purchase to consume. */
        public Builder a(String purchaseToken) {
            return this;
        }

        /** Builds it. */
        public ConsumeParams a() {
            return new ConsumeParams();
        }
    }
}
