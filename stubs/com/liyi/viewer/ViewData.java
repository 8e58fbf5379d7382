package com.liyi.viewer;

// Replacement for liyi ImageViewer (not served): the screen bounds of the thumbnail an image is
// opened from. Written from the app's callers; this viewer opens without the zoom-from animation,
// so the bounds are only kept.
public class ViewData {
    private int targetX, targetY, targetWidth, targetHeight;

    public void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }
}
