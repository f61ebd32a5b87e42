package com.game.DragonGem.Data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rabbit.gbd.Gbd;

/**
 * The saved game: for each world and level the last score, the best score and the stars, the
 * sound and music switches and the answer to the rating prompt, kept in the app's preferences.
 */
public class CCSave {
	private static final int WORLDS = 4;
	private static final int LEVELS = 99;
	private static final int[][] lastScores = new int[WORLDS + 1][LEVELS];
	private static final int[][] bestScores = new int[WORLDS + 1][LEVELS];
	private static final int[][] ratings = new int[WORLDS + 1][LEVELS];
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static int rateFlag;

	private static SharedPreferences prefs() {
		return ((Activity) Gbd.app).getSharedPreferences("CCSave", Context.MODE_PRIVATE);
	}

	public static void LoadData() {
		SharedPreferences p = prefs();
		for (int w = 1; w <= WORLDS; w++) {
			read(p.getString("last" + w, ""), lastScores[w]);
			read(p.getString("best" + w, ""), bestScores[w]);
			read(p.getString("rating" + w, ""), ratings[w]);
		}
		soundEnabled = p.getBoolean("sound", true);
		musicEnabled = p.getBoolean("music", true);
		rateFlag = p.getInt("rate", 0);
	}

	public static void UpdataData() {
		SharedPreferences.Editor e = prefs().edit();
		for (int w = 1; w <= WORLDS; w++) {
			e.putString("last" + w, write(lastScores[w]));
			e.putString("best" + w, write(bestScores[w]));
			e.putString("rating" + w, write(ratings[w]));
		}
		e.putBoolean("sound", soundEnabled);
		e.putBoolean("music", musicEnabled);
		e.putInt("rate", rateFlag);
		e.apply();
	}

	private static void read(String text, int[] into) {
		String[] parts = text.split(",");
		for (int i = 0; i < into.length; i++) {
			into[i] = i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
		}
	}

	private static String write(int[] values) {
		StringBuilder b = new StringBuilder();
		for (int v : values) {
			b.append(v).append(',');
		}
		return b.toString();
	}

	public static void UpDataRateFlag(int flag) {
		rateFlag = flag;
	}

	/** Records a finished level of the current world: best score and stars keep the higher. */
	public static void UpDataStageInfo(int level, int score, int stars) {
		int w = CCGlobal.world;
		lastScores[w][level] = score;
		bestScores[w][level] = Math.max(bestScores[w][level], score);
		ratings[w][level] = Math.max(ratings[w][level], stars);
	}

	public static int getLastScores(int level) {
		return lastScores[CCGlobal.world][level];
	}

	public static int getBestScores(int level) {
		return bestScores[CCGlobal.world][level];
	}

	public static int getRating(int level) {
		return ratings[CCGlobal.world][level];
	}

	public static int getWorldLevelMax(int world) {
		return LEVELS;
	}

	/** How many levels of the world have a score. */
	public static int getStagePlayed(int world) {
		int played = 0;
		for (int score : lastScores[world]) {
			if (score > 0) {
				played++;
			}
		}
		return played;
	}

	public static int getWorldRatingNum(int world) {
		int sum = 0;
		for (int stars : ratings[world]) {
			sum += stars;
		}
		return sum;
	}

	/**
	 * Whether the level list opens stage s of the world: it has a score, or fewer than three
	 * unscored levels come before it.
	 */
	public static boolean chkStageWillOpen(int world, int stage) {
		if (stage >= LEVELS) {
			return false;
		}
		int unscored = 0;
		for (int i = 0; i < stage; i++) {
			if (lastScores[world][i] == 0) {
				unscored++;
			}
		}
		return lastScores[world][stage] > 0 || unscored < 3;
	}
}
