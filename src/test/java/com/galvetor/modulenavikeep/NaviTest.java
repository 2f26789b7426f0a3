/*
 * Runs the navigation module against the AMap stubs under Robolectric, so routes are straight legs
 * between the given points and guidance follows the fixes that host.fix injects. Replies are told
 * apart by their type field. The tests show 0 for init, 5 for route planning, 1 for start, 2 for
 * each guided fix, 10 for guidance info, 9 for a way point, 4 for the destination, 7 for close, 11
 * for speech and 12 for a route change. AMapNavi is a process-wide singleton, so each test ends by
 * destroying it; this keeps a listener or plan from carrying over.
 */
package com.galvetor.modulenavikeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.dorrobex.example.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NaviTest {

    /**
     * ROUTE and END together run A, B, C due north in steps of 0.01° latitude, each about 1112 m.
     * Leaving END out gives a route with no end point.
     */
    static final String ROUTE = "rect:{x:0,y:0,w:320,h:480},start:{name:'A',lat:39.90,lng:116.40,poiId:'a'},"
            + "wayPoint:[{name:'B',lat:39.91,lng:116.40,poiId:'b'}]";
    static final String END = ",end:{name:'C',lat:39.92,lng:116.40,poiId:'c'}";

    private Host host;
    private Navi module;

    @Before
    public void setUp() {
        host = new Host();
        module = new Navi(host.webView);
    }

    @After
    public void tearDown() {
        // Destroying clears the static instance with its listeners and paths, so the next test's
        // Navi gets a fresh navigator.
        AMapNavi.getInstance(host.activity).destroy();
    }

    /** The replies of the given type, in order. */
    private JSONArray replies(int type) {
        JSONArray found = new JSONArray();
        for (JSONObject reply : host.replies) {
            if (reply.optInt("type", -1) == type) {
                found.put(reply);
            }
        }
        return found;
    }

    private void navi(String params) {
        module.jsmethod_Navi(host.call("Navi", "{" + params + "}"));
        // The stub posts onInitNaviSuccess to the main looper, so idling lets init and the route
        // plan run before the test reads replies.
        host.idle();
    }

    @Test
    public void locationFixesGoToTheCallbackUntilStopped() throws Exception {
        NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        module.jsmethod_initKeyMode(host.call("initKeyMode", "{key:'test-key'}"));
        module.jsmethod_getLocation(host.call("getLocation", "{}"));
        // Starting location shows one notification for background locating, and stopLocation has
        // to take it away again.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        host.fix(39.9, 116.4, 0);
        host.fix(39.95, 116.45, 0);
        // Two replies for two fixes, because initKeyMode and getLocation send none of their own.
        assertEquals(2, host.replies.size());
        assertTrue(host.last().getBoolean("status"));
        assertEquals(39.95, host.last().getDouble("lat"), 1e-9);
        assertEquals(116.45, host.last().getDouble("lon"), 1e-9);

        module.jsmethod_stopLocation(host.call("stopLocation", "{}"));
        host.fix(39.96, 116.46, 0);
        assertEquals(2, host.replies.size());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void closingThePageWhileLocatingAndGuidingReleasesBoth() throws Exception {
        NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        module.jsmethod_initKeyMode(host.call("initKeyMode", "{key:'test-key'}"));
        module.jsmethod_getLocation(host.call("getLocation", "{}"));
        navi(ROUTE + END);
        module.jsmethod_startNavi(host.call("startNavi", "{}"));
        int before = host.replies.size();
        // onClean has to end both the location client and guidance: the next fix produces nothing
        // and the notification is gone.
        module.onClean();
        host.fix(39.905, 116.40, 10);
        assertEquals(before, host.replies.size());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void playTtsReportsType11() throws Exception {
        module.jsmethod_PlayTTsMethod(host.call("PlayTTsMethod", "{readTs:'前方右转',isRead:true}"));
        assertEquals(11, host.last().getInt("type"));
        // The reply key is statues, as the module spells it.
        assertTrue(host.last().getBoolean("statues"));
    }

    @Test
    public void naviInitsAndPlansOneOrSeveralRoutes() throws Exception {
        navi(ROUTE + END);
        // Navi adds exactly one view to the window.
        assertEquals(1, host.webView.getWindow().getChildCount());
        assertEquals(1, replies(0).getJSONObject(0).getInt("naviCode"));
        JSONObject planned = replies(5).getJSONObject(0);
        assertEquals(1, planned.getInt("calculateCode"));
        JSONArray routes = planned.getJSONArray("routeArr");
        assertEquals(1, routes.length());
        int length = routes.getJSONObject(0).getInt("totalLu");
        // A-B-C is two legs of 0.01° latitude, each 0.01·π/180 × 6371 km ≈ 1112 m, so about 2224 m
        // in all. At the stub's 10 m/s the time is that length over ten, about 222 s.
        assertTrue("two legs of about 1112 m: " + length, length > 2200 && length < 2250);
        assertEquals(length / 10.0, routes.getJSONObject(0).getInt("totalTime"), 1);

        Navi several = new Navi(host.webView);
        several.jsmethod_Navi(host.call("Navi", "{" + ROUTE + END
                + ",settype:{congestion:true,avoidhightspeed:false,cost:false,hightspeed:false,multipleroute:true}}"));
        host.idle();
        // With multipleroute set, the stub plans a second path through the way points in reverse,
        // so the newest plan lists two routes.
        assertEquals(2, replies(5).getJSONObject(replies(5).length() - 1).getJSONArray("routeArr").length());

        // Route id 2 exists only because multipleroute was on.
        several.jsmethod_changeRoute(host.call("changeRoute", "{routeIndex:2}"));
        assertEquals(12, host.last().getInt("type"));
        assertEquals("非限行路段", host.last().getString("message"));
    }

    @Test
    public void totalsArePolledUntilNavigationStarts() throws Exception {
        navi(ROUTE + END);
        // Before startNavi the module keeps reporting totals. Idling 4.1 s brings two more type-5
        // replies after the plan, the last with calculateTotal equal to the planned length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        JSONArray planned = replies(5);
        assertEquals(3, planned.length());
        assertEquals(planned.getJSONObject(0).getJSONArray("routeArr").getJSONObject(0).getInt("totalLu"),
                planned.getJSONObject(2).getInt("calculateTotal"));
        module.jsmethod_startNavi(host.call("startNavi", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once guidance has started the polling stops, so five more seconds add no type-5 reply.
        assertEquals(3, replies(5).length());
    }

    @Test
    public void naviWithoutAnEndFailsToPlan() throws Exception {
        navi(ROUTE);
        JSONObject failed = replies(5).getJSONObject(0);
        // Without an end point the stub calls onCalculateRouteFailure, which the module reports as
        // calculateCode 0 with the stub's text.
        assertEquals(0, failed.getInt("calculateCode"));
        assertFalse(failed.getString("calculateMessage").isEmpty());
    }

    @Test
    public void guidanceFollowsFixesToWayPointAndDestination() throws Exception {
        navi(ROUTE + END);
        module.jsmethod_startNavi(host.call("startNavi", "{}"));
        assertEquals(2, replies(1).getJSONObject(0).getInt("naviCode"));
        module.jsmethod_isStartNavi(host.call("isStartNavi", "{}"));
        assertTrue(host.last().getBoolean("isStartNavi"));

        // A speed of 10 m/s, at the halfway point between A and B.
        host.fix(39.905, 116.40, 10);
        assertEquals("39.905", replies(2).getJSONObject(0).getString("lat"));
        JSONObject info = replies(10).getJSONObject(0);
        assertEquals("36", info.getString("speed"));
        // At 39.905 the next point B is about 556 m away and C a further 1112 m, so about 1668 m
        // remain. The speed is 10 m/s × 3.6 = 36.
        int remaining = info.getInt("distance");
        assertTrue("about 1668 m left: " + remaining, remaining > 1650 && remaining < 1690);
        TextView nextTurn = host.webView.getWindow().findViewById(R.id.text_next_road_distance);
        // The panel shows the distance to the next point, here the 556 m to B.
        assertEquals("556米", nextTurn.getText().toString());

        host.fix(39.91, 116.40, 10);
        // 39.91 lies within the 30 m arrival radius of B, so way point 1 is reported. The panel
        // then switches to the 1112 m leg to C, shown as 1.1公里.
        assertEquals(1, replies(9).getJSONObject(0).getInt("ArrivedWayPoint"));
        assertEquals("1.1公里", nextTurn.getText().toString());
        assertEquals(0, replies(4).length());
        host.fix(39.92, 116.40, 10);
        // Reaching C sends one type-4 reply and ends guidance, as isStartNavi then shows.
        assertEquals(1, replies(4).length());
        module.jsmethod_isStartNavi(host.call("isStartNavi", "{}"));
        assertFalse(host.last().getBoolean("isStartNavi"));
    }

    @Test
    public void changeNaviPlansANewRouteInTheOpenView() throws Exception {
        module.jsmethod_changeNavi(host.call("changeNavi", "{}"));
        // Before any route view is open, changeNavi does nothing and sends nothing.
        assertEquals(0, host.replies.size());
        navi(ROUTE + END);
        module.jsmethod_startNavi(host.call("startNavi", "{}"));
        host.fix(39.91, 116.40, 10);
        assertEquals(1, replies(9).length());
        module.jsmethod_changeNavi(host.call("changeNavi",
                "{start:{name:'A',lat:39.90,lng:116.40,poiId:'a'},end:{name:'D',lat:39.90,lng:116.41,poiId:'d'}}"));
        JSONArray planned = replies(5);
        assertEquals(2, planned.length());
        int length = planned.getJSONObject(1).getJSONArray("routeArr").getJSONObject(0).getInt("totalLu");
        // A to D is 0.01° of longitude at latitude 39.9°, about 1112 m × cos 39.9° ≈ 853 m.
        assertTrue("about 853 m: " + length, length > 840 && length < 870);
        // The new route goes into the view that is already open; no second view is added.
        assertEquals(1, host.webView.getWindow().getChildCount());

        host.fix(39.90, 116.405, 10);
        assertEquals("116.405", replies(2).getJSONObject(1).getString("long"));
        int remaining = replies(10).getJSONObject(1).getInt("distance");
        // 116.405 is halfway along A-D, so about 427 m remain, which shows guidance now follows
        // the new plan.
        assertTrue("about 427 m left on the new route: " + remaining, remaining > 415 && remaining < 440);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Guidance is still under way, so no totals are polled.
        assertEquals(2, replies(5).length());
    }

    @Test
    public void viewControlsAndClose() throws Exception {
        navi(ROUTE + END);
        // closeAll clears the overview state that displayOverState reports, openAll sets it, and
        // backToCar clears it again.
        module.jsmethod_displayOverState(host.call("displayOverState", "{}"));
        assertTrue(host.last().getBoolean("isdisplay"));
        module.jsmethod_closeAll(host.call("closeAll", "{}"));
        module.jsmethod_displayOverState(host.call("displayOverState", "{}"));
        assertFalse(host.last().getBoolean("isdisplay"));
        module.jsmethod_openAll(host.call("openAll", "{}"));
        module.jsmethod_displayOverState(host.call("displayOverState", "{}"));
        assertTrue(host.last().getBoolean("isdisplay"));
        module.jsmethod_backToCar(host.call("backToCar", "{}"));
        module.jsmethod_displayOverState(host.call("displayOverState", "{}"));
        assertFalse(host.last().getBoolean("isdisplay"));

        module.jsmethod_closenavi(host.call("closenavi", "{}"));
        // closenavi answers with type 7 and removes the navigation view from the window.
        assertEquals(7, host.last().getInt("type"));
        assertEquals(0, host.webView.getWindow().getChildCount());
    }
}
