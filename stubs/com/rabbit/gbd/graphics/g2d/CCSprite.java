package com.rabbit.gbd.graphics.g2d;

/**
 * Engine stand-in: one placeholder sprite from the sprite table, a solid rectangle with an
 * optional word. The origin is the point of the rectangle that is put at the drawing position.
 */
public class CCSprite {
	final int width;
	final int height;
	final int colour;
	final float originX;
	final float originY;
	final String label;

	CCSprite(int width, int height, int colour, float dx, float dy, String label) {
		this.width = width;
		this.height = height;
		this.colour = colour;
		this.originX = width / 2f - dx;
		this.originY = height / 2f - dy;
		this.label = label;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getOriginX() {
		return originX;
	}

	public float getOriginY() {
		return originY;
	}

	public float getSrcX() {
		return 0;
	}

	public float getSrcY() {
		return 0;
	}
}
