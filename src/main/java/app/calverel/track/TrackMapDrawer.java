/*
 * Reads a video's GPS fixes, converts them to Baidu map coordinates and draws them as a track,
 * then moves the map's location dot as playback goes on. Callers construct it with a video path
 * and call init with the map and player, which runs drawTrack; release tears it down. drawTrack
 * asks for one fix per index, up to the count the GPS library reports. Its onComplete centers the
 * map, places the end marker and polyline, and starts a once-a-second poll that turns the player
 * position into a fix. Both subscriptions store their handle in disposable, so it holds whichever
 * subscribed last.
 */
package app.calverel.track;

import android.content.Context;

import app.util.DurationFormatter;

import core.common.base.net.RxSchedulers;
import app.calverel.common.util.ThreadUtils;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.gps.LDGPSInvoke;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dueeeke.videoplayer.player.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 在百度地图上绘制视频的GPS轨迹，并随播放进度更新当前位置
 */
public class TrackMapDrawer {

    private String videoPath;
    private MapView mapView;
    private BaiduMap baiduMap;
    private BitmapDescriptor markerIcon;
    /**
     * Baidu-coordinate fixes in index order, leaving out fixes with a zero latitude or longitude;
     * drawTrack clears and refills it.
     */
    private List<LatLng> points = new ArrayList<>();
    private Polyline polyline;
    /**
     * Running sums of the points' coordinates, divided by points.size() to get the map center; for
     * example, latitudes 30.0 and 30.2 sum to 60.2 and average 30.1.
     */
    private double latitudeSum = 0.0;
    private double longitudeSum = 0.0;
    private LatLng center;
    private MapStatus.Builder statusBuilder;
    // GPS -> 百度坐标转换
    private CoordinateConverter converter;
    private IjkVideoView videoView;
    /**
     * Holds the drawTrack subscription until the poll subscribes and replaces it; resume and
     * release act on whichever one it holds.
     */
    private Disposable disposable;

    /**
     * Set in init; when true, no location data is ever set and no poll starts, so only the marker
     * and polyline show.
     */
    private boolean  longVideo = false;


    // 构造函数
    public TrackMapDrawer(String videoPath) {
        this.videoPath = videoPath;
    }

    private void drawTrack() {
        // Created here and reused by the poll, so the poll depends on drawTrack having run first.
        converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        points.clear();
        // interval emits 0, 1, 2 and so on, one millisecond apart, and take stops after the count
        // videoInfo returns, so each index is asked for once before onComplete draws; an error
        // ends the stream through the empty onError, and then nothing is drawn.
        Observable.interval(1, TimeUnit.MILLISECONDS)
                .take(LDGPSInvoke.getInstance().videoInfo(videoPath))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                    @Override
                    public void onNext(Long index) {
                        // The Long index is turned into its string form and parsed to an int for
                        // the library call.
                        LDGPSInvoke.getInstance().GpsInfoinvoke(Integer.parseInt(String.valueOf(index)), gpsInfo -> {
                            // A latitude or longitude of exactly zero counts as no fix and adds
                            // nothing to points or the sums.
                            if (gpsInfo.getLatitude() != 0.000000 && gpsInfo.getLongitude() != 0.000000) {
                                LatLng WGS84Point = new LatLng(gpsInfo.getLatitude(), gpsInfo.getLongitude());
                                converter.coord(WGS84Point);
                                LatLng Bdmappoint = null;
                                Bdmappoint = converter.convert();
                                points.add(Bdmappoint);
                                latitudeSum += Bdmappoint.latitude;
                                longitudeSum += Bdmappoint.longitude;
                            }
                        });
                    }
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // With no usable fix, the map is left as it is and a toast reports that
                        // there is no data.
                        if (points.size() > 0) {
                            // Starting the poll here does not race the drawing below, because the
                            // poll's first tick arrives only after its interval.
                            startRealtimeUpdates();
                            center = new LatLng(latitudeSum / points.size(), longitudeSum / points.size());
                            statusBuilder = new MapStatus.Builder();
                            statusBuilder.target(center).zoom(18.0f);
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));
                            if(!longVideo){
                                // Short videos put the location dot at the first fix, while the
                                // marker below goes on the last fix.
                                MyLocationData myLocationData = new MyLocationData.Builder().latitude(points.get(0).latitude).longitude(points.get(0).longitude).build();
                                baiduMap.setMyLocationData(myLocationData);

                            }

