// Stand-in for the rewards SDK's notification banner.
package me.lorlato.sdk.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.lorlato.api.KPManager.KPPosition;
import me.lorlato.api.KPResource;
import me.lorlato.sdk.api.NotificationItem;
import me.lorlato.sdk.cache.ResourceCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's notification banner: a strip at the top or bottom of the activity
 * with the reward's image, title and message, on the cached layout's background when one is
 * cached. A tap tells the listener (which hides it as the user's act); left alone it hides itself
 * after SHOW_MS.
 */
public class NotificationView {
    static final long SHOW_MS = 5000;

    /** The id of the cached layout this banner is drawn with, or null. */
    public String notificationId;
    private final Activity activity;
    private final Handler handler;
    private final NotificationListener listener;
    private final LinearLayout view;
    private final ImageView image;
    private final TextView text;
    private NotificationItem item;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            hide(false);
        }
    };

    public interface NotificationListener {
        void onClicked();

        void onDismissed(NotificationItem item, boolean causedByUser);

        void onShow(NotificationItem item);
    }

    public NotificationView(Context context, Handler handler, NotificationListener listener) {
        this.activity = (Activity) context;
        this.handler = handler;
        this.listener = listener;
        view = new LinearLayout(context);
        image = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        view.addView(image, new LinearLayout.LayoutParams(64, 64));
        view.addView(text);
        view.setBackgroundColor(0xE0303030);
        ResourceCache cache = ResourceCache.getInstance();
        String layout = cache.getString("notification_layout.json");
        Bitmap background = cache.getBitmap("notification_bg.png");
        if (layout != null && background != null) {
            try {
                notificationId = new JSONObject(layout).optString("id");
                view.setBackground(new BitmapDrawable(context.getResources(), background));
            } catch (JSONException e) {
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationView.this.listener.onClicked();
            }
        });
    }

    public void setContent(NotificationItem item) {
        this.item = item;
        KPResource resource = item.getResource();
        image.setImageDrawable(resource.image);
        text.setText(resource.title + "\n" + resource.message);
    }

    public void show() {
        int gravity = item.getResource().position == KPPosition.NOTIFICATION_BOTTOM_CENTER ? Gravity.BOTTOM : Gravity.TOP;
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        handler.postDelayed(timeout, SHOW_MS);
        listener.onShow(item);
    }

    /** Takes the banner off the screen and tells the listener, once. */
    public void hide(boolean causedByUser) {
        if (view.getParent() != null) {
            remove();
            listener.onDismissed(item, causedByUser);
        }
    }

    /** Takes the banner off the screen without telling anyone. */
    public void remove() {
        handler.removeCallbacks(timeout);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
