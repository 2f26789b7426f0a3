/*
 * Exposes a sliding button control to script code. jsmethod_openSlideBtn inflates a layout,
 * inserts it into the current window and styles its highlighted label and round knob. Hide, show
 * and close act on that same btnView and report an error if it does not exist. Touches on the
 * inflated view go to the SlidingButton, which calls back through IControlSlider; sliderEnd then
 * pushes an event to the context saved by jsmethod_addEventListener. The successPublic and
 * errorPulbic overloads build the JSON results each method returns.
 */
package com.dorrobex.sliderbtn.zhaofei;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderButtonModule extends UZModule implements View.OnTouchListener, IControlSlider {

    /**
     * Root of the inflated layout; it is null until openSlideBtn runs and again after close or
     * onClean, which is what the guards in hide, show and close test.
     */
    private View btnView;

    private SlidingButton mSlidingButton;

    /**
     * Only the most recent addEventListener context is kept; while it is null, sliderEnd results
     * are dropped by the null check in successPublic.
     */
    private UZModuleContext eventListenerContext;

    public SliderButtonModule(UZWebView webView) {
        super(webView);
    }

    @Override
    protected void onClean() {
        super.onClean();
        // Takes the view off the window and clears the reference so a later open starts fresh.
        if (btnView != null) {
            removeViewFromCurWindow(btnView);
            btnView = null;
        }
    }

    public void jsmethod_addEventListener(UZModuleContext moduleContext){
        eventListenerContext = moduleContext;
    }


    public void jsmethod_openSlideBtn(UZModuleContext moduleContext) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        String labelText = moduleContext.optString("labelText", "滑动解锁  >>");
        Double labelFontSize = moduleContext.optDouble("labelFontSize", 14);
        String labelTextColor = moduleContext.optString("labelTextColor", "#c1c1c1");
        String borderColor = moduleContext.optString("borderColor", "#c1c1c1");
        String dotColor = moduleContext.optString("dotColor", "#f7f4f4");
        String skateColor = moduleContext.optString("skateColor", "#f31919");
        int x = 0;
        int y = 0;
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The rect is in dp, like the knob size; it is converted for the layout params below.
        int h = 40;
        
        // A missing rect keeps x=0, y=0, WRAP_CONTENT width and 40 dp height; a rect missing
        // single keys falls back per key to the same values.
        if (rect!=null) {
            x = rect.optInt("x", 0);
            y = rect.optInt("y", 0);
            w = rect.optInt("w", ViewGroup.LayoutParams.WRAP_CONTENT);
            h = rect.optInt("h", 40);
        }
        String fixedOn = moduleContext.optString("fixedOn");
        // fixed defaults to true; fixedOn and fixed are passed unchanged to insertViewToCurWindow.
        boolean fixed = moduleContext.optBoolean("fixed", true);
        // 打开界面
        if (btnView != null) {
            // Opening again replaces any earlier view rather than stacking a second one.
            removeViewFromCurWindow(btnView);
            btnView = null;
        }

        int resLayoutID = UZResourcesIDFinder.getResLayoutID("mo_sliderbutton_view");
        btnView = LayoutInflater.from(context()).inflate(resLayoutID, null);
        btnView.setOnTouchListener(this);
        // WRAP_CONTENT is negative (-2), so it passes through unconverted, while a positive w such
        // as 300 dp becomes dipToPix(300) pixels; the height is always converted.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w < 0 ? w : UZUtility.dipToPix(w),
                UZUtility.dipToPix(h));
        params.leftMargin = UZUtility.dipToPix(x);
        params.topMargin = UZUtility.dipToPix(y);
        insertViewToCurWindow(btnView, params, fixedOn, fixed);
        HighlightTextView tv_answer = btnView.findViewById(UZResourcesIDFinder
                .getResIdID("mainview_answer_1"));
        // The label color serves both as the gradient's base color and as the plain text color.
        tv_answer.setLabelTextColor(UZUtility.parseCssColor(labelTextColor));
        tv_answer.setTextColor(UZUtility.parseCssColor(labelTextColor));
        tv_answer.setTextSize(labelFontSize.floatValue());
        tv_answer.setText(labelText);
        // Track background: filled with skateColor, a 1 px borderColor stroke and a fixed 300 px
        // corner radius that is not scaled by density.
        Drawable background = getDrawableText(UZUtility.parseCssColor(skateColor), UZUtility.parseCssColor(borderColor), 1, 300);
        tv_answer.setBackground(background);
        mSlidingButton = btnView.findViewById(UZResourcesIDFinder.getResIdID
                ("mainview_answer_1_button"));
        mSlidingButton.setControl(this);
        // The knob is made square with the track height, e.g. h=40 gives a dipToPix(40) by
        // dipToPix(40) knob.
        ViewGroup.LayoutParams layoutParams = mSlidingButton.getLayoutParams();
        layoutParams.width = UZUtility.dipToPix(h);
        layoutParams.height = UZUtility.dipToPix(h);
        mSlidingButton.setLayoutParams(layoutParams);
        // A corner radius of half the knob's pixel side rounds the square into a circle.
        Drawable dotDrawable = getDrawableDot(UZUtility.parseCssColor(dotColor), UZUtility.parseCssColor(borderColor), 1, UZUtility.dipToPix(h)/2);
        mSlidingButton.setBackground(dotDrawable);
        // openSlideBtn reports {status:true} as soon as the view is built and styled.
        successPublic(moduleContext);

    }


    public void jsmethod_hideSlideBtn(UZModuleContext moduleContext) {
        if(btnView == null){
        	errorPulbic(moduleContext, "openSlideBtn Interface is not executed");
        	return;
        }
        // INVISIBLE hides the view but keeps its layout space, unlike GONE.
        btnView.setVisibility(View.INVISIBLE);
        successPublic(moduleContext);
    }

    public void jsmethod_showSlideBtn(UZModuleContext moduleContext){
    	if(btnView == null){
        	errorPulbic(moduleContext, "openSlideBtn Interface is not executed");
        	return;
        }
        btnView.setVisibility(View.VISIBLE);
        successPublic(moduleContext);
    }
    
    public void jsmethod_closeSlideBtn(UZModuleContext moduleContext) {
        if(btnView == null){
        	errorPulbic(moduleContext, "openSlideBtn Interface is not executed");
        	return;
        }
        removeViewFromCurWindow(btnView);
        btnView = null;
        successPublic(moduleContext);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event on btnView, not only those over the knob, is forwarded; returning true
        // claims the gesture so the later move and up events also arrive here.
        mSlidingButton.handleActivityEvent(event);
        return true;
    }

    @Override
    public void sliderBegin() {

    }

    @Override
    public void sliderEnd() {
        // Resolves to the String overload and sends {status:true, evenType:"sliderEnd"};
        // sliderBegin sends nothing.
        successPublic(eventListenerContext, "sliderEnd");
    }

    public void successPublic(UZModuleContext moduleContext) {
        successPublic(moduleContext, true);
    }

    public void successPublic(UZModuleContext moduleContext, boolean status) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleContext != null) {
            moduleContext.success(ret, false);
        }

    }

    public void successPublic(UZModuleContext moduleContext, String evenName, Object value) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);

            // An empty or null evenName leaves only status in the result.
            if (!TextUtils.isEmpty(evenName)) {
                ret.put(evenName, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (moduleContext != null) {
            moduleContext.success(ret, false);
        }

    }

    /**
     * A null name makes the four-argument overload emit just status and evenType.
     */
    public void successPublic(UZModuleContext moduleContext, String evenType){
        successPublic(moduleContext, evenType, null, null);
    }


    public void successPublic(UZModuleContext moduleContext, String evenType, String evenName, Object value) {
        JSONObject ret = new JSONObject();

        try {
            ret.put("status", true);
            ret.put("evenType", evenType);

            if (!TextUtils.isEmpty(evenName)) {
                ret.put(evenName, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (moduleContext != null) {
            moduleContext.success(ret, false);
        }

    }

    /**
     * Errors carry {status:false} as the result and the message in a separate err object; the next
     * overload adds a numeric code to err.
     */
    public void errorPulbic(UZModuleContext moduleContext, String msg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("msg", msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (moduleContext != null) {
            moduleContext.error(ret, err, false);
        }

    }

    public void errorPulbic(UZModuleContext moduleContext, int code, String msg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("code", code);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (moduleContext != null) {
            moduleContext.error(ret, err, false);
        }

    }
    
    public static GradientDrawable getDrawableText(int color_bg,int color_stroke,int width,float radius){
        GradientDrawable drawable = new GradientDrawable() ;
        // The shape is set explicitly here; this drawable is used for the label track.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color_bg);
        drawable.setStroke(width, color_stroke);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * No shape is set, so the default rectangle is kept and only the corner radius makes it round.
     */
    public static GradientDrawable getDrawableDot(int color_bg,int color_stroke,int width,float radius){
        GradientDrawable drawable = new GradientDrawable() ;
        drawable.setColor(color_bg);
        drawable.setStroke(width, color_stroke);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
