package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads request (play-services-ads is not served by the package
 * registry). It only carries the extras the caller puts in; no ad server is asked.
 */
public class AdRequest {
    private final Bundle extras;

    private AdRequest(Builder builder) {
        this.extras = builder.extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtras(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
