/*
 * Checks the main menu's buttons and the back key through the running app. Each test starts from
 * Play.toMenu and presses a fixed point of the 480 x 800 screen. It then reads CCGlobal,
 * Gbd.audio, MenuExtras.shown or the Activity itself. press waits out a button's press so its
 * action has run before the checks, while tap alone lets a test look inside the press.
 */
package com.game.DragonGem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.DragonGem.Data.CCGlobal;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuExtras;

/** The main menu's buttons and the back key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	@Test
	public void playOpensWorldSelect() {
		Play p = Play.toMenu();
		p.toWorlds();
		assertTrue(p.drawn(536, 240, 340));
	}

	@Test
	public void aPressActsAfterItsBlinkIgnoresOthersMeanwhileAndTheSceneChangesAfterTheFadeOut() {
		Play p = Play.toMenu();
		p.toMode(3);
		int before = MenuExtras.shown;
		p.tap(390, 300); // PLAY
		p.tap(390, 390); // MORE, while PLAY still blinks
		// No second press is recorded while PLAY's blink runs.
		assertEquals(-1, com.game.DragonGem.Function.CCBTN.lastPressedId);
		// gameMode turns to 13 first while currentMode stays 3; the scene switches only on the
		// frame after fadeOutDone.
		p.until(() -> CCGlobal.gameMode == 13, 30);
		assertEquals(3, CCGlobal.currentMode);
		p.until(() -> CCGlobal.fadeOutDone, 60);
		p.frames(1);
		assertEquals(13, CCGlobal.currentMode);
		// shown is unchanged, so the MORE tap was dropped, not merely delayed.
		assertEquals(before, MenuExtras.shown);
	}

	@Test
	public void moreAsksForExtrasOnceAndTheMenuStaysUsable() {
		Play p = Play.toMenu();
		int before = MenuExtras.shown;
		p.press(390, 390); // MORE
		p.frames(30);
		// Exactly one request is made, and the menu is back in state 33; PLAY then still works
		// without a second request.
		assertEquals(before + 1, MenuExtras.shown);
		assertEquals(33, CCGlobal.gameState);
		p.press(390, 300); // PLAY
		p.toMode(13);
		assertEquals(before + 1, MenuExtras.shown);
	}

	@Test
	public void rateOpensTheGameInTheStore() {
		Play p = Play.toMenu();
		p.press(390, 480); // RATE
		// The Activity that would open the store is not started; the Intent is read from
		// Robolectric's record.
		Intent i = shadowOf(p.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.game.DragonGem", i.getDataString());
	}

	@Test
	public void helpOpensAndItsCloseButtonReturns() {
		Play p = Play.toMenu();
		p.press(50, 680); // HELP
		p.toMode(11);
		p.press(80, 690); // its close button
		p.toMode(3);
	}

	@Test
	public void soundAndMusicButtonsSwitchOffAndOn() {
		Play p = Play.toMenu();
		p.press(120, 680); // SOUND
		// Each press flips the flag and swaps the button's sprite; music off also clears
		// Gbd.audio.music, and music on sets the menu track again.
		assertFalse(Gbd.audio.getSoundEnable());
		assertTrue(p.drawn(416, 120, 680));
		p.press(120, 680);
		assertTrue(Gbd.audio.getSoundEnable());
		assertTrue(p.drawn(413, 120, 680));
		p.press(190, 680); // MUSIC
		assertFalse(Gbd.audio.getMusicEnable());
		assertNull(Gbd.audio.music);
		assertTrue(p.drawn(417, 190, 680));
		p.press(190, 680);
		assertTrue(Gbd.audio.getMusicEnable());
		assertEquals("audio/bgm_menu.mp3", Gbd.audio.music);
		assertTrue(p.drawn(414, 190, 680));
	}

	@Test
	public void backKeyClosesTheApp() {
		Play p = Play.toMenu();
		p.back();
		p.frames(40);
		assertTrue(p.app.isFinishing());
		// Started again in the same process, the menu still closes on back.
		p.close();
		Play again = Play.toMenu();
		again.back();
		again.frames(40);
		assertTrue(again.app.isFinishing());
	}
}