                            MarkerOptions option = new MarkerOptions().position(points.get(points.size() - 1)).icon(markerIcon).zIndex(2);
                            baiduMap.addOverlay(option);
                            // The track line is drawn only for three or more points; with one or
                            // two, only the marker shows, and the line's z-index 3 sits above the
                            // marker's 2.
                            if (points.size() > 2) {
                                PolylineOptions polylineOptions = new PolylineOptions().width(13).color(0xAA169776).points(points);
                                polyline = (Polyline) baiduMap.addOverlay(polylineOptions);
                                polyline.setZIndex(3);
                            }

                        } else
                            ToastUtils.show(R.string.map_not_data);
                    }
                });
    }


    public void startRealtimeUpdates() {
        // Long videos never start the poll, so their location dot is never placed.
        if(!longVideo){
        LDGPSInvoke.getInstance().videoInfo(videoPath);
        // Generate a signal using Observable to request a position update every second
        startRealtimeTracking(1000);
        }
    }

    /** Playback goes on again: the location dot follows it, unless it still does. */
    public void resume() {
        // Restarts only when no live subscription is held, so a running poll is not doubled; for a
        // long video, startRealtimeUpdates does nothing.
        if (disposable == null || disposable.isDisposed()) {
            startRealtimeUpdates();
        }
    }

    public void init(Context context,MapView mapView,IjkVideoView videoView) {
        // A Chinese locale picks one end-marker drawable and every other locale picks the other.
        if (ThreadUtils.isChineseLocale(context)) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_me_history_finishpoint);
        } else {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_me_history_finishpoint_en);
        }
        this.videoView = videoView;
        this.mapView = mapView;
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // FOLLOWING mode with no custom icon, so each setMyLocationData call moves the map along
        // with the dot.
        com.baidu.mapapi.map.MyLocationConfiguration config = new com.baidu.mapapi.map.MyLocationConfiguration(com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.FOLLOWING, false, null);
        baiduMap.setMyLocationConfiguration(config);
        // For example, a count of 200 against a formatMinutes value of "90" gives 200 > 180, so
        // longVideo becomes true; a value that is not an integer throws NumberFormatException out
        // of init.
        if(LDGPSInvoke.getInstance().videoInfo(videoPath) > Integer.parseInt(DurationFormatter.formatMinutes(videoView.getDuration()))*2){
            longVideo = true;
        }
        // Runs last because its callbacks use the baiduMap, markerIcon and longVideo values set
        // above.
        drawTrack();

    }


    public void startRealtimeTracking(long intervalMs) {
        // interval first emits after intervalMs rather than at once; observeOn delivers each tick
        // on the main thread, where the player and map are touched.
        Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long count) {
                        try {
                            // The player position goes through formatMinutes and parseInt to
                            // become an index for the GPS library; if the string is not an
                            // integer, the catch below skips this tick.
                            LDGPSInvoke.getInstance().GpsInfoinvoke(Integer.parseInt(DurationFormatter.formatMinutes(videoView.getCurrentPosition())), gpsInfo -> {
                                if (gpsInfo.getLatitude() != 0.000000 && gpsInfo.getLongitude() != 0.000000) {
                                    LatLng WGS84Point = new LatLng(gpsInfo.getLatitude(), gpsInfo.getLongitude());
                                    // Reuses the converter that drawTrack set to GPS input.
                                    converter.coord(WGS84Point);
                                    LatLng Bdmappoint = converter.convert();

                                    //更新当前地图位置
                                    if(!longVideo){
                                    //设置定位图标位置信息
                                    MyLocationData myLocationData = new MyLocationData.Builder()
                                            .latitude(Bdmappoint.latitude)
                                            .longitude(Bdmappoint.longitude)
                                            .build();
                                    baiduMap.setMyLocationData(myLocationData);

                                }
                                }
                            });


                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                    }
                        @Override
                        public void onError (Throwable e){
                        }

                        @Override
                        public void onComplete () {
                        }
                    });
            }

        /**
         * The tick is disposed first, so no update reaches the map after location is turned off.
         * Needs init to have run for baiduMap and markerIcon. The map view stays usable for the next
         * helper; the activity destroys it.
         */
        public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        baiduMap.setMyLocationEnabled(false);
        if (mapView != null) {
            // Removes the end marker and track polyline that drawTrack added.
            mapView.getMap().clear();
            mapView = null;
        }
        // Frees the marker bitmap; a later init creates a new one.
        markerIcon.recycle();
        videoPath = null;
    }

}
