/*
 * Exposes AMap navigation and location to the page: each jsmethod_ call arrives with a
 * UZModuleContext, and navigator and view callbacks answer on a stored context with JSON objects
 * whose "type" field tells the reply kinds apart. jsmethod_Navi builds a navigation view and
 * stores start, end, way points, car data and strategy flags. The navigator's init-success
 * callback then plans the route from those fields. onCalculateRouteSuccess reports and draws the
 * result and starts a Handler that resends the path totals every 2000 ms. jsmethod_changeNavi
 * replans on the same view, jsmethod_changeRoute picks among drawn alternatives, and closenavi or
 * onNaviCancel tear the session down. A separate AMapLocationClient, built by
 * jsmethod_initKeyMode, streams fixes to the context of jsmethod_getLocation.
 */
package com.galvetor.modulenavikeep;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.galvetor.modulenavikeep.service.LocationForegoundService;
import com.galvetor.modulenavikeep.util.NaviUtil;
import com.galvetor.modulenavikeep.view.DriveWayLinear;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state of one navigation session and is registered as both navigator
 * listener and view listener, so every callback below reads and writes the same fields.
 */
public class Navi extends UZModule implements AMapNaviListener, AMapNaviViewListener {
    // 起点列表
    private final List<NaviLatLng> sList = new ArrayList<>();
    // 终点列表
    private final List<NaviLatLng> eList = new ArrayList<>();
    // 途径点坐标集合
    private List<NaviLatLng> mWayPointList = new ArrayList<>();
    private View mContentView;
    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    private AMap mAmap;
    private DriveWayLinear mDriveWayView;
    private ZoomInIntersectionView mRealCrossView;
    private UZModuleContext NaviModule;
    /**
     * These five flags are passed to strategyConvert, in this order, before each route plan.
     * settype in jsmethod_Navi or jsmethod_changeNavi overwrites them, and they persist from one
     * call to the next.
     */
    private boolean congestion = true;// 躲避拥堵
    private boolean avoidhightspeed = false;// 不走高速
    private boolean cost = false;// 避免收费
    private boolean hightspeed = false;// 高速优先
    private boolean multipleroute = false;// 多路径
    private int models = 1;
    private TextView textNextRoadDistance;
    private TextView textNextRoadName;
    private NextTurnTipView nextTurnTipView;
    private LinearLayout navi_sdk_autonavi_port_leftwidget;
    /**
     * Set true by jsmethod_Navi and false by jsmethod_changeNavi; onCalculateRouteSuccess shows
     * the route overview only while it is true, so a replan keeps the current camera.
     */
    private boolean isFrist;
    private Date nowTime;
    private Date eventStartTime;
    private Date eventEndTime;
    private Date preheatStartTime;
    private Date preheatEndTime;
    /**
     * Context of the latest jsmethod_Navi call. Every navigator callback replies on it, so
     * jsmethod_Navi must have run before the navigator starts reporting.
     */
    private UZModuleContext naviContext;
    Poi start;
    Poi end;
    AMapNaviViewOptions options;
    MyLocationStyle myLocationStyle;
    /**
     * The last parsed start and end. They are not reset between calls, so a later request without
     * a start keeps the earlier start.
     */
    private NaviLatLng mEndLatlng;
    private NaviLatLng mStartLatlng;
    private AMapNaviLocation location;
    float x1;
    float x2;
    private LinearLayout rightLinear;
    private RelativeLayout leftLinear;
    int point;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private NotificationManager notificationManager = null;
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    /**
     * Guards channel creation so the notification channel is registered once per module instance.
     */
    boolean isCreateChannel = false;
    /**
     * Context of the latest jsmethod_getLocation call; the location listener sends every fix on
     * it.
     */
    private UZModuleContext locationUz;
    private int left;
    private int right;
    /**
     * The intent is assigned in the constructor body, which Java runs after all field
     * initializers, so the null initializer of serviceIntent further down does not overwrite it.
     */
    public Navi(UZWebView webView) {
        super(webView);
        serviceIntent = new Intent();
        serviceIntent.setClass(getContext(), LocationForegoundService.class);
    }

    /**
     * Checks whether nowTime lies in the closed range from startTime to endTime. An exact match on
     * either bound returns true first; otherwise now must be strictly after start and strictly
     * before end. For start 10:00 and end 12:00, now 12:00 passes the equality test, and now 12:01
     * fails before(end). If start is after end, only the equality cases can return true.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {


        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the AMap key before any client is created, then builds the location client. Calling it
     * again rebuilds the client through initLocation, and jsmethod_getLocation depends on it
     * having run.
     */
    public void jsmethod_initKeyMode(UZModuleContext moduleContext) {
        String key = moduleContext.optString("key");
        AMapNavi.setApiKey(getContext(), key);
        initLocation();
    }

