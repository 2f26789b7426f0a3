/*
 * Stand-in for the APICloud engine's module base class: the engine creates each module with its
 * web view and calls its jsmethod_* methods. Only the members the modules call, doing the host's
 * part for them.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import org.xmlpull.v1.XmlPullParser;

public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public Context getContext() {
        return webView.getActivity();
    }

    public Activity activity() {
        return webView.getActivity();
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        webView.getWindow().addView(view, params);
    }

    /** One window here, so every fixedOn frame is that window. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        // The fixed flag is ignored too; in APICloud it decides whether the view scrolls with the
        // page.
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        webView.getActivity().startActivityForResult(intent, requestCode);
    }

    /** The engine hands the result of startActivityForResult here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void runOnUiThread(Runnable runnable) {
        webView.getActivity().runOnUiThread(runnable);
    }

    /** Called by the engine when the page closes. */
    protected void onClean() {
    }

    /**
     * A value from the app's config (res/xml/config.xml):
     * {@code <feature name="…"><param name="…" value="…"/></feature>}; null when absent.
     */
    public String getFeatureValue(String feature, String key) {
        Context context = context();
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            String current = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(parser.getName())) {
                    current = parser.getAttributeValue(null, "name");
                } else if ("param".equals(parser.getName()) && feature.equals(current)
                        && key.equals(parser.getAttributeValue(null, "name"))) {
                    return parser.getAttributeValue(null, "value");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
