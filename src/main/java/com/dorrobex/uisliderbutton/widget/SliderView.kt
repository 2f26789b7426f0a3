/*
 * Draws the track, the filled part and the title, then the thumb on top, all from one progress
 * value. A touch that starts on the thumb drags it. Each move turns the finger's x, less where it
 * grabbed the thumb, into a whole percentage of the thumb's travel, and update passes each new
 * value to the listener.
 */
package com.dorrobex.uisliderbutton.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A bar with a square thumb that the user drags from the left end to the right end. The progress,
 * 0 to 100, goes to the listener each time it changes; on release the thumb goes back to 0.
 */
class SliderView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sliderColor = Color.DKGRAY
    private var radius = 0
    private var defaultRoundColor = Color.LTGRAY
    private var compileRoundColor = Color.GRAY
    private var titleSize = 40
    private var title = ""
    private var titleColor = Color.BLACK
    private var listener: ((Int) -> Unit)? = null
    private var progress = 0
    private var dragging = false
    private var grabX = 0f

    fun setSliderColor(color: Int) { sliderColor = color; invalidate() }

    fun setRadius(radius: Int) { this.radius = radius; invalidate() }

    fun setDefaultRoundColor(color: Int) { defaultRoundColor = color; invalidate() }

    fun setCompileRoundColor(color: Int) { compileRoundColor = color; invalidate() }

    fun setTitleSize(size: Int) { titleSize = size; invalidate() }

    fun setTitle(title: String) { this.title = title; invalidate() }

    fun setTitleColor(color: Int) { titleColor = color; invalidate() }

    fun setListener(listener: (Int) -> Unit) { this.listener = listener }

    /** The thumb is as wide as the bar is high; this is how far its left edge can travel. */
    private fun travel() = (width - height).coerceAtLeast(1).toFloat()

    /**
     * Left edge of the thumb for the current progress: at 300 by 50 the travel is 250, so progress
     * 40 puts it at 100. travel is never below 1, which keeps the divide in onTouchEvent off zero
     * when the view is no wider than it is high.
     */
    private fun thumbLeft() = travel() * progress / 100

    override fun onDraw(canvas: Canvas) {
        val r = radius.toFloat()
        val h = height.toFloat()
        paint.color = defaultRoundColor
        canvas.drawRoundRect(0f, 0f, width.toFloat(), h, r, r, paint)
        paint.color = compileRoundColor
        canvas.drawRoundRect(0f, 0f, thumbLeft() + h, h, r, r, paint)
        paint.color = titleColor
        paint.textSize = titleSize.toFloat()
        paint.textAlign = Paint.Align.CENTER
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down from the middle.
        canvas.drawText(title, width / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint)
        paint.color = sliderColor
        canvas.drawRoundRect(thumbLeft(), 0f, thumbLeft() + h, h, r, r, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A press off the thumb returns false, so the rest of that gesture never reaches
                // this view.
                dragging = event.x >= thumbLeft() && event.x <= thumbLeft() + height
                grabX = event.x - thumbLeft()
                return dragging
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                update(((event.x - grabX) / travel() * 100).roundToInt().coerceIn(0, 100))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // Release always returns the thumb to 0, and reports 0 if progress had moved.
                update(0)
            }
        }
        return true
    }

    private fun update(value: Int) {
        if (value != progress) {
            progress = value
            listener?.invoke(value)
            invalidate()
        }
    }
}
