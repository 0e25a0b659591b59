// Stand-in for the rewards SDK's task after a banner is ignored.
package me.lorlato.sdk.api;

/**
 * Stand-in for the rewards SDK's task run after a banner went away without the user: the reward
 * leaves the queue but stays registered, so showResource can queue it again; the next one shows.
 */
final class DequeueTask implements Runnable {
    private final NotificationController controller;

    DequeueTask(NotificationController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.queue.isEmpty()) {
            controller.queue.removeFirst();
        }
        controller.showNext();
    }
}
