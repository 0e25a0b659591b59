// Stand-in for the rewards SDK's fullscreen reward.
package me.lorlato.sdk.g;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.lorlato.api.KPResource;
import me.lorlato.sdk.api.NotificationItem;

/**
 * Stand-in for the rewards SDK's fullscreen reward: the reward's image, title and message over the
 * whole activity, with a Close button; it times out after SHOW_MS. Every end (closed, timed out)
 * reports onExpired last, which frees the controller for the next reward.
 */
public class NotificationHost {
    static final long SHOW_MS = 15000;

    private final Activity activity;
    private final Handler handler;
    private final PopupListener listener;
    private final LinearLayout view;
    private final ImageView image;
    private final TextView title;
    private final TextView message;
    private NotificationItem item;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            listener.onFailed(item);
            end();
        }
    };

    public interface PopupListener {
        /** About to show (the user opened it, or it shows directly). */
        void onTapped(NotificationItem item);

        /** The user closed it. */
        void onClosed(NotificationItem item);

        /** It went away, for whatever reason. */
        void onExpired(NotificationItem item);

        /** It is on screen. */
        void onCompleted(NotificationItem item);

        /** It timed out. */
        void onFailed(NotificationItem item);
    }

    public NotificationHost(Activity activity, Handler handler, PopupListener listener) {
        this.activity = activity;
        this.handler = handler;
        this.listener = listener;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xF0202040);
        view.setClickable(true);
        image = new ImageView(activity);
        title = new TextView(activity);
        message = new TextView(activity);
        title.setTextColor(Color.WHITE);
        message.setTextColor(Color.WHITE);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationHost.this.listener.onClosed(item);
                end();
            }
        });
        view.addView(image);
        view.addView(title);
        view.addView(message);
        view.addView(close);
    }

    public void setContent(NotificationItem item) {
        this.item = item;
        KPResource resource = item.getResource();
        image.setImageDrawable(resource.image);
        title.setText(resource.title);
        message.setText(resource.message);
    }

    public void show() {
        listener.onTapped(item);
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(timeout, SHOW_MS);
        listener.onCompleted(item);
    }

    /** Takes it off the screen without telling anyone. */
    public void close() {
        handler.removeCallbacks(timeout);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void end() {
        close();
        listener.onExpired(item);
    }
}
