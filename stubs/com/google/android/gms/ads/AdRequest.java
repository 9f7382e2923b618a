// Stand-in for the ad service's request (not served by any registry): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The code a load gets when the service has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
