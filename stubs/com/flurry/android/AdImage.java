// Stand-in for the legacy Flurry SDK's com.flurry.android.AdImage: the picture of one offer.
package com.flurry.android;

public class AdImage {
    private final byte[] data;

    AdImage(byte[] data) {
        this.data = data;
    }

    public byte[] getImageData() {
        return data;
    }
}
