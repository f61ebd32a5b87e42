package com.rabbit.gbd.utils;

/** Engine stand-in: the current frame's delta time in seconds, set by the host each frame. */
public class CCTimer {
	private static float deltaTime;

	public static float getDeltaTime() {
		return deltaTime;
	}

	public static void setDeltaTime(float delta) {
		deltaTime = delta;
	}
}
