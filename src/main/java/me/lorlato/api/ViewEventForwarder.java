package me.lorlato.api;

import me.lorlato.sdk.b.a$a;

/**
 * Forwards view events to the optional KPViewListener and reports most of them to the session by
 * event name. A fullscreen dismissal goes to the listener only.
 */
final class ViewEventForwarder implements a$a {

    private KPManager manager;

    ViewEventForwarder(KPManager km) {
        manager = km;
    }

    // Notification shown.
    @Override
    public final void onNotificationShown(me.lorlato.sdk.b.e item) {
        if (manager.viewListener != null) {
            manager.viewListener.onNotificationDidShow(item.getResource());
        }

        manager.session.sendEvent("notification_did_show", item);
    }

    // Notification dismissed; acted tells whether the user interacted with it.
    @Override
    public final void onNotificationDismissed(me.lorlato.sdk.b.e item, boolean acted) {
        item.setActed(acted);
        if (manager.viewListener != null) {
            manager.viewListener.onNotificationDidDismiss(item.getResource(), acted);
        }
        // A tapped dismissal is not reported to the session; only an ignored one is.
        if (!acted) {
            manager.session.sendEvent("notification_ignored", item);
        }
    }

    // Fullscreen about to show.
    @Override
    public final void onFullscreenWillShow(me.lorlato.sdk.b.e item) {
        // The listener's onFullscreenDidShow fires here, on the will-show event. The did-show
        // event in onFullscreenShown goes to the session only.
        if (manager.viewListener != null) {
            manager.viewListener.onFullscreenDidShow(item.getResource());
        }
        manager.session.sendEvent("fullscreen_will_show", item);

    }

    // Fullscreen shown.
    @Override
    public final void onFullscreenShown(me.lorlato.sdk.b.e item) {
        manager.session.sendEvent("fullscreen_did_show", item);

    }

    // Fullscreen dismissed.
    @Override
    public final void onFullscreenDismissed(me.lorlato.sdk.b.e item) {
        if (manager.viewListener != null) {
            manager.viewListener.onFullscreenDidDismiss(item.getResource());
        }
    }

    // Fullscreen canceled.
    @Override
    public final void onFullscreenCanceled(me.lorlato.sdk.b.e item) {
        manager.session.sendEvent("fullscreen_canceled", item);
    }

    // Fullscreen timed out.
    @Override
    public final void onFullscreenTimedOut(me.lorlato.sdk.b.e item) {
        manager.session.sendEvent("fullscreen_timed_out", item);
    }
}
