/*
 * Unlike Google Maps, whose GoogleMap must be used on the main thread and throws otherwise,
 * nothing here checks the calling thread. Gestures stop at one-finger pans and two-finger zooms,
 * with no rotation, tilt, double-tap zoom or fling.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served for the support library):
 * keeps markers, camera, listeners and the my-location layer, and draws no tiles. Its view (a
 * FrameLayout of SupportMapFragment, content description "map") shows each marker inside it as a
 * small ImageView (its icon, content description = title, else "marker") at the marker's projected
 * point, and the my-location dot; tapping a marker calls the marker-click listener (when that does
 * not consume it: camera to the marker and its info window), tapping the background calls the
 * map-click listener. Camera updates apply at once, then report move start, move, the callback's
 * onFinish and idle. Dragging one finger on the map pans it and spreading or pinching two fingers
 * zooms it about the centre: gesture moves report move start (REASON_GESTURE) and moves, and idle
 * when the fingers lift.
 */
public final class GoogleMap {
    private static final int MARKER_DP = 20;

    private final Context context;
    private final float density;
    private FrameLayout view;
    private final Point lastTouch = new Point(-1, -1);
    private final PointF gesturePoint = new PointF();
    private double gestureSpan;
    private boolean gesture;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM);
    private int cameraMoves;
    private boolean moving;
    private CancelableCallback movingCallback;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, ImageView> markerViews = new IdentityHashMap<>();
    private Marker infoWindowMarker;
    private View infoWindowView;

    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private LocationSource activeLocationSource;
    private Location myLocation;
    private ImageView myLocationView;

    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker marker) {
            if (markers.contains(marker)) {
                layoutMarker(marker);
                if (marker == infoWindowMarker) {
                    layoutInfoWindow();
                }
            }
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            removeView(markerViews.remove(marker));
            if (marker == infoWindowMarker) {
                hideInfoWindow();
            }
        }

        @Override
        public void onShowInfoWindow(Marker marker) {
            showInfoWindow(marker);
        }
    };

    GoogleMap(Context context) {
        this.context = context.getApplicationContext();
        this.density = this.context.getResources().getDisplayMetrics().density;
    }

    /** Draws the map into the given view (SupportMapFragment's, each time its view is created). */
    void attach(FrameLayout frame) {
        detach();
        view = frame;
        frame.setBackgroundColor(0xFFE8E4DC);
        frame.setContentDescription("map");
        frame.setOnTouchListener(this::onTouch);
        frame.setOnClickListener(v -> onMapClicked());
        frame.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                v.post(this::render);
            }
        });
        render();
    }

    void detach() {
        view = null;
        markerViews.clear();
        infoWindowView = null;
        myLocationView = null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        layoutMarker(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, width(), height(), density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    /**
     * The callback's onFinish runs before this call returns, whereas Google Maps animates over
     * time and calls onFinish or onCancel later on the main thread.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    /**
     * A move started from a listener of this one cancels this one: its callback gets onCancel and
     * the move-canceled listener is called, as when a new animation interrupts a running one.
     */
    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition next = update.move.apply(cameraPosition, width(), height(), density);
        int move = ++cameraMoves;
        if (moving) {
            CancelableCallback interrupted = movingCallback;
            movingCallback = null;
            if (onCameraMoveCanceledListener != null) {
                onCameraMoveCanceledListener.onCameraMoveCanceled();
            }
            if (interrupted != null) {
                interrupted.onCancel();
            }
        }
        moving = true;
        movingCallback = callback;
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        cameraPosition = next;
        render();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (move != cameraMoves) {
            return;
        }
        moving = false;
        movingCallback = null;
        if (callback != null) {
            callback.onFinish();
        }
        if (move == cameraMoves && onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * No location permission is checked here, whereas Google Maps throws a SecurityException when
     * neither fine nor coarse location permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationSource();
    }

    /** The source is active while my-location is on; its locations move the my-location dot. */
    private void updateLocationSource() {
        // With no source set, the dot never appears in this stub, whereas Google Maps then falls
        // back to its own built-in location provider.
        LocationSource wanted = myLocationEnabled ? locationSource : null;
        if (activeLocationSource != null && activeLocationSource != wanted) {
            activeLocationSource.deactivate();
            activeLocationSource = null;
            myLocation = null;
            render();
        }
        if (wanted != null && activeLocationSource == null) {
            activeLocationSource = wanted;
            wanted.activate(location -> {
                if (activeLocationSource == wanted) {
                    myLocation = location;
                    render();
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        onCameraMoveCanceledListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    private void render() {
        for (Marker marker : markers) {
            layoutMarker(marker);
        }
        layoutInfoWindow();
        layoutMyLocation();
    }

    private void layoutMarker(Marker marker) {
        if (view == null) {
            return;
        }
        ImageView image = markerViews.get(marker);
        if (image == null) {
            image = new ImageView(view.getContext());
            image.setOnClickListener(v -> onMarkerClicked(marker));
            view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            markerViews.put(marker, image);
        }
        Bitmap icon = marker.getIconBitmap(context);
        if (icon == null) {
            // A plain red circle stands in for Google Maps' default red pin.
            icon = dot(Color.RED, MARKER_DP);
        }
        image.setImageBitmap(icon);
        String title = marker.getTitle();
        image.setContentDescription(title == null || title.isEmpty() ? "marker" : title);
        // The default anchor: the middle of the image's bottom edge lies on the marker's point.
        place(image, getProjection().toScreenLocation(marker.getPosition()), icon.getWidth(), icon.getHeight());
    }

    private void place(View child, Point anchor, int childWidth, int childHeight) {
        boolean inside = anchor.x >= 0 && anchor.x <= width() && anchor.y >= 0 && anchor.y <= height();
        child.setVisibility(inside ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
        params.leftMargin = anchor.x - childWidth / 2;
        params.topMargin = anchor.y - childHeight;
        child.setLayoutParams(params);
    }

    /** Taps are left to the view's click; a move past the touch slop starts a pan or a zoom gesture. */
    private boolean onTouch(View v, MotionEvent event) {
        // Two-finger zoom here keeps the camera target fixed, whereas Google Maps zooms about the
        // point between the fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set((int) event.getX(), (int) event.getY());
                gesturePoint.set(event.getX(), event.getY());
                gesture = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                gestureSpan = span(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                gesturePoint.set(event.getX(stays), event.getY(stays));
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    double span = span(event);
                    if (gestureSpan > 0 && span > 0) {
                        float zoom = cameraPosition.zoom + (float) (Math.log(span / gestureSpan) / Math.log(2));
                        gestureMove(new CameraPosition(cameraPosition.target, Projection.clampZoom(zoom)));
                    }
                    gestureSpan = span;
                    return true;
                }
                float dx = event.getX() - gesturePoint.x;
                float dy = event.getY() - gesturePoint.y;
                if (!gesture && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    return false;
                }
                Point centre = new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy));
                gestureMove(new CameraPosition(getProjection().fromScreenLocation(centre), cameraPosition.zoom));
                gesturePoint.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!gesture) {
                    return false;
                }
                gesture = false;
                moving = false;
                v.setPressed(false);
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
                return true;
            default:
                return gesture;
        }
    }

    private void gestureMove(CameraPosition next) {
        if (!gesture) {
            gesture = true;
            ++cameraMoves;
            moving = true;
            movingCallback = null;
            if (onCameraMoveStartedListener != null) {
                onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
            }
        }
        cameraPosition = next;
        render();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    private static double span(MotionEvent event) {
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void onMarkerClicked(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            // This default move goes through animateCamera, so it reports
            // REASON_DEVELOPER_ANIMATION. Google Maps reports REASON_API_ANIMATION for moves
            // caused by a marker click, and this stub lacks that constant.
            animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
            showInfoWindow(marker);
        }
    }

    private void onMapClicked() {
        hideInfoWindow();
        if (onMapClickListener != null) {
            Point point = lastTouch.x >= 0 ? new Point(lastTouch) : new Point(width() / 2, height() / 2);
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
        lastTouch.set(-1, -1);
    }

    /** The adapter's window, else its contents, else the title and snippet; nothing when none of these is given. */
    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (view == null || !markers.contains(marker)) {
            return;
        }
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            // The contents view becomes the whole window here, whereas Google Maps wraps what
            // getInfoContents returns in its default window frame and background.
            window = infoWindowAdapter.getInfoContents(marker);
        }
        String title = marker.getTitle();
        if (window == null && title != null && !title.isEmpty()) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? title : title + "\n" + marker.getSnippet());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            int padding = (int) (8 * density);
            text.setPadding(padding, padding, padding, padding);
            window = text;
        }
        if (window != null) {
            infoWindowMarker = marker;
            infoWindowView = window;
            // The adapter's view stays a live child, so later changes to it show on screen,
            // whereas Google Maps draws the info window once as a static image.
            view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutInfoWindow();
        }
    }

    private void hideInfoWindow() {
        removeView(infoWindowView);
        infoWindowView = null;
        infoWindowMarker = null;
    }

    /** Above the marker's image. */
    private void layoutInfoWindow() {
        if (view == null || infoWindowView == null) {
            return;
        }
        infoWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point anchor = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        Bitmap icon = infoWindowMarker.getIconBitmap(context);
        anchor.y -= icon != null ? icon.getHeight() : (int) (MARKER_DP * density);
        place(infoWindowView, anchor, infoWindowView.getMeasuredWidth(), infoWindowView.getMeasuredHeight());
    }

    private void layoutMyLocation() {
        if (view == null) {
            return;
        }
        if (!myLocationEnabled || myLocation == null) {
            removeView(myLocationView);
            myLocationView = null;
            return;
        }
        if (myLocationView == null) {
            myLocationView = new ImageView(view.getContext());
            myLocationView.setImageBitmap(dot(Color.BLUE, MARKER_DP / 2));
            myLocationView.setContentDescription("my location");
            view.addView(myLocationView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int size = (int) (MARKER_DP / 2 * density);
        Point point = getProjection().toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        point.y += size / 2;
        place(myLocationView, point, size, size);
    }

    private void removeView(View child) {
        if (view != null && child != null) {
            view.removeView(child);
        }
    }

    private Bitmap dot(int color, int sizeDp) {
        int size = Math.max(1, (int) (sizeDp * density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * No GoogleMap setter here takes this listener, so it is never called. Google Maps calls it
     * through setOnInfoWindowClickListener.
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Likewise never called, since markers here cannot be dragged and no setter takes this
     * listener.
     */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
