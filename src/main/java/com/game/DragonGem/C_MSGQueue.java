package com.game.DragonGem;

import java.util.ArrayList;

/**
 * The messages posted during a frame, in order, until CCMSG.MsgLoop handles and clears them.
 */
public class C_MSGQueue {
	private final ArrayList<C_MSG> msgs = new ArrayList<C_MSG>();

	public void addEffect(int type, int event, int value) {
		addEffect(type, event, value, 0, 0, 0);
	}

	public void addEffect(int type, int event, int value, long extra, int x, int y) {
		msgs.add(new C_MSG(type, event, value, extra, x, y));
	}

	public int getMsgCount() {
		return msgs.size();
	}

	public C_MSG getMsg(int i) {
		return msgs.get(i);
	}

	public void clearMsgs() {
		msgs.clear();
	}
}
