// Stand-in for the rewards SDK's notification manager under its short name.
package me.lorlato.sdk.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import me.lorlato.api.KPResource;
import me.lorlato.sdk.api.NotificationController;
import me.lorlato.sdk.api.NotificationItem;
import me.lorlato.sdk.g.NotificationView;

/**
 * Stand-in for the rewards SDK's notification manager under its short name: NotificationController,
 * its events handed on to an a$a.
 */
public final class a {
    private final NotificationController controller;

    public a(Activity activity, Handler handler, final a$a listener) {
        controller = new NotificationController(activity, handler, new NotificationController.ResourceListener() {
            @Override
            public void onShow(NotificationItem item) {
                listener.onNotificationShown((e) item);
            }

            @Override
            public void onDismiss(NotificationItem item, boolean causedByUser) {
                listener.onNotificationDismissed((e) item, causedByUser);
            }

            @Override
            public void onTap(NotificationItem item) {
                listener.onFullscreenWillShow((e) item);
            }

            @Override
            public void onComplete(NotificationItem item) {
                listener.onFullscreenShown((e) item);
            }

            @Override
            public void onExpire(NotificationItem item) {
                listener.onFullscreenDismissed((e) item);
            }

            @Override
            public void onClose(NotificationItem item) {
                listener.onFullscreenCanceled((e) item);
            }

            @Override
            public void onFail(NotificationItem item) {
                listener.onFullscreenTimedOut((e) item);
            }
        });
    }

    public final void stop() {
        controller.stop();
    }

    public final void initWithActivity(Activity activity, Handler handler) {
        controller.initWithActivity(activity, handler);
    }

    public final void initWithContext(Context context, Handler handler) {
        controller.initWithContext(context, handler);
    }

    public final void showNext() {
        controller.showNext();
    }

    public final boolean enqueue(KPResource resource) {
        return controller.enqueue(resource);
    }

    public final int register(e item) {
        return controller.register(item);
    }

    public final boolean isBusy() {
        return controller.isBusy();
    }

    public final NotificationView getNotifier() {
        return controller.getNotifier();
    }
}
