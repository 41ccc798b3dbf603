/*
 * Moves worker callbacks onto the manager's handler and applies them to the manager's current
 * window. Each callback posts a task that clears doodles, applies a doodle transaction, applies an
 * image action or resizes the window. The window is read when the task runs, not when it is
 * posted, so tasks arriving after the window is closed are skipped. Without a handler every
 * callback is dropped.
 */
package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.orhanobut.logger.Logger;

import java.util.List;

class RtsWorkerListener implements RTSWorker.OnWorkListener {

    /**
     * Shared with the manager; its window and handler fields are read directly.
     */
    final RtsManager manager;

    RtsWorkerListener(RtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void clear() {
        if (manager.handler == null) return;
        manager.handler.post(this::handleClear);
    }

    @Override
    public void onDoodle(Transaction transaction) {
        if (manager.handler == null) return;
        manager.handler.post(() -> handleDoodle(transaction));
    }

    @Override
    public void onImageAction(ImageAction action) {
        if (manager.handler == null) return;
        manager.handler.post(() -> handleImageAction(action));
    }

    @Override
    public void open(List<String> sizeChange) {
        if (manager.handler == null) return;
        manager.handler.post(() -> handleOpen(sizeChange));
    }

    /**
     * The raw list is passed through; RtsManager.applyWindowSize checks its size and format.
     */
    private void handleOpen(List list) {
        manager.applyWindowSize(list);
    }

    private void handleClear() {
        if (manager.window != null) {
            manager.window.clearDoodle();
        }
    }

    private void handleDoodle(Transaction transaction) {
        try {
            // Exceptions from applying a transaction are logged so one bad doodle does not break
            // later tasks.
            if (manager.window != null) {
                manager.window.applyTransaction(transaction);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void handleImageAction(ImageAction action) {
        try {
            // A null action is skipped here rather than passed to the window.
            if (manager.window != null && action != null) {
                manager.window.applyAction(action);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
}
