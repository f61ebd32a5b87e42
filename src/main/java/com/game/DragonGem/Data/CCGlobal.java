package com.game.DragonGem.Data;

import java.util.Random;

/**
 * The game's shared state, read and written by the scenes and the board.
 */
public class CCGlobal {
	public static Random random = new Random();

	// scene modes: gameMode is asked for, activeMode is the one running, currentMode was set last
	public static int gameMode;
	public static int activeMode;
	public static int currentMode;
	public static int enterType;
	public static int pageMode;
	public static int subState;

	// the state within a scene, and the ticks since it was set
	public static int gameState;
	public static int prevGameState;
	public static int gameTick;

	// fades: 1 fading in, 2 fading out
	public static int fadeState;
	public static boolean fadeInDone;
	public static boolean fadeOutDone;

	// the level played: world 1 to 3, level from 0
	public static int world;
	public static int level;

	public static int score;
	public static int pendingScore;
	public static int bestScore;
	public static int comboCount;

	public static boolean pauseRequested;
	public static boolean resumeRequested;
	public static boolean pauseScreenPending;
	public static boolean rateFlag;

	// the screen shake
	public static int dashLeftTime;
	public static int dashTimer;
	public static int sceneOffsetX;
	public static int sceneOffsetY;

	// interstitial turns of the game-over and result screens
	public static int adCount;
	public static int adCounter;
	public static int adInterval;
}
