package com.rabbit.gbd.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.GbdView;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Engine stand-in for the drawing surface. It keeps this frame's sprite calls and the background
 * slots, runs the screen fades, and draws all of it with the placeholder sprites of the sprite
 * table: backgrounds, then sprites by depth, then the fade. Sprite lines read
 * "id width height colour [@dx,dy] [label]", colour as RRGGBB or AARRGGBB.
 */
public class CCCanvas {
	/** One writeSprite call of this frame. */
	public static class Draw {
		public int id;
		public float x, y, alpha, scaleX, scaleY, rotation;
		public int depth;
		public boolean flipX, flipY;
		float partX, partY, partW = -1, partH;
	}

	private static class Slot {
		Bitmap bitmap;
		boolean visible;
		int depth;
	}

	private final Map<Integer, CCSprite> sprites = new HashMap<>();
	private final Map<Integer, CCSprite> loading = new HashMap<>();
	private final Map<Integer, Slot> slots = new TreeMap<>();
	/** The sprites written this frame, in call order. */
	public final List<Draw> frame = new ArrayList<>();
	private OnActionCompleted listener;
	private CCActionType action;
	private float actionTime;
	private float actionLength;
	/** How black the screen is, 0 to 1. */
	public float fade = 1f;

	public void beginFrame() {
		frame.clear();
	}

	public void writeSprite(int id, float x, float y, int depth) {
		writeSprite(id, x, y, depth, 1f, 1f, 1f, 1f, 1f, 1f, 0f, false, false);
	}

	public void writeSprite(int id, float x, float y, int depth, float red, float green,
			float blue, float alpha, float scaleX, float scaleY, float rotation, boolean flipX,
			boolean flipY) {
		if (id < 0) {
			return;
		}
		Draw d = new Draw();
		d.id = id;
		d.x = x;
		d.y = y;
		d.depth = depth;
		d.alpha = alpha;
		d.scaleX = scaleX;
		d.scaleY = scaleY;
		d.rotation = rotation;
		d.flipX = flipX;
		d.flipY = flipY;
		frame.add(d);
	}

	public void writeSprite(int id, float x, float y, int depth, float originX, float originY,
			float red, float green, float blue, float alpha, float scaleX, float scaleY,
			float rotation, boolean flipX, boolean flipY) {
		writeSprite(id, x, y, depth, red, green, blue, alpha, scaleX, scaleY, rotation, flipX,
				flipY);
	}

	/** Draws the part (srcX, srcY, width, height) of a sprite, its origin at (x, y). */
	public void writeSprite(int id, float x, float y, int depth, float originX, float originY,
			float srcX, float srcY, int width, int height, float red, float green, float blue,
			float alpha, float scaleX, float scaleY, float rotation, boolean flipX,
			boolean flipY) {
		writeSprite(id, x, y, depth, red, green, blue, alpha, scaleX, scaleY, rotation, flipX,
				flipY);
		if (id >= 0) {
			Draw d = frame.get(frame.size() - 1);
			d.partX = x - originX + srcX;
			d.partY = y - originY + srcY;
			d.partW = width;
			d.partH = height;
		}
	}

	// ---- the sprite table ----

