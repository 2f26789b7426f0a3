/*
 * Exposes a slide-to-complete control through the module's script-callable methods. jsmethod_open
 * builds one SliderView styled from OpenParam, inserts it via MouleUtil.insertView and reports
 * {state: "end"} once progress reaches 100. The instance is kept in slider, so open is refused
 * until close removes the view and clears the field. Hide and show only toggle that instance's
 * visibility and do nothing when none is open.
 */
package com.dorrobex.uisliderbutton

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.dorrobex.uisliderbutton.Utils.MouleUtil
import com.dorrobex.uisliderbutton.params.OpenParam
import com.dorrobex.uisliderbutton.widget.SliderView
import com.uzmap.pkg.uzcore.UZWebView
import com.uzmap.pkg.uzcore.uzmodule.UZModule
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext
import com.uzmap.pkg.uzkit.UZUtility

class UISliderButtonKTModule(webView: UZWebView) : UZModule(webView) {

    /**
     * Null means no slider is open; open checks it to refuse a second open.
     */
    var slider: SliderView? = null

    /**
     * Inserts an unstyled 300x50 slider at margins 70,200 and logs progress; the view is never
     * stored in slider, so close, hide and show do not affect it.
     */
    fun jsmethod_test(uzModuleContext: UZModuleContext) {
        val WIDTH = 300
        val HEIGTH = 50
        var lParams = RelativeLayout.LayoutParams(WIDTH, HEIGTH)
        lParams.leftMargin = 70
        lParams.topMargin = 200
        val sliderView = SliderView(context())
        insertViewToCurWindow(sliderView, lParams)
        sliderView.setListener { progress -> Log.i("asher", "progress - $progress") }
        MouleUtil.succes(uzModuleContext)
    }

    fun jsmethod_open(uzModuleContext: UZModuleContext) {
        if (slider != null) {
            MouleUtil.error(uzModuleContext, "open already")
        } else {
            val openParam = OpenParam(uzModuleContext)
            slider = SliderView(context())
            // Colors arrive as CSS strings and are parsed to ints, e.g. the default thumb
            // "#696969".
            slider!!.setSliderColor(UZUtility.parseCssColor(openParam.thumb))
            slider!!.setRadius(openParam.cornerRadius)
            slider!!.setDefaultRoundColor(UZUtility.parseCssColor(openParam.backgroud))
            slider!!.setCompileRoundColor(UZUtility.parseCssColor(openParam.foreground))
            // textFont is in dp and is converted to pixels, so 16 becomes 32 px at density 2.
            slider!!.setTitleSize(UZUtility.dipToPix(openParam.textFont))
            slider!!.setTitle(openParam.text)
            slider!!.setTitleColor(UZUtility.parseCssColor(openParam.textColor))
            // Only an exact progress of 100 produces a callback; intermediate values are ignored.
            slider!!.setListener { progress ->
                // Report completion once the slider has been dragged to the end
                if (progress == 100) {
                    val ret = HashMap<String, Any>(2)
                    ret["state"] = "end"
                    MouleUtil.succes(uzModuleContext, ret, false)
                }
            }
            MouleUtil.insertView(this, slider, openParam.x, openParam.y, openParam.w, openParam.h, openParam.fixedOn, openParam.fixed)
        }
    }

    fun jsmethod_close(uzModuleContext: UZModuleContext) {
        // No callback is sent, and calling close with nothing open just leaves slider null.
        slider?.let { removeViewFromCurWindow(it) }
        slider = null
    }

    fun jsmethod_hide(uzModuleContext: UZModuleContext) {
        // INVISIBLE keeps the slider's layout space, unlike GONE.
        slider?.let { it.visibility = View.INVISIBLE }
    }

    fun jsmethod_show(uzModuleContext: UZModuleContext) {
        slider?.let { it.visibility = View.VISIBLE }
    }
}
