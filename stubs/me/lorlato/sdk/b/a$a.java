// Stand-in for the rewards SDK's view event listener under its short name.
package me.lorlato.sdk.b;

/**
 * Stand-in for the rewards SDK's view event listener under its short name.
 */
public interface a$a {
    /** The banner showed. */
    void onNotificationShown(e item);

    /** The banner went away; acted when the user tapped it. */
    void onNotificationDismissed(e item, boolean acted);

    /** The fullscreen reward is about to show. */
    void onFullscreenWillShow(e item);

    /** The fullscreen reward showed. */
    void onFullscreenShown(e item);

    /** The fullscreen reward went away. */
    void onFullscreenDismissed(e item);

    /** The user closed the fullscreen reward. */
    void onFullscreenCanceled(e item);

    /** The fullscreen reward timed out. */
    void onFullscreenTimedOut(e item);
}
