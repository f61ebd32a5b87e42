package com.rabbit.gbd;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rabbit.gbd.utils.CCTimer;

/**
 * Engine stand-in: the view that runs the frame loop on the main looper, about 60 frames a
 * second, and maps its own size to the game's 480 x 800 screen for touches and drawing.
 */
public class GbdView extends View implements Runnable {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	final GbdRenderer renderer;
	private boolean running;
	private boolean ready;
	private long lastFrame;

	public GbdView(Context context, GbdRenderer renderer) {
		super(context);
		this.renderer = renderer;
	}

	void start() {
		if (!running) {
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			post(this);
		}
	}

	void stop() {
		running = false;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		float delta = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (!ready) {
			ready = true;
			renderer.onSurfaceCreated();
		}
		CCTimer.setDeltaTime(delta);
		Gbd.canvas.beginFrame();
		renderer.onDrawFrame();
		Gbd.canvas.runActions(delta);
		invalidate();
		postDelayed(this, 16);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(scaleX(), scaleY());
		Gbd.canvas.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (ready) {
			MotionEvent game = MotionEvent.obtain(event);
			game.setLocation(event.getX() / scaleX(), event.getY() / scaleY());
			renderer.onTouchEvent(game);
			game.recycle();
		}
		return true;
	}

	private float scaleX() {
		return getWidth() > 0 ? getWidth() / (float) WIDTH : 1f;
	}

	private float scaleY() {
		return getHeight() > 0 ? getHeight() / (float) HEIGHT : 1f;
	}
}
