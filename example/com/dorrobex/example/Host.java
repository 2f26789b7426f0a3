package com.dorrobex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the engine's part, and the user's and the device's where a job waits on them: it makes
 * the Activity and the UZWebView, turns a page's call into a UZModuleContext, and keeps (and, when
 * echo is on, prints) every reply.
 */
public class Host {

    /**
     * setup() takes the Activity through create, start and resume, so it has a window before the
     * web view is built on it.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final UZWebView webView = new UZWebView(activity);
    public final List<JSONObject> replies = new ArrayList<>();
    public final List<JSONObject> errors = new ArrayList<>();
    public boolean echo;

    public Host() {
        // Location permission and an enabled GPS provider are set up front, so a module's location
        // request goes ahead with no prompt and fix() has a provider to report through.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A page script's call: its JSON params, and a callback that keeps what comes back. */
    public UZModuleContext call(final String method, String params) {
        try {
            // The reply is kept even when err is set, so one call can add to both lists. errors
            // holds only the error halves, and last() returns the ret half of an error reply too.
            return new UZModuleContext(new JSONObject(params), (ret, err) -> {
                replies.add(ret);
                if (err != null) {
                    errors.add(err);
                }
                if (echo) {
                    System.out.println(method + " -> " + ret + (err == null ? "" : " err " + err));
                }
            });
        } catch (Exception e) {
            // Keys may be unquoted and strings single-quoted, as org.json's parser accepts. A bad
            // literal is reported with its own text as the message.
            throw new IllegalArgumentException(params, e);
        }
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has replied yet.
     */
    public JSONObject last() {
        return replies.get(replies.size() - 1);
    }

    /** Runs what is posted to the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pressed at fromX, moved to toX and lifted, on the view, in its own coordinates. */
    public void drag(View view, float fromX, float toX, float y) {
        // All four events share down time t, so the view sees one gesture, with events 50 ms
        // apart. For 20 to 120 the moves land at 70, then 120.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** A GPS fix two seconds after the last, speed in m/s. */
    public void fix(double lat, double lon, float speed) {
        // The main looper's clock moves two seconds first. Each fix then has a later elapsed time
        // than the one before, and anything due in that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the location callbacks that were posted to the main thread.
        idle();
    }

    /**
     * The camera screen the module started: writes a photo at the path it asked for, with what the
     * photo shows (the service's reply form) beside it, and hands the result to the module as the
     * engine does.
     */
    public void takePhoto(UZModule module, String words) throws Exception {
        // Takes the next activity the module started for a result. It must follow the module's
        // call, and photos pair with calls in order.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        String path = started.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
        Files.write(new File(path).toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        Files.write(new File(path + ".json").toPath(), words.getBytes(StandardCharsets.UTF_8));
        // The content type the module sent comes back unchanged, so the module can tell which card
        // the photo is for.
        Intent result = new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE,
                started.intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        // The request code goes back as it was started, so the module matches the result to its
        // request.
        module.onActivityResult(started.requestCode, Activity.RESULT_OK, result);
    }
}
