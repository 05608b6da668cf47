/*
 * Timer job that, on each run, asks UpdateBroadcastReceiver whether an update is due and, if so,
 * sends the update broadcast with the held service as context.
 */
package app.service;

import cu.jaco.datamax.services.AlwaysUpUpdateService;
import cu.jaco.datamax.services.UpdateBroadcastReceiver;

import java.util.TimerTask;

public final class UpdateTask extends TimerTask {
    public final AlwaysUpUpdateService service;

    public UpdateTask(AlwaysUpUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AlwaysUpUpdateService alwaysUpUpdateService = this.service;
        int i = AlwaysUpUpdateService.DEFAULT_FLAGS;
        alwaysUpUpdateService.getClass();
        // run executes on the Timer's thread rather than the main thread.
        if (UpdateBroadcastReceiver.Companion.shouldUpdate()) {
            UpdateBroadcastReceiver.Companion.sendUpdateBroadcast(alwaysUpUpdateService);
        }
    }
}
