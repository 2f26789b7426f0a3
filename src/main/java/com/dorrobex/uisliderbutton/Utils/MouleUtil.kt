/*
 * Sends replies to the page and places views in the module's window. A success carries status
 * true. An error carries status false plus a separate object whose msg is the text, which is what
 * the tests read back. insertView sizes the view w by h and offsets it by x and y as margins.
 */
package com.dorrobex.uisliderbutton.Utils

import android.view.View
import android.widget.RelativeLayout
import com.uzmap.pkg.uzcore.uzmodule.UZModule
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext
import org.json.JSONObject

/**
 * Replies to the page and puts views in the module's window.
 */
object MouleUtil {

    fun succes(uzModuleContext: UZModuleContext) {
        uzModuleContext.success(JSONObject().put("status", true), false)
    }

    fun succes(uzModuleContext: UZModuleContext, ret: Map<String, Any>, delete: Boolean) {
        uzModuleContext.success(JSONObject(ret), delete)
    }

    fun error(uzModuleContext: UZModuleContext, msg: String) {
        uzModuleContext.error(JSONObject().put("status", false), JSONObject().put("msg", msg), false)
    }

    fun insertView(module: UZModule, view: View?, x: Int, y: Int, w: Int, h: Int, fixedOn: String, fixed: Boolean) {
        val params = RelativeLayout.LayoutParams(w, h)
        params.leftMargin = x
        params.topMargin = y
        module.insertViewToCurWindow(view, params, fixedOn, fixed)
    }
}
