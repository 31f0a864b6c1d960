// Stand-in for com.trhura.android.zbar.scanner.CameraPreview: a surface that shows the camera preview and hands its frames to the callback (no auto-focus loop).
package com.trhura.android.zbar.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera.PreviewCallback previewCallback;
    private Camera camera;
    private boolean surfaceReady;

    public CameraPreview(Context context, Camera.PreviewCallback previewCallback) {
        super(context);
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    public void showSurfaceView(Camera camera) {
        this.camera = camera;
        camera.setPreviewCallback(previewCallback);
        setVisibility(VISIBLE);
        if (surfaceReady) {
            startPreview();
        }
    }

    public void hideSurfaceView() {
        setVisibility(GONE);
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            Log.w("CameraPreview", "No preview display", e);
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        camera = null;
    }
}
