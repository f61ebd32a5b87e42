package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine stand-in for audio: keeps the sound and music switches and what it was asked to play
 * while they are on. It plays nothing.
 */
public class CCAudio {
	private boolean soundEnable = true;
	private boolean musicEnable = true;
	/** The music track playing, or null. */
	public String music;
	/** The sound ids asked for while sound was on, oldest first. */
	public final List<Integer> sounds = new ArrayList<>();

	public void loadSound(String config, int count) {
	}

	public boolean getSoundEnable() {
		return soundEnable;
	}

	public void setSoundEnable(boolean enable) {
		soundEnable = enable;
	}

	public boolean getMusicEnable() {
		return musicEnable;
	}

	public void setMusicEnable(boolean enable) {
		musicEnable = enable;
	}

	public void playMusic(int channel, String path, boolean loop) {
		if (musicEnable) {
			music = path;
		}
	}

	public void stopMusic(int channel) {
		music = null;
	}

	public void playSound(int channel, int sound, boolean loop, float volume, float speed) {
		if (soundEnable) {
			sounds.add(sound);
		}
	}
}
