package com.twilio.video;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Twilio Video's CameraCapturer (2.x-4.x API; no media or cloud rooms here): capturing opens the
 * device's android.hardware.Camera for the source (BACK_CAMERA: the framework's first back-facing
 * camera; FRONT_CAMERA: the first front-facing one) and stopping releases it. No frames are taken.
 * updateCameraParameters applies the update to the open camera's parameters at once, or when
 * capture starts.
 */
public class CameraCapturer implements VideoCapturer {
    public enum CameraSource {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    public interface CameraParameterUpdater {
        void apply(Camera.Parameters parameters);
    }

    private final CameraSource source;
    private final List<CameraParameterUpdater> pendingUpdates = new ArrayList<>();
    private Camera camera;

    public CameraCapturer(Context context, CameraSource source) {
        this.source = source;
    }

    @Override
    public synchronized void startCapture() {
        if (camera != null) {
            return;
        }
        camera = source == CameraSource.BACK_CAMERA ? Camera.open() : openFrontCamera();
        if (camera != null) {
            for (CameraParameterUpdater updater : pendingUpdates) {
                apply(updater);
            }
            pendingUpdates.clear();
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Returns false when the update is only scheduled because capture has not started. */
    public synchronized boolean updateCameraParameters(CameraParameterUpdater updater) {
        if (camera == null) {
            pendingUpdates.add(updater);
            return false;
        }
        apply(updater);
        return true;
    }

    private void apply(CameraParameterUpdater updater) {
        Camera.Parameters parameters = camera.getParameters();
        updater.apply(parameters);
        camera.setParameters(parameters);
    }

    private static Camera openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(id);
            }
        }
        return null;
    }
}
