// Stand-in for the legacy Flurry SDK's com.flurry.android.Offer: one app offer of the offer popup.
package com.flurry.android;

public class Offer {
    private final long id;
    private final String description;
    private final AdImage image;
    final String url;

    Offer(long id, String description, AdImage image, String url) {
        this.id = id;
        this.description = description;
        this.image = image;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public AdImage getImage() {
        return image;
    }
}
