package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

/**
 * The doctor's zoom: the zoom level, applied as a change by a percentage.
 */
public class ZoomAction extends ImageAction {
    public float zoom;

    public float getZoom() {
        return zoom;
    }

    public void zoomBy(GestureController controller, float percent) {
        // The percentage is relative to the fit zoom, not the current zoom, and the pivot is 0,0.
        // A fit zoom of 2 with 0.5 gives 3.
        controller.zoom(controller.getFitZoom() * (1 + percent), 0, 0);
    }
}
