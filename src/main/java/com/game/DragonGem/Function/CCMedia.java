package com.game.DragonGem.Function;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCMedia {
	private static int initAudioFlag = 0;
	private static int curChannel = 0;
	private static boolean[] gbdSeFlag = new boolean[25];
	// sound ids in the loaded sound config
	private static final int[] gbdSeData = {
      13, 14,
			0, 1, 15,
			3, 16, 11, 4, 5,
			12, 6,
			2, 7, 8, 9,
			10, 17, 18
	};
	private static final float[] gbdVol = { 1.5f, 1.0f,
			1.0f, 1.0f, 0.6f, 1.0f, 1.0f,
			1.0f, 1.0f, 1.0f,
			1.0f, 1.0f,
			1.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f, 2.0f, 1.0f
	};
	// fixed channel per sound, -1 uses the rotating channels
	private static final int[] gbdChannel = { 0, 1,
			-1, -1, -1, -1, -1,
			0,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	private static int curMusic = -1;
	public static void InitSound() {
		Gbd.audio.loadSound("audio/sound.cfg", 1);
		curMusic = 1;
	}

	public static void InitSoundFlag() {
		for (int i = 0; i < 25; i++)
			gbdSeFlag[i] = false;
	}

	public static void setMediaState() {
		Gbd.audio.setSoundEnable(CCSave.soundEnabled);
		Gbd.audio.setMusicEnable(CCSave.musicEnabled);
	}

	public static void StopMusic() {
		Gbd.audio.stopMusic(0);
	}

	public static void PlayGameMusic(boolean restart) {
		if(CCGlobal.currentMode == 4)
		{
			// The track restarts only when switching between game (1) and menu (2), or when restart
			// forces it. Because InitSound sets curMusic to 1, the first game-mode call without
			// restart starts nothing.
			if (curMusic != 1 || restart) {
				Gbd.audio.stopMusic(0);
				Gbd.audio.playMusic(0, "audio/bgm_game.mp3", true);
			}
			curMusic = 1;
		}
		else
		{
			if (curMusic != 2 || restart) {
				Gbd.audio.stopMusic(0);
				Gbd.audio.playMusic(0, "audio/bgm_menu.mp3", true);
			}
			curMusic = 2;
		}
	}

	/**
	 * Marks a sound to be played on the next MediaContrl call.
	 */
	public static void PlaySound(int res) {
		// Requests only set a flag, so asking for the same sound several times in one frame plays
		// it once.
		gbdSeFlag[res] = true;
	}

	public static void PlaySound(int channel, int nSound, boolean bLoop,
			float fVol, float fSpeed) 
	{
		Gbd.audio.playSound(channel, nSound, bLoop,fVol, fSpeed);
	}

	public static void SetMediaCrl(int nEvt) {
		// Bits accumulate; nothing here clears them.
		initAudioFlag |= nEvt;
	}

	public static void MediaContrl() {
		for (int i = 0; i < 25; i++) {
			if (gbdSeFlag[i]) {
				// The rotation advances even for sounds on fixed channels.
				ChannelAdd();

				if (gbdChannel[i] != -1)
					Gbd.audio.playSound(gbdChannel[i], gbdSeData[i], false, gbdVol[i],
							1.0f);
				else
					Gbd.audio.playSound(2 + curChannel, gbdSeData[i], false,
							gbdVol[i], 1.0f);
			}
		}
		InitSoundFlag();
	}

	/**
	 * curChannel cycles from 0 to 5, so rotating sounds use channels 2 to 7 and never 0 or 1,
	 * which are fixed channels.
	 */
	private static void ChannelAdd() {
		curChannel++;
		if (curChannel > 5)
			curChannel = 0;
	}
}
