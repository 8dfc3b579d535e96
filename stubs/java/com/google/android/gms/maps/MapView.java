// Stand-in for com.google.android.gms.maps.MapView (play-services-maps 17.0.0 is served, but its
// MapView needs Google Play services, which this host lacks). A plain view: getMapAsync hands over
// a GoogleMap stand-in that keeps the camera and the markers in memory, the view draws the markers
// as dots on a blank background (no tiles, no network), and a long press reports the point under
// the finger (Web Mercator around the camera target).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 232, 224));
        paint.setColor(Color.rgb(219, 68, 55));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longClick(fromScreen(e.getX(), e.getY()));
            }
        });
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            float[] xy = toScreen(marker.getPosition());
            canvas.drawCircle(xy[0], xy[1], radius, paint);
        }
    }

    /** World pixels (dp) of a point at the camera's zoom: 256 dp for the whole world at zoom 0. */
    private double[] world(LatLng point) {
        double size = 256 * Math.pow(2, map.getCameraPosition().zoom);
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[] {(point.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private float[] toScreen(LatLng point) {
        float density = getResources().getDisplayMetrics().density;
        double[] p = world(point);
        double[] c = world(map.getCameraPosition().target);
        return new float[] {(float) (getWidth() / 2f + (p[0] - c[0]) * density),
                (float) (getHeight() / 2f + (p[1] - c[1]) * density)};
    }

    private LatLng fromScreen(float x, float y) {
        float density = getResources().getDisplayMetrics().density;
        double size = 256 * Math.pow(2, map.getCameraPosition().zoom);
        double[] c = world(map.getCameraPosition().target);
        double wx = c[0] + (x - getWidth() / 2f) / density;
        double wy = c[1] + (y - getHeight() / 2f) / density;
        double lon = wx / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lon);
    }
}
