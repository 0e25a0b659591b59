package me.lorlato.api;

import android.graphics.drawable.Drawable;

public final class KPResource {

    /**
     * Not set by the constructor, so it reads 0 until setId is called.
     */
    private int id;

    public String title;
    public String message;

    /**
     * Only image is final. title, message and position are public and may change after
     * construction.
     */
    public final Drawable image;

    public KPManager.KPPosition position;

    public KPResource(String title, String message, Drawable image, KPManager.KPPosition position) {
        this.title = title;
        this.message = message;
        this.image = image;
        this.position = position;
    }

    /**
     * Returns the identifier of this resource.
     *
     * @return the identifier
     */
    public final int getId() {
        return id;
    }

    /**
     * Sets the identifier of this resource.
     *
     * @param identifier the identifier
     */
    public final void setId(int identifier) {
        id = identifier;
    }
}
