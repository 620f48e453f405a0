package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served for the support
 * library): camera moves to a point at a zoom level, or to the bounds that fit an area (Web
 * Mercator, 256 dp tiles).
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(latLng, Projection.clampZoom(zoom)));
    }

    /** Centres the bounds and takes the largest zoom at which they fit width x height less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, mapWidth, mapHeight, density) -> {
            double worldSize = Projection.TILE_SIZE_DP * density;
            double west = Projection.worldX(bounds.southwest.longitude, worldSize);
            double east = Projection.worldX(bounds.northeast.longitude, worldSize);
            if (east < west) {
                east += worldSize;
            }
            double top = Projection.worldY(bounds.northeast.latitude, worldSize);
            double bottom = Projection.worldY(bounds.southwest.latitude, worldSize);
            int availableWidth = width - 2 * padding;
            int availableHeight = height - 2 * padding;
            if (availableWidth <= 0 || availableHeight <= 0) {
                throw new IllegalStateException("View size is too small after padding is applied.");
            }
            double zoom = Projection.MAX_ZOOM;
            if (east > west) {
                zoom = Math.min(zoom, Math.log(availableWidth / (east - west)) / Math.log(2));
            }
            if (bottom > top) {
                zoom = Math.min(zoom, Math.log(availableHeight / (bottom - top)) / Math.log(2));
            }
            LatLng target = new LatLng(Projection.latitude((top + bottom) / 2, worldSize),
                    Projection.longitude((west + east) / 2, worldSize));
            return new CameraPosition(target, Projection.clampZoom((float) zoom));
        });
    }
}
