// Stand-in for the rewards SDK's task after a fullscreen reward ends.
package me.lorlato.sdk.api;

/**
 * Stand-in for the rewards SDK's task run when a fullscreen reward has ended: the oldest queued
 * reward (the one shown) leaves the queue and the register for good; the next one shows.
 */
final class EvictOldestTask implements Runnable {
    private final NotificationController controller;

    EvictOldestTask(NotificationController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.queue.isEmpty()) {
            controller.resourcesById.remove(controller.queue.removeFirst());
        }
        controller.showNext();
    }
}
