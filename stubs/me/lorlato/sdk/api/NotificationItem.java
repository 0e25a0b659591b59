// Stand-in for the rewards SDK's notification queue entry.
package me.lorlato.sdk.api;

import me.lorlato.api.KPResource;

/**
 * Stand-in for the rewards SDK's notification queue entry: the reward resource a notification
 * shows. The id the controller registers it under becomes the resource's id, since enqueue finds
 * the item by that id.
 */
public class NotificationItem {
    private KPResource resource;

    public final void setResourceId(int id) {
        resource.setId(id);
    }

    public final void setResource(KPResource resource) {
        this.resource = resource;
    }

    public final KPResource getResource() {
        return resource;
    }
}
