/*
 * Loads one video's GPS track off the main thread, draws it as a line with a marker at its start,
 * then moves the marker each second to the record that matches the player's position. init must
 * come first: the track is drawn only once Mapbox hands over the map, and resume starts the follow
 * only once the marker exists. release stops the load and the follow and clears what was drawn.
 */
package core.module.app.main.map;

import android.app.Activity;

import core.common.base.net.RxSchedulers;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.gps.LDGPSInvoke;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Mapbox twin of TrackMapDrawer (channel "KaCam"): draws the GPS track stored in the video and
 * moves a marker along it with the playback, one track record a second. Mapbox takes the GPS
 * (WGS 84) points as they are.
 */
public class MapboxHelper {

    private final String videoPath;
    private MapboxMap map;
    private IjkVideoView videoView;
    /**
     * Set only when the track has at least one point; while it is null, resume does nothing.
     */
    private Marker position;
    private Disposable disposable;
    private Disposable loading;

    public MapboxHelper(String videoPath) {
        this.videoPath = videoPath;
    }

    public void init(Activity activity, MapView mapView, IjkVideoView videoView) {
        this.videoView = videoView;
        mapView.getMapAsync(mapboxMap -> {
            map = mapboxMap;
            drawTrack();
        });
    }

    private void drawTrack() {
        loading = Observable.fromCallable(() -> {
            List<LatLng> points = new ArrayList<>();
            // videoInfo's result is the loop's bound. Records without a fix are skipped, so there
            // can be fewer points than records.
            for (int i = 0, n = LDGPSInvoke.getInstance().videoInfo(videoPath); i < n; i++) {
                LatLng point = point(i);
                if (point != null) {
                    points.add(point);
                }
            }
            return points;
        }).compose(RxSchedulers.applySchedulers()).subscribe(points -> {
            if (points.isEmpty()) {
                ToastUtils.show(R.string.map_not_data);
                return;
            }
            map.addPolyline(new PolylineOptions().addAll(points).width(4).color(0xAA169776));
            position = map.addMarker(new MarkerOptions().position(points.get(0)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 16));
            resume();
        });
    }

    /** The record of the given second, or null where it has no fix. */
    private static LatLng point(int index) {
        // point[0] is read right after GpsInfoinvoke returns, so only a fix the callback delivers
        // during that call reaches the result.
        LatLng[] point = new LatLng[1];
        LDGPSInvoke.getInstance().GpsInfoinvoke(index, gpsInfo -> {
            // A latitude or a longitude of exactly 0 counts as no fix.
            if (gpsInfo.getLatitude() != 0 && gpsInfo.getLongitude() != 0) {
                point[0] = new LatLng(gpsInfo.getLatitude(), gpsInfo.getLongitude());
            }
        });
        return point[0];
    }

    /** Playback goes on: the marker follows it, unless it still does. */
    public void resume() {
        // The disposable check stops a second resume from starting another timer while one still
        // runs.
        if (position != null && (disposable == null || disposable.isDisposed())) {
            disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // The player's position in milliseconds becomes a record index at one
                        // record a second: 12,345 ms gives record 12.
                        LatLng point = point((int) (videoView.getCurrentPosition() / 1000));
                        if (point != null) {
                            position.setPosition(point);
                        }
                    });
        }
    }

    public void release() {
        if (loading != null) {
            loading.dispose();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (map != null) {
            map.clear();
        }
    }
}
