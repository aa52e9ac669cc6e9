// Stand-in for the AppLovin MAX SDK: a load or display error (the app reads nothing from it).
package com.applovin.mediation;

/**
 * Passed to MaxAdListener when an ad fails to load or to show.
 */
public interface MaxError {
}