    /**
     * Builds the foreground notification that background location needs. On API 26 and up, a
     * channel keyed by the package name is created once and the builder is bound to it; older
     * versions build without a channel.
     */
    private Notification buildNotification() {

        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getContext().getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getContext().getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getContext().getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.shape_blue)
                .setContentTitle("持续定位")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // build() is used from API 16 on; getNotification() is the older builder call that it
        // replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    /**
     * Stores the context first so the shared listener answers on it. It then moves location into
     * background mode with the notification and starts continuous fixes; each fix sends another
     * reply on this same context.
     */
    public void jsmethod_getLocation(UZModuleContext moduleContext) {
        locationUz = moduleContext;
        Log.e("开始定位", "开启定位信息");
        // Without a client (initKeyMode could not create one) the reply is the failed-fix form.
        if (locationClient == null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", false);
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        locationClient.enableBackgroundLocation(2001, buildNotification());
        startLocation();
    }

    /**
     * Does nothing before a client exists. Otherwise it stops updates first and then leaves
     * background mode.
     */
    public void jsmethod_stopLocation(UZModuleContext moduleContext) {
        if (locationClient == null) {
            return;
        }
        stopLocation();
        locationClient.disableBackgroundLocation(true);
    }

    /**
     * Applies locationOption again before starting. isSartLocation records that updates are
     * running, and stopLocation clears it.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        isSartLocation = true;
    }

    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
        isSartLocation = false;
    }

    /**
     * A client from an earlier call is destroyed first. If the constructor throws, locationClient
     * stays null and the location jsmethods report no fix.
     */
    private void initLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        //初始化client
        try {
            locationClient = new AMapLocationClient(getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // 设置定位参数
        locationOption = getDefaultOption();
        // The option is set here and again in startLocation, and the listener is attached before
        // any start can deliver a fix.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Gives continuous high-accuracy fixes every 2000 ms with reverse-geocoded address and a 30000
     * ms network timeout. Wi-Fi scanning and cached fixes are allowed, while GPS is not preferred
     * and sensors are off.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so the HTTP choice applies to every location client in
        // the process, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * Shared by every client built in initLocation. A null location is dropped with no reply;
     * error code 0 sends status true with lon and lat, and any other code sends only status false.
     * Fixes arrive only after jsmethod_getLocation has set locationUz and started the client.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    Log.e("开始定位", location.getLongitude() + "weodi:" + location.getLatitude());
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("status", true);
                        ret.put("lon", location.getLongitude());
                        ret.put("lat", location.getLatitude());
                        locationUz.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("status", false);
                        locationUz.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * The navigator instance is fetched on each call, so TTS works before jsmethod_Navi and after
     * closenavi destroyed the earlier one. "type" 11 marks the reply.
     */
    public void jsmethod_PlayTTsMethod(UZModuleContext moduleContext) {
        String readText = moduleContext.optString("readTs");
        boolean isRead = moduleContext.optBoolean("isRead");
        mAMapNavi = AMapNavi.getInstance(getContext());
        // playTTS returns whether the text was accepted, and that result is sent back under the
        // key statues; isRead is passed through from the page unchanged.
        boolean readStatues = mAMapNavi.playTTS(readText, isRead);
        JSONObject readT = new JSONObject();
        try {
            readT.put("type", 11);
            readT.put("statues", readStatues);
            moduleContext.success(readT, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the system status_bar_height dimension by name. It returns 0 when the resource id
     * is not found, and otherwise the size in pixels.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sets up a session without planning it: it resets the point lists, parses the request into
     * fields and inserts a new navi view. Planning starts when the navigator calls
     * onInitNaviSuccess, which reads the fields set here. The request must carry a rect object,
     * because its keys are read through it with no null check.
     */
    public void jsmethod_Navi(UZModuleContext moduleContext) {
        naviContext = moduleContext;
        isFrist = true;
        // 计算路线起点和终点
        sList.clear();
        eList.clear();
        mWayPointList.clear();
        //不传默认隐藏否则显示
        boolean isShow = moduleContext.optBoolean("showMode");
        JSONObject cStart = moduleContext.optJSONObject("start");
        JSONArray cPoints = moduleContext.optJSONArray("wayPoint");
        JSONObject cEnd = moduleContext.optJSONObject("end");
        JSONObject carInfoJson = moduleContext.optJSONObject("carInfo");
        JSONObject settype = moduleContext.optJSONObject("settype");
        left = moduleContext.optJSONObject("rect").optInt("left");
        right = moduleContext.optJSONObject("rect").optInt("right");
        // getBoolean throws on the first missing key, so keys read before it are applied and the
        // rest keep their earlier values. For example, settype {congestion:false} sets congestion
        // and leaves the other four flags as they were.
        if (settype != null) {
            try {
                congestion = settype.getBoolean("congestion");
                avoidhightspeed = settype.getBoolean("avoidhightspeed");
                cost = settype.getBoolean("cost");
                hightspeed = settype.getBoolean("hightspeed");
                multipleroute = settype.getBoolean("multipleroute");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A missing key aborts this block before either field is written, so start and
        // mStartLatlng keep the values from an earlier call.
        if (cStart != null) {
            try {
                String name = cStart.getString("name");
                LatLng latLng = new LatLng(cStart.getDouble("lat"), cStart.getDouble("lng"));
                String poiId = cStart.getString("poiId");
                start = new Poi(name, latLng, poiId);
                mStartLatlng = new NaviLatLng(cStart.getDouble("lat"), cStart.getDouble("lng"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cEnd != null) {
            try {
                String endName = cEnd.getString("name");
                LatLng endLatLng = new LatLng(cEnd.getDouble("lat"), cEnd.getDouble("lng"));
                String endpoiId = cEnd.getString("poiId");
                end = new Poi(endName, endLatLng, endpoiId);
                mEndLatlng = new NaviLatLng(cEnd.getDouble("lat"), cEnd.getDouble("lng"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each way point is parsed on its own, so a bad element is skipped without stopping the
        // loop. The coordinate is added before name and poiId are read, so an element lacking them
        // still becomes a way point but not a Poi. poiList is not cleared here and grows across
        // calls.
        if (cPoints != null) {
            for (int i = 0; i < cPoints.length(); i++) {
                try {
                    JSONObject jsonObject = cPoints.getJSONObject(i);
                    mWayPointList.add(new NaviLatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng")));
                    poiList.add(new Poi(jsonObject.getString("name"), new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng")), jsonObject.getString("poiId")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Values fill the shared carInfo in order and stop at the first missing key. carInfo
        // reaches the navigator only when CarMode is 1.
        if (carInfoJson != null) {
            try {
                carInfo.setCarType(carInfoJson.getString("carType"));
                carInfo.setCarNumber(carInfoJson.getString("carNumber"));
                carInfo.setVehicleSize(carInfoJson.getString("vehicleSize"));
                carInfo.setVehicleLoad(carInfoJson.getString("vehicleLoad"));
                carInfo.setVehicleWeight(carInfoJson.getString("vehicleWeight"));
                carInfo.setVehicleWidth(carInfoJson.getString("vehicleWidth"));
                carInfo.setVehicleLength(carInfoJson.getString("vehicleLength"));
                carInfo.setVehicleHeight(carInfoJson.getString("vehicleHeight"));
                carInfo.setVehicleAxis(carInfoJson.getString("vehicleAxis"));
                carInfo.setRestriction(carInfoJson.getBoolean("restriction"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Position and size of the view in the host window. optInt gives 0 for a missing key, so a
        // rect without w or h yields a zero-sized view.
        int x = moduleContext.optJSONObject("rect").optInt("x");
        int y = moduleContext.optJSONObject("rect").optInt("y");
        int w = moduleContext.optJSONObject("rect").optInt("w");
        int h = moduleContext.optJSONObject("rect").optInt("h");
        // A new content view is inserted on every call. An earlier one is destroyed and removed,
        // and this module stops listening to the navigator until it registers again below.
        if (mContentView != null) {
            mAMapNaviView.onDestroy();
            removeViewFromCurWindow(mContentView);
            mAMapNavi.removeAMapNaviListener(this);
        }
        // A fresh layout is inflated for each session. Every view field looked up below belongs to
        // it, so they are all replaced together.
        mContentView = View.inflate(getContext(), R.layout.mo_modulenavi_custom, null);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
        rl.leftMargin = x;
        rl.topMargin = y;
        String fixedOn = moduleContext.optJSONObject("rect").optString("fixedOn");
        moduleContext.optJSONObject("rect").optBoolean("fixed", true);
        // fixedOn is passed through to the host, which attaches the view with the margins set
        // above.
        insertViewToCurWindow(mContentView, rl, fixedOn, false);
        mContentView.invalidate();
        mAMapNaviView = mContentView.findViewById(R.id.navi_view);
        mDriveWayView = mContentView.findViewById(R.id.myDriveWayView);
        mRealCrossView = mContentView.findViewById(R.id.myZoomInIntersectionView);
        textNextRoadDistance = mContentView.findViewById(R.id.text_next_road_distance);
        textNextRoadName = mContentView.findViewById(R.id.text_next_road_name);
        nextTurnTipView = mContentView.findViewById(R.id.icon_next_turn_tip);
        navi_sdk_autonavi_port_leftwidget = mContentView.findViewById(R.id.tops);
        // onCreate is called before getMap and setViewOptions below, following the map view
        // lifecycle; null means there is no saved state to restore.
        mAMapNaviView.onCreate(null);
        // Registering as listener below pairs with the removal done at the start of the next
        // jsmethod_Navi call, so this module listens to the navigator once per view.
        mAMapNavi = AMapNavi.getInstance(getContext());
        // showMode shows or hides the turn panel, the lane view and the cross view together. A
        // missing showMode reads as false, so they start hidden.
        if (isShow) {
            Log.e("lyh---", "显示");
            navi_sdk_autonavi_port_leftwidget.setVisibility(View.VISIBLE);
            mDriveWayView.setVisibility(View.VISIBLE);
            mRealCrossView.setVisibility(View.VISIBLE);
        } else {
            Log.e("lyh---", "隐藏");
            navi_sdk_autonavi_port_leftwidget.setVisibility(View.GONE);
            mDriveWayView.setVisibility(View.GONE);
            mRealCrossView.setVisibility(View.GONE);
        }

        mAmap = mAMapNaviView.getMap();
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setUseInnerVoice(true);
        mAMapNaviView.setAMapNaviViewListener(this);

        // The options object is kept in a field so jsmethod_setMapStyles, jsmethod_startNavi and
        // jsmethod_changeNavi can change it and apply it to the view again.
        options = new AMapNaviViewOptions();
        options.setScreenAlwaysBright(false);
        options.setAfterRouteAutoGray(true);
        //开启自动黑夜模式
        options.setAutoNaviViewNightMode(true);
        options.setLayoutVisible(false);
        options.setTrafficBarEnabled(false);
        options.setSettingMenuEnabled(false);
        Log.e("lyh", "地图样式：" + options.getCustomMapStylePath());
        // 60 is the starting camera pitch. jsmethod_setMapStyles replaces it in the options, and
        // drawRoutes moves the camera to tilt 0 when routes are drawn.
        options.setTilt(60);
        mAMapNaviView.setNaviMode(1);
        mAMapNaviView.getMap().showBuildings(true);
        //设置导航View样式
        mAMapNaviView.setViewOptions(options);
        myLocationStyle = new MyLocationStyle();
        NaviModule = moduleContext;
    }

    /**
     * isSartLocation follows startLocation and stopLocation. isStartNavi is true from
     * jsmethod_startNavi until arrival, emulator end or closenavi, and it also decides whether a
     * new plan starts the totals poll.
     */
    boolean isSartLocation = false;
    boolean isStartNavi = false;
    Intent serviceIntent = null;

    /**
     * The size value is used as the tilt. The call has effect only after jsmethod_Navi has created
     * options, and the whole options object is applied again.
     */
    public void jsmethod_setMapStyles(UZModuleContext moduleContext) {
        int tilt = moduleContext.optInt("size");
        if (options != null) {
            options.setTilt(tilt);
            mAMapNaviView.setViewOptions(options);
        }
    }

    public void jsmethod_backToCar(UZModuleContext moduleContext) {
        if (mAMapNaviView != null) {
            mAMapNaviView.recoverLockMode();
        }
    }

    public void jsmethod_ZoomIn(UZModuleContext moduleContext) {
        if (mAMapNaviView != null) {
            mAMapNaviView.zoomIn();
        }
    }

    /**
     * The integer size becomes the zoom, and the camera centres on the last navigator coordinate.
     * Until onLocationChange has stored a nonzero lat and lon, the call does nothing. LatLng takes
     * latitude first.
     */
    public void jsmethod_setZoomIndex(UZModuleContext moduleContext) {
        float zoom = moduleContext.optInt("size");
        if (mAMapNaviView != null && lon != 0 && lat != 0) {
            LatLng loc = new LatLng(lat, lon);
            mAMapNaviView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(loc, zoom));
        }
    }

    public void jsmethod_ZoomOut(UZModuleContext moduleContext) {
        if (mAMapNaviView != null) {
            mAMapNaviView.zoomOut();
        }
    }

    /**
     * Only styles 0 and 1 reach setNaviMode; any other value leaves the mode unchanged.
     */
    public void jsmethod_setModeNaviStyle(UZModuleContext moduleContext) {
        int index = moduleContext.optInt("style");
        if (mAMapNaviView != null) {
            if (index == 0) {
                mAMapNaviView.setNaviMode(0);
            } else if (index == 1) {
                mAMapNaviView.setNaviMode(1);
            }
        }
    }

    /**
     * Shows the whole route; jsmethod_closeAll and jsmethod_backToCar leave it by returning to
     * lock mode.
     */
    public void jsmethod_openAll(UZModuleContext moduleContext) {
        if (mAMapNaviView != null) {
            mAMapNaviView.displayOverview();
        }
    }

    public void jsmethod_closeAll(UZModuleContext moduleContext) {
        if (mAMapNaviView != null) {
            mAMapNaviView.recoverLockMode();
        }
    }

    /**
     * Turns on auto lock, applies panel visibility from showMode (default false), starts guidance
     * and drops any pending totals message. The options block needs jsmethod_Navi to have run,
     * while starting only needs a navigator.
     */
    public void jsmethod_startNavi(UZModuleContext moduleContext) {
        boolean isShow = moduleContext.optBoolean("showMode", false);
        if (options != null) {
            options.setAutoLockCar(true);
            options.setLayoutVisible(false);
            if (isShow) {
                Log.e("lyh---", "显示");
                navi_sdk_autonavi_port_leftwidget.setVisibility(View.VISIBLE);
                mDriveWayView.setVisibility(View.VISIBLE);
                mRealCrossView.setVisibility(View.VISIBLE);
            } else {
                Log.e("lyh---", "隐藏");
                navi_sdk_autonavi_port_leftwidget.setVisibility(View.GONE);
                mDriveWayView.setVisibility(View.GONE);
                mRealCrossView.setVisibility(View.GONE);
            }
            mAMapNaviView.setTop(60);
            mAMapNaviView.setViewOptions(options);
        }
        if (mAMapNavi != null) {
            mAMapNavi.startNavi(1);


            isStartNavi = true;
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Replans on the existing view without waiting for navigator init. It parses the same request
     * fields as jsmethod_Navi, applies car data by CarMode and calls calculateDriveRoute directly.
     * Clearing isFrist keeps the camera in place when the new plan arrives. rect is not read, so
     * the view keeps its size and position.
     */
    public void jsmethod_changeNavi(UZModuleContext moduleContext) {
        if (mContentView == null) {
            return;
        }
        isFrist = false;
        // 计算路线起点和终点
        sList.clear();
        eList.clear();
        mWayPointList.clear();
        JSONObject cStart = moduleContext.optJSONObject("start");
        JSONArray cPoints = moduleContext.optJSONArray("wayPoint");
        JSONObject cEnd = moduleContext.optJSONObject("end");
        JSONObject carInfoJson = moduleContext.optJSONObject("carInfo");
        JSONObject settype = moduleContext.optJSONObject("settype");
        boolean isShow = moduleContext.optBoolean("showMode", false);
        if (options != null) {
            options.setLayoutVisible(false);
            if (isShow) {
                Log.e("lyh---", "显示");
                navi_sdk_autonavi_port_leftwidget.setVisibility(View.VISIBLE);
                mDriveWayView.setVisibility(View.VISIBLE);
                mRealCrossView.setVisibility(View.VISIBLE);
            } else {
                Log.e("lyh---", "隐藏");
                navi_sdk_autonavi_port_leftwidget.setVisibility(View.GONE);
                mDriveWayView.setVisibility(View.GONE);
                mRealCrossView.setVisibility(View.GONE);
            }
            mAMapNaviView.setTop(60);
            mAMapNaviView.setViewOptions(options);
        }
        if (settype != null) {
            try {
                congestion = settype.getBoolean("congestion");
                avoidhightspeed = settype.getBoolean("avoidhightspeed");
                cost = settype.getBoolean("cost");
                hightspeed = settype.getBoolean("hightspeed");
                multipleroute = settype.getBoolean("multipleroute");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cStart != null) {
            try {
                String name = cStart.getString("name");
                LatLng latLng = new LatLng(cStart.getDouble("lat"), cStart.getDouble("lng"));
                String poiId = cStart.getString("poiId");
                start = new Poi(name, latLng, poiId);
                mStartLatlng = new NaviLatLng(cStart.getDouble("lat"), cStart.getDouble("lng"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cEnd != null) {
            try {
                String endName = cEnd.getString("name");
                LatLng endLatLng = new LatLng(cEnd.getDouble("lat"), cEnd.getDouble("lng"));
                String endpoiId = cEnd.getString("poiId");
                end = new Poi(endName, endLatLng, endpoiId);
                mEndLatlng = new NaviLatLng(cEnd.getDouble("lat"), cEnd.getDouble("lng"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cPoints != null) {
            for (int i = 0; i < cPoints.length(); i++) {
                try {
                    JSONObject jsonObject = cPoints.getJSONObject(i);
                    mWayPointList.add(new NaviLatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng")));
                    poiList.add(new Poi(jsonObject.getString("name"), new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng")), jsonObject.getString("poiId")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (carInfoJson != null) {
            try {
                carInfo.setCarType(carInfoJson.getString("carType"));
                carInfo.setCarNumber(carInfoJson.getString("carNumber"));
                carInfo.setVehicleSize(carInfoJson.getString("vehicleSize"));
                carInfo.setVehicleLoad(carInfoJson.getString("vehicleLoad"));
                carInfo.setVehicleWeight(carInfoJson.getString("vehicleWeight"));
                carInfo.setVehicleWidth(carInfoJson.getString("vehicleWidth"));
                carInfo.setVehicleLength(carInfoJson.getString("vehicleLength"));
                carInfo.setVehicleHeight(carInfoJson.getString("vehicleHeight"));
                carInfo.setVehicleAxis(carInfoJson.getString("vehicleAxis"));
                carInfo.setRestriction(carInfoJson.getBoolean("restriction"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // CarMode 1 sends the parsed carInfo. Any other value sends a fresh AMapCarInfo with car
        // type "0", so the parsed vehicle data is not used for this plan.
        if (CarMode == 1)
            mAMapNavi.setCarInfo(carInfo);
        else {
            AMapCarInfo aMapCarInfo = new AMapCarInfo();
            aMapCarInfo.setCarType("0");//设置车辆类型
            mAMapNavi.setCarInfo(aMapCarInfo);
        }
        // If strategyConvert throws, the plan uses strategy 0.
        int result = 0;
        try {
            result = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end list holds only mEndLatlng. With a start, the overload taking start, end and way
        // points is used; without one, the overload taking only end and way points is used.
        if (mStartLatlng != null)
            sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        if (sList.size() != 0) {
            mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, result);
        } else
            mAMapNavi.calculateDriveRoute(eList, mWayPointList, result);
    }

    /**
     * Read at each plan. jsmethod_SetCarMode changes it for the next onInitNaviSuccess or
     * jsmethod_changeNavi, not for a route that is already planned.
     */
    private int CarMode = 0;

    public void jsmethod_SetCarMode(UZModuleContext moduleContext) {
        CarMode = moduleContext.optInt("carMode");
        Log.e("carMode", CarMode + "");
    }

    /**
     * Destroys the view, stops and destroys the navigator and removes the view from the window,
     * then replies with type 7 on this call's context. It needs jsmethod_Navi to have run first.
     */
    public void jsmethod_closenavi(UZModuleContext moduleContext) {
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        removeViewFromCurWindow(mContentView);
        isStartNavi = false;
        JSONObject onNaviCancel = new JSONObject();
        try {
            onNaviCancel.put("type", 7);
            onNaviCancel.put("closenavi", "关闭导航！");
            moduleContext.success(onNaviCancel, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page closes: location, the navi view, this module's navigator listener and the totals
     * poll are released.
     */
    @Override
    protected void onClean() {
        super.onClean();
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();
        }
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
            mAMapNavi.removeAMapNaviListener(this);
        }
        handler.removeMessages(1);
    }

    /**
     * Reports the isStartNavi flag as this module tracks it, without asking the navigator.
     */
    public void jsmethod_isStartNavi(UZModuleContext moduleContext) {
        JSONObject state = new JSONObject();
        try {
            state.put("isStartNavi", isStartNavi);
            moduleContext.success(state, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a navi view; it replies with whether the route overview is showing now.
     */
    public void jsmethod_displayOverState(UZModuleContext moduleContext) {
        JSONObject state = new JSONObject();
        try {
            state.put("isdisplay", mAMapNaviView.isRouteOverviewNow());
            moduleContext.success(state, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航初始化失败时，会回调此方法
     */
    @Override
    public void onInitNaviFailure() {
        // Replies type 0 with naviCode 0, and no route is planned.
        JSONObject initFailed = new JSONObject();
        try {
            initFailed.put("type", 0);
            initFailed.put("naviCode", 0);
            initFailed.put("naviMessage", "导航初始化失败！");
            naviContext.success(initFailed, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航初始化成功时，会回调此方法
     */
    @Override
    public void onInitNaviSuccess() {
        // The first plan of a session is made here. It replies type 0 with naviCode 1, sets car
        // data by CarMode, converts the five flags to a strategy and plans from the points stored
        // by jsmethod_Navi. The start and end lists are cleared first so that only the current
        // start and end are sent.
        JSONObject initSucess = new JSONObject();
        try {
            initSucess.put("type", 0);
            initSucess.put("naviCode", 1);
            initSucess.put("naviMessage", "导航初始化成功！");
            naviContext.success(initSucess, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("carModesucess", CarMode + "");
        if (CarMode == 1)
            mAMapNavi.setCarInfo(carInfo);
        else {
            AMapCarInfo aMapCarInfo = new AMapCarInfo();
            aMapCarInfo.setCarType("0");//设置车辆类型
            mAMapNavi.setCarInfo(aMapCarInfo);
        }
        int result = 0;
        try {
            result = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sList.clear();
        eList.clear();
        if (mStartLatlng != null)
            sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        if (sList.size() != 0) {
            mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, result);
        } else
            mAMapNavi.calculateDriveRoute(eList, mWayPointList, result);
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

        // The navigator calls this whatever showMode was, so an intersection view hidden by
        // showMode becomes visible here until hideCross.
        mRealCrossView.setIntersectionBitMap(aMapNaviCross);
        mRealCrossView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCross() {

        mRealCrossView.setVisibility(View.GONE);
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        // Likewise shows the lane view on every lane update. hideLaneInfo hides it through the
        // view's own hide method rather than by setting visibility.
        mDriveWayView.setVisibility(View.VISIBLE);
        mDriveWayView.buildDriveWay(aMapLaneInfo);
    }

    @Override
    public void hideLaneInfo() {

        mDriveWayView.hide();
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    /**
     * 开始导航回调
     *
     * @param i
     */
    @Override
    public void onStartNavi(int i) {
        // Locks the camera onto the vehicle when guidance starts, then replies type 1 with
        // naviCode 2.
        JSONObject start_Navi = new JSONObject();
        Log.e("start", "开始导航");
        if (mAMapNaviView != null) {
            mAMapNaviView.recoverLockMode();
        }
        try {
            start_Navi.put("type", 1);
            start_Navi.put("naviCode", 2);
            start_Navi.put("naviMessage", "开始导航！");
            naviContext.success(start_Navi, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNaviViewLoaded() {
    }

    /**
     * Last coordinate from onLocationChange. Both stay 0 until the first navigator location, and
     * jsmethod_setZoomIndex reads them.
     */
    double lon = 0;
    double lat = 0;

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // The coordinate is stored before the reply is built, so setZoomIndex sees it even if
        // building the reply fails. The reply uses the keys lat and long and sends speed as a
        // string.
        JSONObject locaitonChangeJSON = new JSONObject();
        try {
            lon = aMapNaviLocation.getCoord().getLongitude();
            lat = aMapNaviLocation.getCoord().getLatitude();
            locaitonChangeJSON.put("type", 2);
            locaitonChangeJSON.put("locationCode", 0);
            locaitonChangeJSON.put("locationMessage", "定位回传！");
            locaitonChangeJSON.put("lat", aMapNaviLocation.getCoord().getLatitude());
            locaitonChangeJSON.put("long", aMapNaviLocation.getCoord().getLongitude());
            locaitonChangeJSON.put("speed", "" + aMapNaviLocation.getSpeed());
            naviContext.success(locaitonChangeJSON, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播报类型和播报文字回调
     *
     * @param i
     * @param s
     */
    @Override
    public void onGetNavigationText(int i, String s) {
        // Only logs; the single-argument overload is the one that sends the text to the page.
        Log.e("text", s);
        Log.e("text", "nos");
    }

    /**
     * 播放提示音回调
     *
     * @param i
     */
    @Override
    public void onPlayRing(int i) {
    }

    /**
     * 结束模拟导航的回调函数
     */
    @Override
    public void onEndEmulatorNavi() {
        // Sends the same type 4 reply as onArriveDestination. isStartNavi is cleared after the
        // reply, inside the try block.
        JSONObject finishNavi = new JSONObject();
        try {
            finishNavi.put("type", 4);
            finishNavi.put("arriveMessage", "到达目的地！");
            naviContext.success(finishNavi, false);
            isStartNavi = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航播报信息回调函数。
     *
     * @param s
     */
    @Override
    public void onGetNavigationText(String s) {
        Log.e("text", s);
        Log.e("text", "nos");
        // Relays each spoken guidance text to the page as type 3.
        JSONObject navigationText = new JSONObject();
        try {
            navigationText.put("type", 3);
            navigationText.put("navigationText", s);
            naviContext.success(navigationText, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    /**
     * Draws the turn arrow for the current step once. roadIndex holds the step last drawn, so
     * repeated updates for the same step return early. Any Throwable, including one from the
     * overlay, is only printed.
     */
    public void drawArrow(NaviInfo naviinfo) {

        try {
            if (roadIndex == naviinfo.getCurStep()) {
                return;
            }
            List<NaviLatLng> arrowNaviLatLngLst = routeOverLay.getArrowPoints(naviinfo.getCurStep());
            if (routeOverLay == null || arrowNaviLatLngLst == null || arrowNaviLatLngLst.size() <= 0) {
                return;
            }
            routeOverLay.drawArrow(arrowNaviLatLngLst);
            roadIndex = naviinfo.getCurStep();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int routeIndex;
    /**
     * Step index for which drawArrow last drew an arrow; it starts at 0.
     */
    private int roadIndex;

    /**
     * 更新交通设施信息
     *
     * @param aMapNaviTrafficFacilityInfo
     */
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    /**
     * @param aMapNaviTrafficFacilityInfoArr
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfoArr) {

    }

    /**
     * @param aMapNaviTrafficFacilityInfo
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfo, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    /**
     * 规划路线失败回调函数
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    /**
     * 获取实时交通路况回调函数
     */
    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * 导航回调到达某个途径点
     */
    @Override
    public void onArrivedWayPoint(int wayID) {
        // Replies type 9 with the way point index, both inside the message text and as
        // ArrivedWayPoint.
        JSONObject navigationText = new JSONObject();
        try {
            navigationText.put("type", 9);
            navigationText.put("message", "到达第" + wayID + "个途经点");
            navigationText.put("ArrivedWayPoint", wayID);
            naviContext.success(navigationText, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNaviMapMode(int isOffline) {
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
    }

    @Override
    public void onLockMap(boolean mapMode) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    /**
     * 更新摄像头信息。
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    /**
     * 更新巡航模式的拥堵统计信息
     */
    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {


    }

    /**
     * 更新巡航模式的统计路段信息
     */
    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

        // Sends speed, road names, remaining path time, remaining step time and remaining path
        // distance as strings with type 10. It then updates the turn icon, the next road name and
        // the step distance in the panel, even when showMode has hidden it.
        JSONObject naviInfoUpdate = new JSONObject();
        try {
            naviInfoUpdate.put("type", 10);
            naviInfoUpdate.put("speed", "" + naviinfo.getCurrentSpeed());
            naviInfoUpdate.put("nextroad", "" + naviinfo.getNextRoadName());
            naviInfoUpdate.put("currentroad", "" + naviinfo.getCurrentRoadName());
            naviInfoUpdate.put("alivetotaltime", "" + naviinfo.getPathRetainTime());
            naviInfoUpdate.put("alivetime", "" + naviinfo.getCurStepRetainTime());
            naviInfoUpdate.put("distance", "" + naviinfo.getPathRetainDistance());
            naviContext.success(naviInfoUpdate, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("yindao:", naviinfo.getCurrentSpeed() + "");
        Log.e("yindao:", naviinfo.getNextRoadName() + "");
        Log.e("yindao:", naviinfo.getCurrentRoadName() + "");
        Log.e("yindao:", naviinfo.getPathRetainTime() + "");
        Log.e("yindao:", naviinfo.getCurStepRetainTime() + "");
        Log.e("yindao:", naviinfo.getPathRetainDistance() + "");
        nextTurnTipView.setIconType(naviinfo.getIconType());
        textNextRoadName.setText(naviinfo.getNextRoadName());
        // The panel shows the distance left on the current step, while the reply's distance is the
        // whole remaining path.
        textNextRoadDistance.setText(NaviUtil.formatKM(naviinfo.getCurStepRetainDistance()));

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    /**
     * 隐藏路口放大图
     */
    @Override
    public void hideModeCross() {

    }

    /**
     * Read only by drawArrow; drawRoutes declares a local of the same name and keeps its overlays
     * in routeOverlays instead.
     */
    RouteOverLay routeOverLay = null;

    /**
     * Filled from the carInfo JSON by jsmethod_Navi and jsmethod_changeNavi and kept between
     * calls; it is sent to the navigator only when CarMode is 1.
     */
    AMapCarInfo carInfo = new AMapCarInfo();
    List<Poi> poiList = new ArrayList<>();

    /**
     * Route overlays keyed by route id. drawRoutes fills it, clearRoute empties it, and
     * jsmethod_changeRoute reads it to dim and highlight routes.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();

    /**
     * Draws one route with traffic colouring and records it under its id. Each call also flattens
     * the camera tilt to 0 and sets calculateSuccess. Drawing an id again replaces the array entry
     * without removing the earlier overlay from the map, so clearRoute has to run before a redraw.
     */
    private void drawRoutes(int routeId, AMapNaviPath path) {

        calculateSuccess = true;
        mAmap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, getContext());
        routeOverLay.setTrafficLine(true);
        routeOverLay.addToMap();
        routeOverlays.put(routeId, routeOverLay);
    }

    /**
     * Removes every overlay from the map before emptying the array; clearing the array alone would
     * leave the lines drawn.
     */
    private void clearRoute() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
    }

    private int zindex = 1;// 路线的zIndex从1开始

    private boolean calculateSuccess = false;
    private boolean chooseRouteSuccess = false;

    /**
     * Selects a planned route by id. With a single overlay, it selects that one whatever
     * routeIndex is and sends no reply. Otherwise every overlay is dimmed to 0.4 and the chosen
     * one raised to 1; for overlays 12, 13 and 14 and routeIndex 13, only 13 ends opaque. The id
     * is passed to selectRouteId even if no overlay has it.
     */
    public void jsmethod_changeRoute(UZModuleContext moduleContext) {
        int routeId = moduleContext.optInt("routeIndex");
        if (routeOverlays.size() == 1) {
            chooseRouteSuccess = true;
            mAMapNavi.selectRouteId(routeOverlays.keyAt(0));
            return;
        }
        for (int i = 0; i < routeOverlays.size(); i++) {
            int key = routeOverlays.keyAt(i);
            routeOverlays.get(key).setTransparency(0.4f);
        }
        RouteOverLay routeOverlay = routeOverlays.get((routeId));
        if (routeOverlay != null) {
            routeOverlay.setTransparency(1f);
        }
        mAMapNavi.selectRouteId(routeId);
        chooseRouteSuccess = true;
        // The restriction of the path now selected is reported as type 12. The message is its
        // title, or a fixed text when the title is empty or null.
        AMapRestrictionInfo restrictionInfo = mAMapNavi.getNaviPath().getRestrictionInfo();
        if (!TextUtils.isEmpty(restrictionInfo.getRestrictionTitle())) {
            JSONObject result1 = new JSONObject();
            try {
                result1.put("type", 12);
                result1.put("message", restrictionInfo.getRestrictionTitle());
                moduleContext.success(result1, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject result1 = new JSONObject();
            try {
                result1.put("type", 12);
                result1.put("message", "非限行路段");
                moduleContext.success(result1, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Handles every successful plan. It clears old overlays and shows the overview on the
        // first plan of a session, then reports route ids with lengths and times as type 5. It
        // starts the totals poll when not guiding, and reports limits and forbidden turns from the
        // navigator's current path as type 6.
        Log.e("路线", "路线数量:" + aMapCalcRouteResult.getRouteid().length);
        Log.e("路线", "多路线:" + multipleroute);
        clearRoute();
        if (isFrist) {
            if (mAMapNaviView != null) {
                mAMapNaviView.displayOverview();
            }
        }
        int allLength = 0;
        int allTime = 0;
        JSONObject jSonObjectCalculate = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        routeOverlays.clear();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        // With multipleroute, each returned id that has a path is reported and drawn. Without it,
        // only the first id is reported, with the totals of the current path, and nothing is drawn
        // here.
        if (multipleroute) {
            for (int ii = 0; ii < aMapCalcRouteResult.getRouteid().length; ii++) {
                AMapNaviPath path = paths.get(aMapCalcRouteResult.getRouteid()[ii]);
                // A route id without a path is neither reported nor drawn.
                if (path == null) {
                    continue;
                }
                JSONObject routeObject = new JSONObject();
                Log.e("路线", "路线Id:" + aMapCalcRouteResult.getRouteid()[ii]);
                try {
                    routeObject.put("routeId", aMapCalcRouteResult.getRouteid()[ii]);
                    routeObject.put("totalLu", path.getAllLength());
                    routeObject.put("totalTime", path.getAllTime());
                    jsonArray.put(routeObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                drawRoutes(aMapCalcRouteResult.getRouteid()[ii], path);

            }
            // 先全部置为半透明，再突出第一条路线
            for (int i = 0; i < routeOverlays.size(); i++) {
                int key = routeOverlays.keyAt(i);
                routeOverlays.get(key).setTransparency(0.4f);
            }
            // This highlights the overlay with the smallest key, because SparseArray keeps keys
            // sorted, if any path was drawn.
            if (routeOverlays.size() > 0) {
                int key = routeOverlays.keyAt(0);
                routeOverlays.get(key).setTransparency(1f);
            }
        } else {
            JSONObject routeObject = new JSONObject();
            try {
                allLength = mAMapNavi == null ? 0 : mAMapNavi.getNaviPath().getAllLength();
                allTime = mAMapNavi == null ? 0 : mAMapNavi.getNaviPath().getAllTime();
                routeObject.put("routeId", aMapCalcRouteResult.getRouteid()[0]);
                routeObject.put("totalLu", allLength);
                routeObject.put("totalTime", allTime);
                jsonArray.put(routeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Reply with type 5, calculateCode 1 and routeArr. The same object is changed and sent
        // again for the type 6 notices below, so those replies also carry calculateCode,
        // calculateMessage and routeArr.
        try {
            jSonObjectCalculate.put("type", 5);
            jSonObjectCalculate.put("calculateCode", 1);
            jSonObjectCalculate.put("calculateMessage", "规划路径成功！");
            jSonObjectCalculate.put("routeArr", jsonArray);
            naviContext.success(jSonObjectCalculate, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("load", "totalLu:" + allLength + " totalTime" + allTime);
        // The totals are polled from here on, until jsmethod_startNavi drops the pending poll; a
        // plan made while guiding does not start it again.
        if (!isStartNavi) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
        }
        List<AMapNaviLimitInfo> limitInfos = mAMapNavi.getNaviPath().getLimitInfos();
        List<AMapNaviForbiddenInfo> forbiddenInfos = mAMapNavi.getNaviPath().getForbiddenInfos();

        // Height and width limits are counted by type for the summary. Every forbidden entry adds
        // to countForbidden, whatever its type.
        int countHeight = 0, countWidth = 0, countForbidden = 0;
        if (limitInfos != null) {
            for (int i = 0; i < limitInfos.size(); i++) {
                AMapNaviLimitInfo limitInfo = limitInfos.get(i);
                // 82: 限宽，81: 限高
                if (82 == limitInfo.type) {
                    countWidth++;
                } else if (81 == limitInfo.type) {
                    countHeight++;
                }
            }
        }

        if (forbiddenInfos != null) {
            countForbidden = forbiddenInfos.size();
            for (int i = 0; i < forbiddenInfos.size(); i++) {
                AMapNaviForbiddenInfo naviForbiddenInfo = forbiddenInfos.get(i);
                // Types 0 to 4 each send a type 6 reply with calculateInfo set, one reply per
                // entry, so two forbidden left turns send it twice. Other types are only counted.
                switch (naviForbiddenInfo.forbiddenType) {
                    case 0:
                        Log.e("", "当前路线有禁止左转");
                        try {
                            jSonObjectCalculate.put("type", 6);
                            jSonObjectCalculate.put("calculateInfo", "当前路线有禁止左转！");
                            naviContext.success(jSonObjectCalculate, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        Log.e("", "当前路线有禁止右转");
                        try {
                            jSonObjectCalculate.put("type", 6);
                            jSonObjectCalculate.put("calculateInfo", "当前路线有禁止右转！");
                            naviContext.success(jSonObjectCalculate, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        Log.e("", "当前路线有禁止直行");
                        try {
                            jSonObjectCalculate.put("type", 6);
                            jSonObjectCalculate.put("calculateInfo", "当前路线有禁止直行！");
                            naviContext.success(jSonObjectCalculate, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        Log.e("", "当前路线有禁止左掉头");
                        try {
                            jSonObjectCalculate.put("type", 6);
                            jSonObjectCalculate.put("calculateInfo", "当前路线有禁止左掉头！");
                            naviContext.success(jSonObjectCalculate, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        Log.e("", "当前路线有禁止右掉头");
                        try {
                            jSonObjectCalculate.put("type", 6);
                            jSonObjectCalculate.put("calculateInfo", "当前路线有禁止右掉头！");
                            naviContext.success(jSonObjectCalculate, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        // Builds the summary by appending counts to the one-character prefix and then dropping the
        // final separator. For 2 height limits and 1 width limit, "有2处限高，1处限宽，" becomes
        // "有2处限高，1处限宽无法避开". With no counts, the text stays one character long, fails the length
        // test and becomes null, so nothing is shown.
        String limitInfo = "有";
        if (countHeight > 0) {
            limitInfo = "有" + countHeight + "处限高，";
        }
        if (countWidth > 0) {
            limitInfo += countWidth + "处限宽，";
        }
        if (countForbidden > 0) {
            limitInfo += countForbidden + "处限行，";
        }

        if (limitInfo.length() > 2) {
            limitInfo = limitInfo.substring(0, limitInfo.length() - 1) + "无法避开";
        } else {
            limitInfo = null;
        }

        // A non-empty summary is shown as a long toast and also sent as type 6 under
        // calculateLimitInfo.
        if (!TextUtils.isEmpty(limitInfo)) {
            Toast.makeText(getContext(), limitInfo, Toast.LENGTH_LONG).show();
            try {
                jSonObjectCalculate.put("type", 6);
                jSonObjectCalculate.put("calculateLimitInfo", limitInfo);
                naviContext.success(jSonObjectCalculate, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once it receives message 1, this handler re-posts message 1 every 2000 ms, whether or not a
     * path exists, so the loop keeps running until removeMessages(1) is called. onCalculateRouteSuccess
     * sends the first one unless guiding, and jsmethod_startNavi removes pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Totals are sent only while a path exists, as type 5 with calculateTotal and
            // calculateTotalTime. These keys differ from the plan reply's, which uses
            // calculateCode and routeArr.
            if (msg.what == 1 && mAMapNavi != null && mAMapNavi.getNaviPath() != null) {
                int allLength = mAMapNavi.getNaviPath().getAllLength();
                int allTime = mAMapNavi.getNaviPath().getAllTime();
                Log.e("load", "totalLu:" + allLength + " totalTime" + allTime);
                JSONObject jSonObjectCalculate = new JSONObject();
                try {
                    jSonObjectCalculate.put("type", 5);
                    jSonObjectCalculate.put("calculateTotal", allLength);
                    jSonObjectCalculate.put("calculateTotalTime", allTime);
                    naviContext.success(jSonObjectCalculate, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.e("navi", aMapCalcRouteResult.getErrorDetail());
        // Replies type 5 with calculateCode 0 and the SDK's error detail text. Overlays from an
        // earlier plan are left on the map.
        JSONObject jSonObjectCalculateFailed = new JSONObject();
        try {
            jSonObjectCalculateFailed.put("type", 5);
            jSonObjectCalculateFailed.put("calculateCode", 0);
            jSonObjectCalculateFailed.put("calculateMessage", aMapCalcRouteResult.getErrorDetail());
            naviContext.success(jSonObjectCalculateFailed, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 路线重新计算回调函数
     */
    @Override
    public void onReCalculateRouteForYaw() {

    }

    /**
     * 路线重新规划回调函数
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArriveDestination() {
        // Replies type 4 and clears isStartNavi. The view and route overlays stay until closenavi.
        JSONObject arriveJSON = new JSONObject();
        try {
            arriveJSON.put("type", 4);
            arriveJSON.put("arriveMessage", "到达目的地！");
            naviContext.success(arriveJSON, false);
            isStartNavi = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {


    }

    /**
     * 通知内容  {@link AMapNaviRouteNotifyData#getNotifyType()}得到相应的导航交通信息类型
     */
    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        // Relays every route notice as type 61 with reason, subtitle and road name. notifyInfo is
        // added only for notify types 1 to 5, 20 and 21, each mapped to its own label, and it is
        // left out for any other type.
        JSONObject naviinfo = new JSONObject();
        try {
            naviinfo.put("type", 61);
            naviinfo.put("notifyreason", aMapNaviRouteNotifyData.getReason());
            naviinfo.put("notifysub", aMapNaviRouteNotifyData.getSubTitle());
            if (aMapNaviRouteNotifyData.getNotifyType() == 4) {
                naviinfo.put("notifyInfo", "拥堵路段");
            }
            if (aMapNaviRouteNotifyData.getNotifyType() == 5) {
                naviinfo.put("notifyInfo", "交警路线调度");
            }
            if (aMapNaviRouteNotifyData.getNotifyType() == 21) {
                naviinfo.put("notifyInfo", "GPS信号弱的通知");
            }
            if (aMapNaviRouteNotifyData.getNotifyType() == 20) {
                naviinfo.put("notifyInfo", "主路线变更");
            }
            if (aMapNaviRouteNotifyData.getNotifyType() == 3) {
                naviinfo.put("notifyInfo", "道路关闭区域");
            }
            if (aMapNaviRouteNotifyData.getNotifyType() == 2) {
                naviinfo.put("notifyInfo", "禁行区域");
            }
            if (aMapNaviRouteNotifyData.getNotifyType() == 1) {
                naviinfo.put("notifyInfo", "限行区域");
            }
            naviinfo.put("notifyroad", aMapNaviRouteNotifyData.getRoadName());
            naviContext.success(naviinfo, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNaviCancel() {
        // Runs when the navigator cancels guidance and needs both the view and the navigator. It
        // does the same teardown as jsmethod_closenavi and sends type 7 on naviContext.
        // isStartNavi is not changed here.
        if (mAMapNaviView == null || mAMapNavi == null) return;
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        removeViewFromCurWindow(mContentView);
        JSONObject onNaviCancel = new JSONObject();
        try {
            onNaviCancel.put("type", 7);
            onNaviCancel.put("closenavi", "关闭导航！");
            naviContext.success(onNaviCancel, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapTypeChanged(int mapTypeIndex) {
        // Relays the new map type index to the page as type 8.
        JSONObject onMapTypeChanged = new JSONObject();
        try {
            onMapTypeChanged.put("type", 8);
            onMapTypeChanged.put("mapType", mapTypeIndex);
            naviContext.success(onMapTypeChanged, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
