package com.example.xnkd.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Tilts a view back around the horizontal axis through (centerX, centerY), as behind a popup:
 * the tilted state leans TILT degrees, is moved by (translateX, translateY) and pushed depthZ
 * away. open goes from flat to tilted, otherwise from tilted back to flat.
 */
public class Rotate3dxAnimation extends Animation {
    private static final float TILT = 10f;

    private final int translateX;
    private final int translateY;
    private final int centerX;
    private final int centerY;
    private final float depthZ;
    private final boolean open;
    private Camera camera;

    public Rotate3dxAnimation(int translateX, int translateY, int centerX, int centerY, float depthZ, boolean open) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.open = open;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float p = open ? interpolatedTime : 1 - interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(translateX * p, -translateY * p, depthZ * p);
        camera.rotateX(TILT * p);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