	public void loadACTBegin(String path) {
		loading.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Gbd.files.internal(path).read()))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\s+", 5);
				float dx = 0, dy = 0;
				String label = f.length > 4 ? f[4] : null;
				if (label != null && label.startsWith("@")) {
					String[] rest = label.split("\\s+", 2);
					String[] off = rest[0].substring(1).split(",");
					dx = Float.parseFloat(off[0]);
					dy = Float.parseFloat(off[1]);
					label = rest.length > 1 ? rest[1] : null;
				}
				int colour = (int) Long.parseLong(f[3], 16);
				if (f[3].length() <= 6) {
					colour |= 0xFF000000;
				}
				loading.put(Integer.parseInt(f[0]), new CCSprite(Integer.parseInt(f[1]),
						Integer.parseInt(f[2]), colour, dx, dy, label));
			}
		} catch (IOException e) {
			throw new IllegalStateException("sprite table " + path, e);
		}
	}

	public void initACT(int action) {
	}

	public void loadACTEnd() {
		sprites.putAll(loading);
		loading.clear();
	}

	/** The sprite, or an empty one when the table has no such id. */
	public CCSprite getSprite(int id) {
		CCSprite s = sprites.get(id);
		return s != null ? s : new CCSprite(0, 0, 0, 0, 0, null);
	}

	public int getXHitL(int id) {
		return (int) -getSprite(id).originX;
	}

	public int getXHitR(int id) {
		CCSprite s = getSprite(id);
		return (int) (s.width - s.originX);
	}

	public int getYHitU(int id) {
		return (int) -getSprite(id).originY;
	}

	public int getYHitD(int id) {
		CCSprite s = getSprite(id);
		return (int) (s.height - s.originY);
	}

	public int getZHitF(int id) {
		return 0;
	}

	public int getZHitB(int id) {
		return 0;
	}

	/**
	 * Whether the box around (px, py), reaching left, up, right and down by the given amounts,
	 * meets the sprite drawn at (x, y).
	 */
	public boolean collideRectonSprite(int px, int py, int left, int up, int right, int down,
			int x, int y, int id) {
		CCSprite s = sprites.get(id);
		if (s == null) {
			return false;
		}
		return px + right >= x + getXHitL(id) && px - left <= x + getXHitR(id)
				&& py + down >= y + getYHitU(id) && py - up <= y + getYHitD(id);
	}

	// ---- backgrounds ----

	public void loadText(String name, int slot, int depth) {
		CCPicture picture = new CCPicture(Gbd.files.internal("bg/" + name));
		updateTexture(slot, picture, 0, 0);
		setTextDepth(slot, depth);
		setTextVisible(slot, true);
		picture.dispose();
	}

	public void closeText(int slot) {
		slots.remove(slot);
	}

	public void updateTexture(int slot, CCPicture picture, int x, int y) {
		slot(slot).bitmap = picture.bitmap;
	}

	public void setTextVisible(int slot, boolean visible) {
		slot(slot).visible = visible;
	}

	public void setTextDepth(int slot, int depth) {
		slot(slot).depth = depth;
	}

	private Slot slot(int slot) {
		Slot s = slots.get(slot);
		if (s == null) {
			s = new Slot();
			slots.put(slot, s);
		}
		return s;
	}

	// ---- fades ----

	public void setCompletionListener(OnActionCompleted l) {
		listener = l;
	}

	public void startAction(CCActionType type, int slot, float seconds) {
		action = type;
		actionTime = 0;
		actionLength = seconds;
	}

	/** Advances the running fade by one frame's time and tells the listener when it ends. */
	public void runActions(float delta) {
		if (action == null) {
			return;
		}
		actionTime += delta;
		float done = Math.min(1f, actionTime / actionLength);
		CCActionType type = action;
		fade = type == CCActionType.FadeInFromBlack ? 1f - done : done;
		if (done >= 1f) {
			action = null;
			if (listener != null) {
				if (type == CCActionType.FadeInFromBlack) {
					listener.fadeInCompleted();
				} else {
					listener.fadeOutCompleted();
				}
			}
		}
	}

	// ---- drawing ----

	public void draw(Canvas c) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect screen = new Rect(0, 0, GbdView.WIDTH, GbdView.HEIGHT);
		List<Slot> backs = new ArrayList<>(slots.values());
		backs.sort((a, b) -> a.depth - b.depth);
		for (Slot s : backs) {
			if (s.visible && s.bitmap != null) {
				c.drawBitmap(s.bitmap, null, screen, paint);
			}
		}
		List<Draw> sorted = new ArrayList<>(frame);
		sorted.sort((a, b) -> a.depth - b.depth);
		for (Draw d : sorted) {
			CCSprite s = sprites.get(d.id);
			if (s != null) {
				drawSprite(c, paint, s, d);
			}
		}
		paint.setColor(Color.BLACK);
		paint.setAlpha((int) (255 * fade));
		c.drawRect(screen, paint);
	}

	private void drawSprite(Canvas c, Paint paint, CCSprite s, Draw d) {
		paint.setColor(s.colour);
		paint.setAlpha((int) (Color.alpha(s.colour) * Math.max(0f, Math.min(1f, d.alpha))));
		RectF r;
		c.save();
		if (d.partW >= 0) {
			r = new RectF(d.partX, d.partY, d.partX + d.partW, d.partY + d.partH);
		} else {
			c.translate(d.x, d.y);
			c.rotate(d.rotation);
			c.scale(d.flipX ? -d.scaleX : d.scaleX, d.flipY ? -d.scaleY : d.scaleY);
			r = new RectF(-s.originX, -s.originY, s.width - s.originX, s.height - s.originY);
		}
		c.drawRect(r, paint);
		if (s.label != null && d.partW < 0) {
			int lum = (Color.red(s.colour) * 3 + Color.green(s.colour) * 6 + Color.blue(s.colour)) / 10;
			paint.setColor(lum > 140 ? Color.BLACK : Color.WHITE);
			paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, d.alpha))));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(Math.min(r.height() * 0.7f, r.width() * 1.6f / Math.max(1, s.label.length())));
			c.drawText(s.label, r.centerX(), r.centerY() + paint.getTextSize() * 0.35f, paint);
		}
		c.restore();
	}
}
