package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection (play-services-maps is not served for the support library):
 * converts between points of the earth and of the map view, Web Mercator with 256 dp tiles, for a
 * camera and a view size.
 */
public final class Projection {
    static final double TILE_SIZE_DP = 256;
    /**
     * The zoom range here is fixed at 2 to 21, whereas in Google Maps the limits depend on map
     * type and place and are read through getMinZoomLevel and getMaxZoomLevel.
     */
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;
    private static final double MAX_LATITUDE = 85.05112878;

    private final int width;
    private final int height;
    private final double worldSize;
    private final double centerX;
    private final double centerY;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.worldSize = TILE_SIZE_DP * density * Math.pow(2, camera.zoom);
        this.centerX = worldX(camera.target.longitude, worldSize);
        this.centerY = worldY(camera.target.latitude, worldSize);
    }

    public VisibleRegion getVisibleRegion() {
        double north = latitude(Math.max(0, centerY - height / 2.0), worldSize);
        double south = latitude(Math.min(worldSize, centerY + height / 2.0), worldSize);
        double west = -180;
        double east = Math.nextDown(180.0);
        if (width < worldSize) {
            west = longitude(centerX - width / 2.0, worldSize);
            east = longitude(centerX + width / 2.0, worldSize);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    /** The view pixel of a point, taking the copy of the world nearest to the camera. */
    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude, worldSize) - centerX;
        dx = ((dx + worldSize / 2) % worldSize + worldSize) % worldSize - worldSize / 2;
        double dy = worldY(location.latitude, worldSize) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double y = Math.max(0, Math.min(worldSize, centerY + point.y - height / 2.0));
        return new LatLng(latitude(y, worldSize), longitude(centerX + point.x - width / 2.0, worldSize));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    static double worldY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static double longitude(double x, double worldSize) {
        return x / worldSize * 360 - 180;
    }

    static double latitude(double y, double worldSize) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y / worldSize) * 2 * Math.PI)) - Math.PI / 2);
    }
}
