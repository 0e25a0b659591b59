// Stand-in for the rewards SDK's view event listener under its short name.
package me.lorlato.sdk.b;

/**
 * Stand-in for the rewards SDK's view event listener under its short name.
 */
public interface a$a {
    /** The banner showed. */
    void a(e item);

    /** The banner went away; acted when the user tapped it. */
    void a(e item, boolean acted);

    /** The fullscreen reward is about to show. */
    void b(e item);

    /** The fullscreen reward showed. */
    void c(e item);

    /** The fullscreen reward went away. */
    void d(e item);

    /** The user closed the fullscreen reward. */
    void e(e item);

    /** The fullscreen reward timed out. */
    void f(e item);
}
