/*
 * Keeps the last posted check task so cancel can remove it from the host handler, then clears the
 * host's checking flag and running state.
 */
package app.timing;

import annotation.MainThread;

/**
 * Schedules a delayed check task on the host's handler and cancels it.
 */
public final class DelayedCheckController {

    public final CheckHost owner;
    /**
     * Null until the first scheduleCheck; each call replaces it, so cancel removes only the newest
     * task.
     */
    public PendingCheckTask pendingCheck;

    public DelayedCheckController(CheckHost owner) {
        this.owner = owner;
    }

    @MainThread
    public final void scheduleCheck(long delay) {
        pendingCheck =
                new PendingCheckTask(this,
                        owner.getClock().now(),
                        /* delay = */ delay);
        CheckHost.handler(owner).postDelayed(pendingCheck, 2000L);
    }

    @MainThread
    public final void cancel() {
        owner.stopChecks();
        if (pendingCheck != null) {
            CheckHost.handler(owner).removeCallbacks(pendingCheck);
        }
        owner.getSettings().CHECKING.set(false);
        owner.setRunning(false);
    }
}
