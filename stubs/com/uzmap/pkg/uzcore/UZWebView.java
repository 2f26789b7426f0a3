/*
 * Stand-in for the APICloud engine's web view (the engine is a host program that no registry
 * serves). The host makes it with its Activity; its window is a layout set as the Activity's
 * content, into which modules insert their views.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView {

    private final Activity activity;
    private final RelativeLayout window;

    public UZWebView(Activity activity) {
        this.activity = activity;
        window = new RelativeLayout(activity);
        activity.setContentView(window);
        UZResourcesIDFinder.context = activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getWindow() {
        return window;
    }
}
