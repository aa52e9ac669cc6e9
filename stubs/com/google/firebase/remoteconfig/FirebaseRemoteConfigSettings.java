// Stand-in for Firebase Remote Config: the fetch settings.
package com.google.firebase.remoteconfig;

/**
 * Made with new FirebaseRemoteConfigSettings.Builder()...build(). The stand-in fetches on every
 * call, so the minimum fetch interval changes nothing.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
