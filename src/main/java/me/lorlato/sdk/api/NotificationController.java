/*
 * Queues notification items and shows one at a time, in a NotificationView for the top and bottom
 * centre positions or in a NotificationHost popup for any other position. Items are registered
 * first under sequential ids. enqueue later attaches a KPResource to the item with the same id and
 * appends that id to the queue, and showNext displays the queue head unless busy is set. A
 * dismissal not caused by the user, or an expiry, clears busy and runs the dismiss or complete
 * action. Events from both views are forwarded to the ResourceListener.
 */
package me.lorlato.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;

import me.lorlato.api.KPManager.KPPosition;
import me.lorlato.api.KPResource;
import me.lorlato.sdk.g.NotificationHost;
import me.lorlato.sdk.g.NotificationView;

public final class NotificationController
        implements NotificationView.NotificationListener,
            NotificationHost.PopupListener {
    
    private boolean busy = false;
    private int nextId = 0;
    private NotificationView notifier;
    private NotificationHost popup;
    private ResourceListener listener;
    /**
     * Keys are ids handed out by register. Every id in queue has an entry here, because enqueue
     * appends an id only after finding its item.
     */
    HashMap resourcesById;
    LinkedList queue;
    private final Runnable dismissAction = new DequeueTask(this);
    private final Runnable completeAction = new EvictOldestTask(this);
    
    public interface ResourceListener {
        public abstract void onShow(NotificationItem item);
        public abstract void onDismiss(NotificationItem item, boolean causedByUser);
        public abstract void onTap(NotificationItem item);
        public abstract void onClose(NotificationItem item);
        public abstract void onExpire(NotificationItem item);
        public abstract void onComplete(NotificationItem item);
        public abstract void onFail(NotificationItem item);
    }
    
    
    public NotificationController(
            Activity activity, Handler handler, ResourceListener listener) {
        resourcesById = new HashMap();
        queue = new LinkedList();
        this.listener = listener;
        initWithActivity(activity, handler);
    }
    
    public final int register(NotificationItem item) {
        // Ids count up from 0, so the first item gets 0 and the second gets 1; the counter is
        // never reset.
        final int id = nextId++;
        resourcesById.put(id, item);
        item.setResourceId(id);
        return id;
    }
    
    /**
     * Leaves queue and resourcesById as they are.
     */
    public final void stop() {
        busy = false;
        notifier.remove();
        popup.close();
    }
    
    /**
     * Replaces both views without removing the old ones. initWithContext, by contrast, removes the
     * previous notifier and keeps the popup.
     */
    public final void initWithActivity(Activity activity, Handler handler) {
        notifier = new NotificationView(activity, handler, this);
        popup = new NotificationHost(activity, handler, this);
    }
    
    public final void initWithContext(Context context, Handler handler) {
        if (notifier != null) {
            notifier.remove();
        }
        notifier = new NotificationView(context, handler, this);
    }
    
    @Override
    public final void onClicked() {
        notifier.hide(true);
    }
    
    @Override
    public final void onDismissed(NotificationItem item, boolean causedByUser) {
        listener.onDismiss(item, causedByUser);
        // A user dismissal keeps busy set and moves the same item into the popup, whose content
        // showNext already set.
        if (!causedByUser) {
            busy = false;
            if (dismissAction != null)
                dismissAction.run();
        } else {
            popup.show();
        }
    }
    
    @Override
    public final void onTapped(NotificationItem item) {
        listener.onTap(item);
    }
    
    @Override
    public final void onClosed(NotificationItem item) {
        listener.onClose(item);
    }
    
    @Override
    public final void onExpired(NotificationItem item) {
        busy = false;
        if (completeAction != null)
            completeAction.run();
        listener.onExpire(item);
    }
    
    @Override
    public final void onCompleted(NotificationItem item) {
        listener.onComplete(item);
    }
    
    @Override
    public final void onFailed(NotificationItem item) {
        listener.onFail(item);
    }
    
    @Override
    public final void onShow(NotificationItem item) {
        listener.onShow(item);
    }
    
    /**
     * Returns false only when no item is registered under the resource's id. A null resource, or
     * an id already in the queue, is ignored and still yields true.
     */
    public final boolean enqueue(KPResource resource) {
        if (resource == null)
            return true;
            
        if (queue.contains(resource.getId())) {
            Log.e("RewardSdk", "View pushed is already in queue");
            return true;
        }
        
        /* Try to find the matching item and load the resource */
        NotificationItem item = (NotificationItem)resourcesById.get(resource.getId());
        if (item == null) {
            Log.e("RewardSdk", "View pushed was null");
            return false;
        }
        item.setResource(resource);
        queue.add(resource.getId());
        showNext();
        
        return true;
    }
    
    public final void showNext() {
        if (queue.size() > 0) {
            // The head is read but not removed, so it stays first until something else takes it
            // out of the queue.
            NotificationItem item = (NotificationItem)resourcesById.get(queue.getFirst());
            if (!busy) {
                busy = true;
                KPResource resource = item.getResource();
                notifier.setContent(item);
                popup.setContent(item);
                if (resource.position == KPPosition.NOTIFICATION_TOP_CENTER ||
                        resource.position == KPPosition.NOTIFICATION_BOTTOM_CENTER) {
                    notifier.show();
                } else {
                    popup.show();
                }
            }
        }
    }
    
    public final boolean isBusy() {
        return busy;
    }
    
    public final NotificationView getNotifier() {
        return notifier;
    }
}
