/*
 * Stand-in for AMap's navigator (its engine is a native library and its routes come from AMap's
 * server; neither can be had here). Routes are straight legs through the given points, their
 * length the great-circle distance and their time that length at one constant speed. Guidance
 * follows the framework's GPS fixes; speech hands on to the framework's TextToSpeech.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {

    /** Strategy flags that strategyConvert combines. */
    public static final int AVOID_CONGESTION = 1, AVOID_HIGHWAY = 2, AVOID_COST = 4, PRIORITY_HIGHWAY = 8,
            MULTIPLE_ROUTE = 16;
    /** Metres per second, for route and remaining times. */
    static final double SPEED = 10;
    /** How near a point counts as reaching it, in metres. */
    static final double ARRIVAL_RADIUS = 30;

    private static AMapNavi instance;
    private static String apiKey;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private final LocationListener gpsListener = this::onFix;
    private int selectedId;
    private AMapCarInfo carInfo;
    private boolean useInnerVoice;
    private TextToSpeech textToSpeech;
    private boolean navigating;
    /** Index in the selected path of the next point to reach. */
    private int nextPoint;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    /** The new listener hears onInitNaviSuccess on the main thread, once the navigator is ready. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        mainHandler.post(listener::onInitNaviSuccess);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean highwayFirst,
                               boolean multipleRoute) {
        return (congestion ? AVOID_CONGESTION : 0) | (avoidHighway ? AVOID_HIGHWAY : 0) | (avoidCost ? AVOID_COST : 0)
                | (highwayFirst ? PRIORITY_HIGHWAY : 0) | (multipleRoute ? MULTIPLE_ROUTE : 0);
    }

    /** From the last GPS fix. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> from = new ArrayList<>();
        try {
            Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) {
                from.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return calculateDriveRoute(from, to, wayPoints, strategy);
    }

    /** One path through the way points; with MULTIPLE_ROUTE a second through them in reverse order. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from.isEmpty() || from.get(0) == null) {
            return failure("no start point and no GPS fix");
        }
        if (to.isEmpty() || to.get(0) == null) {
            return failure("no end point");
        }
        paths.clear();
        List<NaviLatLng> ways = new ArrayList<>(wayPoints);
        paths.put(1, path(from.get(0), ways, to.get(0)));
        if ((strategy & MULTIPLE_ROUTE) != 0) {
            Collections.reverse(ways);
            paths.put(2, path(from.get(0), ways, to.get(0)));
        }
        selectedId = 1;
        // Guidance, if under way, follows the new plan from its first leg.
        nextPoint = 1;
        int[] ids = (strategy & MULTIPLE_ROUTE) != 0 ? new int[]{1, 2} : new int[]{1};
        // In this stub the listeners hear the result before calculateDriveRoute returns, whereas
        // AMap's navigator plans on its server and reports the result later.
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onCalculateRouteSuccess(new AMapCalcRouteResult(ids, null));
        }
        return true;
    }

    private static AMapNaviPath path(NaviLatLng from, List<NaviLatLng> ways, NaviLatLng to) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from);
        points.addAll(ways);
        points.add(to);
        double length = rest(points, 0);
        return new AMapNaviPath(points, (int) Math.round(length), (int) Math.round(length / SPEED));
    }

    /** Length of the path from point index on, in metres. */
    private static double rest(List<NaviLatLng> points, int index) {
        double length = 0;
        for (int i = index; i + 1 < points.size(); i++) {
            length += points.get(i).distanceTo(points.get(i + 1));
        }
        return length;
    }

    private boolean failure(String detail) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onCalculateRouteFailure(new AMapCalcRouteResult(new int[0], detail));
        }
        return false;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedId);
    }

    public boolean selectRouteId(int routeId) {
        if (!paths.containsKey(routeId)) {
            return false;
        }
        selectedId = routeId;
        return true;
    }

    /** Guidance along the selected path, from the GPS fixes that follow. */
    public boolean startNavi(int naviType) {
        if (getNaviPath() == null) {
            return false;
        }
        navigating = true;
        nextPoint = 1;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(naviType);
        }
        return true;
    }

    private void onFix(Location fix) {
        AMapNaviPath path = getNaviPath();
        if (!navigating || path == null) {
            return;
        }
        List<AMapNaviListener> targets = new ArrayList<>(listeners);
        NaviLatLng here = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
        List<NaviLatLng> points = path.getCoordList();
        for (AMapNaviListener listener : targets) {
            listener.onLocationChange(new AMapNaviLocation(here, fix.getSpeed()));
        }
        while (here.distanceTo(points.get(nextPoint)) <= ARRIVAL_RADIUS) {
            if (nextPoint == points.size() - 1) {
                stopNavi();
                for (AMapNaviListener listener : targets) {
                    listener.onArriveDestination();
                }
                return;
            }
            for (AMapNaviListener listener : targets) {
                listener.onArrivedWayPoint(nextPoint);
            }
            nextPoint++;
        }
        double step = here.distanceTo(points.get(nextPoint));
        double remaining = step + rest(points, nextPoint);
        NaviInfo info = new NaviInfo(nextPoint - 1, (int) Math.round(step), (int) Math.round(step / SPEED),
                (int) Math.round(remaining), (int) Math.round(remaining / SPEED), Math.round(fix.getSpeed() * 3.6f));
        for (AMapNaviListener listener : targets) {
            listener.onNaviInfoUpdate(info);
        }
    }

    public void stopNavi() {
        navigating = false;
        locationManager.removeUpdates(gpsListener);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        paths.clear();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    /** Hands the text to the framework's speech; true when it was accepted. */
    public boolean playTTS(String text, boolean forcePlay) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, status -> { });
        }
        int queue = forcePlay ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        return textToSpeech.speak(text, queue, null, "navi") == TextToSpeech.SUCCESS;
    }
}
