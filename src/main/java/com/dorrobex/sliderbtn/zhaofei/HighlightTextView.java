/*
 * Draws a TextView whose glyphs are painted with a horizontal gradient (label color, white, label
 * color) that slides across the text as a moving highlight. onSizeChanged builds the shader once
 * and installs it on the text paint. onDraw then shifts the shader's matrix each frame and
 * schedules the next redraw, so the animation runs only after that setup has happened.
 */
package com.dorrobex.sliderbtn.zhaofei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighlightTextView extends TextView {

	private Paint mPaint;
	private int mViewWidth = 0;
	private int mTranslate;
	private LinearGradient mLinearGradient;
	private Matrix mGradientMatrix;
	private int labelTextColor;

	public HighlightTextView(Context context) {
		super(context);
		labelTextColor = Color.parseColor("#c1c1c1");
	}

	public HighlightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		labelTextColor = Color.parseColor("#c1c1c1");
	}

	public void setLabelTextColor(int labelTextColor) {
		this.labelTextColor = labelTextColor;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The zero check makes setup run once, at the first nonzero width; the gradient captures
		// labelTextColor at that moment, so later setLabelTextColor calls don't change it.
		if (mViewWidth == 0) {
			mViewWidth = getMeasuredWidth();
			if (mViewWidth > 0) {
				mPaint = getPaint();
				mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[]
						{labelTextColor,
								 Color.WHITE, labelTextColor},
						null, Shader.TileMode.CLAMP);
				mPaint.setShader(mLinearGradient);
				mGradientMatrix = new Matrix();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mGradientMatrix != null) {
			// At width 500 the offset steps by 100 per frame up to 1000; the next step, 1100,
			// exceeds 2*500 and resets to -500, so one sweep spans 16 frames about 100 ms apart.
			mTranslate += mViewWidth / 5;
			if (mTranslate > 2 * mViewWidth) {
				mTranslate = -mViewWidth;
			}
			mGradientMatrix.setTranslate(mTranslate, 0);
			mLinearGradient.setLocalMatrix(mGradientMatrix);
			postInvalidateDelayed(100);
		}
	}
}
