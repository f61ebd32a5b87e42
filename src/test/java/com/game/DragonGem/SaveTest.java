package com.game.DragonGem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCProgressBar;
import com.game.DragonGem.Function.CCRate;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** What the game keeps: scores and stars, the worlds they open, and the player's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
	@Test
	public void finishedLevelShowsItsScoreAndOpensTheNext() {
		Play p = Play.toMenu();
		p.play(1);
		CCGlobal.score = 10000; // as the level ends: the result screen stores time bonus + score
		CCPUB.setGameState(10);
		int score = (int) (CCProgressBar.getTimeLastPercent() * 50000f) + 10000;
		p.until(() -> p.drawn(497, 340, 560), 1200);
		p.press(340, 560); // MENU, to the level list
		p.until(() -> CCGlobal.currentMode == 10 && CCGlobal.gameState == 33, 600);
		assertTrue(LevelTest.row(p, 206, 2, score, score, 3));
		assertTrue(p.drawn(438, 240, 374)); // level 4 opened
		assertTrue(p.drawn(439, 240, 458));
	}

	@Test
	public void starsAddUpAndOpenTheWorldsAt180And360() {
		Play p = Play.toMenu();
		for (int i = 0; i < 60; i++) {
			Play.result(1, i, 100, i < 59 ? 3 : 2);
		}
		assertArrayEquals(new boolean[] {true, true}, locks(p, 179));
		Play.result(1, 59, 100, 3);
		assertArrayEquals(new boolean[] {false, true}, locks(p, 180));
		for (int i = 0; i < 60; i++) {
			Play.result(2, i, 100, i < 59 ? 3 : 2);
		}
		assertArrayEquals(new boolean[] {false, true}, locks(p, 359));
		Play.result(2, 59, 100, 3);
		assertArrayEquals(new boolean[] {false, false}, locks(p, 360));
	}

	@Test
	public void playingAWorldThroughOpensTheNextWithFewStars() {
		Play p = Play.toMenu();
		for (int i = 0; i < 95; i++) {
			Play.result(1, i, 100, 1);
		}
		assertArrayEquals(new boolean[] {true, true}, locks(p, 95));
		Play.result(1, 95, 100, 1); // now only two unscored levels come before stage 98
		assertArrayEquals(new boolean[] {false, true}, locks(p, 96));
		for (int i = 0; i < 95; i++) {
			Play.result(2, i, 100, 1);
		}
		assertArrayEquals(new boolean[] {false, true}, locks(p, 191));
		Play.result(2, 95, 100, 1);
		assertArrayEquals(new boolean[] {false, false}, locks(p, 192));
	}

	@Test
	// CCRate times its prompt by System.currentTimeMillis: instrumenting its package puts that on Robolectric's clock.
	@Config(instrumentedPackages = "com.game.DragonGem.Function")
	public void scoresSwitchesAndRatingAnswerOutliveTheApp() {
		Play p = Play.toMenu();
		Play.result(1, 0, 4321, 2);
		CCSave.UpdataData();
		p.press(120, 680); // SOUND off
		p.press(190, 680); // MUSIC off
		p.press(390, 480); // RATE: answered, saved
		p.back();
		p.frames(40);
		assertTrue(p.app.isFinishing());
		p.close();
		p = Play.toMenu(); // a new Activity on the same preferences
		assertFalse(Gbd.audio.getSoundEnable());
		assertFalse(Gbd.audio.getMusicEnable());
		assertTrue(p.drawn(416, 120, 680) && p.drawn(417, 190, 680));
		p.toWorlds();
		p.toLevels();
		assertTrue(LevelTest.row(p, 122, 1, 4321, 4321, 2));
		ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
		assertFalse(CCRate.chkRateCondition());
		CCSave.UpDataRateFlag(3);
		assertFalse(CCRate.chkRateCondition());
		CCSave.UpDataRateFlag(0);
		assertTrue(CCRate.chkRateCondition()); // unanswered, the 30 minutes bring it
	}

	/** Enters world select and back: whether worlds 2 and 3 are shown locked, after checking the stars total. */
	private static boolean[] locks(Play p, int total) {
		p.toWorlds();
		assertTrue(p.shows(total, 3, 557, 268, 650, 18));
		boolean[] locked = {p.drawn(535, 720, 340), p.drawn(535, 1200, 340)};
		p.back();
		p.toMode(3);
		return locked;
	}
}
