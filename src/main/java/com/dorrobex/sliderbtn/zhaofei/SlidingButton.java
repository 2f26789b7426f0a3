package com.dorrobex.sliderbtn.zhaofei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * The knob of the slide-to-unlock bar. It receives every touch on the bar, in the bar's
 * coordinates, and moves along the bar between its left edge and its right end.
 */
public class SlidingButton extends Button {

	private IControlSlider control;
	private boolean sliding;
	private float grabX;

	public SlidingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setControl(IControlSlider control) {
		this.control = control;
	}

	/** Touches fall through to the bar, which hands every one to handleActivityEvent. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch fall through to the bar, which passes it to
		// handleActivityEvent.
		return false;
	}

	public void handleActivityEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The hit test uses where the knob is drawn, its layout left plus translation,
				// since dragging changes only the translation.
				float left = getLeft() + getTranslationX();
				sliding = event.getX() >= left && event.getX() <= left + getWidth()
						&& event.getY() >= getTop() && event.getY() <= getBottom();
				if (sliding) {
					// grabX keeps the knob at the same spot under the finger. A press at 30 with
					// translation 0 gives grabX 30, and a move to 130 gives translation 100.
					grabX = event.getX() - getTranslationX();
					if (control != null) {
						control.sliderBegin();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (sliding) {
					setTranslationX(Math.max(0, Math.min(event.getX() - grabX, maxOffset())));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!sliding) {
					break;
				}
				sliding = false;
				// Only an UP at the far end counts. A CANCEL, or a release short of the end,
				// springs the knob back to 0.
				if (event.getActionMasked() == MotionEvent.ACTION_UP && getTranslationX() >= maxOffset()) {
					if (control != null) {
						control.sliderEnd();
					}
				} else {
					setTranslationX(0);
				}
				break;
		}
	}

	/** How far the knob can go: to the bar's right end. */
	private float maxOffset() {
		// Bar 300 wide with the knob's right at 40 gives 260. The parent is cast to View.
		return ((View) getParent()).getWidth() - getRight();
	}
}
