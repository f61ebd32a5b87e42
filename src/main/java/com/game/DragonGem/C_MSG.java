package com.game.DragonGem;

/**
 * One message of the queue that CCMSG.MsgLoop reads each frame: its type, event, value, extra
 * value and screen position.
 */
public class C_MSG {
	private final int type;
	private final int event;
	private final int value;
	private final long extra;
	private final int x;
	private final int y;

	public C_MSG(int type, int event, int value, long extra, int x, int y) {
		this.type = type;
		this.event = event;
		this.value = value;
		this.extra = extra;
		this.x = x;
		this.y = y;
	}

	public int getType() {
		return type;
	}

	public int getEvent() {
		return event;
	}

	public int getValue() {
		return value;
	}

	public long getExtra() {
		return extra;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
