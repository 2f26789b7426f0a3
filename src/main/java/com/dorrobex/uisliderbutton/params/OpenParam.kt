/*
 * Collects jsmethod_open's arguments, starting from defaults and overriding only the keys present
 * in the "rect" and "styles" objects; if either object is absent, all of its fields keep their
 * defaults.
 */
package com.dorrobex.uisliderbutton.params

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext

class OpenParam(uzModuleContext: UZModuleContext) {

    var x = 0
    var y = 0
    var w = 300
    var h = 50

    val text: String
    var backgroud = "#FFFFFF"
    var foreground = "#DCDCDC"
    var thumb = "#696969"
    var textColor = "#000000"
    var textFont = 16
    var cornerRadius = 5


    val fixedOn: String
    val fixed: Boolean

    init {
        val rect = uzModuleContext.optJSONObject("rect")
        if (null != rect) {
            // Passing the current value as the fallback keeps the default when a key is missing,
            // e.g. no "w" leaves 300.
            x = rect.optInt("x", x)
            y = rect.optInt("y", y)
            w = rect.optInt("w", w)
            h = rect.optInt("h", h)
        }
        val style = uzModuleContext.optJSONObject("styles")
        if (null != style) {
            // The style key is read as "backgroud", so callers must use that spelling.
            backgroud = style.optString("backgroud", backgroud)
            foreground = style.optString("foreground", foreground)
            thumb = style.optString("thumb", thumb)
            textColor = style.optString("textColor", textColor)
            textFont = style.optInt("textFont", textFont)
            cornerRadius = style.optInt("cornerRadius", cornerRadius)
        }

        text = uzModuleContext.optString("text", "请滑动解锁 >>")
        // No fallback is given, so an absent fixedOn takes whatever optString returns.
        fixedOn = uzModuleContext.optString("fixedOn")
        // Defaults to true when "fixed" is not supplied.
        fixed = uzModuleContext.optBoolean("fixed", true)
    }
}
