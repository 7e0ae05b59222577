// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {

    private final String message;

    /**
     * Takes only a message; the real AdError also carries an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
