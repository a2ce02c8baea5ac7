/*
 * Draws a 3x3 grid of white squares that loops through an animation. Each frame, every dot past
 * its start delay grows in size and opacity by 0.1 until the last dot is full. The grid then holds
 * for one second and fades out in the same order before repeating. onDraw keeps the loop going by
 * scheduling its own next frame, and the dots are laid out on the first draw, once the view has a
 * size.
 */
package com.de.aligame.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LoadingView extends View {
	/**
	 * dotSize is recomputed in initDots. delayStep is the number of frames between one dot's start
	 * and the next.
	 */
	private int dotSize = 36;
	private int dotSpacing = 12;
	private int delayStep = 3;
	private int frame = 0;
	
	private boolean initialized = false;

	private ArrayList<Dot> dots = new ArrayList<LoadingView.Dot>();
	private Paint paint;

	/**
	 * inner dot class
	 */
	class Dot {
		public float alpha;
		public int delay;
		public RectF bounds = new RectF();
		public float x;
		public float y;

		/**
		 * Draws a square centred on x,y whose side and opacity scale with alpha. With dotSize 36
		 * and alpha 0.5, it draws an 18px square at alpha 127. Nothing is drawn at alpha 0.
		 */
		public void draw(Canvas canvas) {
			if (alpha > 0) {
				canvas.save();
				bounds.left = x - (dotSize * alpha / 2);
				bounds.right = x + (dotSize * alpha / 2);
				bounds.top = y - (dotSize * alpha / 2);
				bounds.bottom = y + (dotSize * alpha / 2);
				paint.setAlpha((int) ( 255 * alpha) );
				canvas.drawRect(bounds, paint);
				canvas.restore();
			}
		}
	}

	private boolean fadingOut = false;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context, attrs);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context, attrs);
	}

	/**
	 * Init dots (size, number and position).
	 */
	private void initDots() {
		initialized = true;
		int width = getWidth();
		int height = getHeight();
		if( width != height ) {
			width = Math.min(width, height);
		}
		dotSize = (width - dotSpacing * 2) / 3;
		int[][] dotInfos = new int[][] { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 2, 0 }, { 1, 1 }, { 0, 2 }, { 2, 1 }, { 1, 2 }, { 2, 2 } };
		for (int i = 0; i < dotInfos.length; i++) {
			Dot dot = new Dot();
			dot.delay = delayStep * i;
			dot.alpha = 0;
			dot.x = dotSize/2 + dotInfos[i][0] * (dotSize + dotSpacing);
			dot.y = dotSize/2 + dotInfos[i][1] * (dotSize + dotSpacing);
			dots.add(dot);
		}
	}

	private void initPaint(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(0xFFFFFFFF);
	}

	/**
	 * Clears every dot's alpha and the phase counters, so the next time the view is shown the
	 * animation starts from an empty grid.
	 */
	private void resetDots() {
		for (int i = 0; i < dots.size(); i++) {
			Dot dot = dots.get(i);
			dot.alpha = 0;
			frame = 0;
			fadingOut = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!initialized) {
			initDots();
		}

		long delayMillis = 0;

		// The fade-in ends when the last dot, whose delay is 24, reaches full opacity about ten
		// frames after it starts.
		if (!fadingOut) {
			for (int i = 0; i < dots.size(); i++) {
				Dot dot = dots.get(i);
				if (dot.alpha < 1f) {
					if (dot.delay <= frame) {
						dot.alpha += 0.1f;
						if (dot.alpha > 1) {
							dot.alpha = 1;
						}
						dot.draw(canvas);
						
						// when all dots are loaded, post a delay task(1000ms), then set fading state 
						if (dot.alpha >= 1 && i == dots.size() - 1) {
							fadingOut = true;
							frame = 0;
							// A one-second delay holds the full grid before the fade-out begins.
							// Otherwise the delay stays 0 and the next frame is requested at once.
							delayMillis = 1000;
						}
					}
				} else {
					dot.draw(canvas);
				}
			}
		} else {
			// frame was reset, so dots fade out using the same delays they faded in with. Dots
			// already at 0 are skipped.
			for (int i = 0; i < dots.size(); i++) {
				Dot dot = dots.get(i);
				if (dot.alpha > 0f) {
					if (dot.delay <= frame) {
						dot.alpha -= 0.1f;
						if (dot.alpha < 0f) {
							dot.alpha = 0f;
						}
						if (dot.alpha <= 0f && i == dots.size() - 1) {
							fadingOut = false;
							frame = 0;
						}
					}
					dot.draw(canvas);
				}
			}
		}

		frame++;
		// Each draw requests the next one, so the animation runs for as long as the view keeps
		// being drawn.
		postInvalidateDelayed(delayMillis);
	}

	/**
	 * Hiding the view resets the animation before the visibility change is applied.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility != View.VISIBLE) {
			resetDots();
		}
		super.setVisibility(visibility);
	}
}
