package com.game.DragonGem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.DragonGem.Data.CCGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** World select: the pages, the worlds, the links and the way back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldTest {
	@Test
	public void swipeMovesThePagesAndSnapsToACentre() {
		Play p = Play.toMenu();
		p.toWorlds();
		// World n's icon is drawn at 480 * n - scrollX; a page is centred when its icon is at 240.
		p.drag(400, 340, 160, 340, 8);
		assertFalse(p.drawn(537, 240, 340));
		assertFalse(p.drawn(537, 720, 340));
		p.frames(60);
		assertTrue(p.drawn(537, 240, 340));
		assertTrue(p.drawn(538, 720, 340));
		// A slow short drag back snaps to the same page.
		p.drag(100, 340, 160, 340, 10);
		assertFalse(p.drawn(537, 240, 340));
		p.frames(60);
		assertTrue(p.drawn(537, 240, 340));
	}

	@Test
	public void worldOneOpensItsLevels() {
		Play p = Play.toMenu();
		p.toWorlds();
		p.toLevels();
		assertEquals(1, CCGlobal.world);
	}

	@Test
	public void lockedWorldIgnoresTapsAndShowsTheRatingItNeeds() {
		Play p = Play.toMenu();
		p.toWorlds();
		p.nextPage(); // world 2, which needs 180 stars
		assertTrue(p.drawn(535, 240, 340));
		assertTrue(p.shows(180, 3, 557, 188, 520, 16));
		p.tap(240, 340);
		p.frames(80);
		assertEquals(13, CCGlobal.currentMode);
		assertEquals(13, CCGlobal.gameMode);
	}

	@Test
	public void linkIconsOpenTheOtherGamesInTheStore() {
		Play p = Play.toMenu();
		p.toWorlds();
		for (int i = 0; i < 3; i++) {
			p.nextPage();
		}
		p.press(240, 340);
		assertEquals("market://details?id=com.game.JewelsStar", store(p));
		p.nextPage();
		p.press(240, 340);
		assertEquals("market://details?id=com.game.JewelsLegend", store(p));
	}

	@Test
	public void backButtonAndBackKeyReturnToTheMenu() {
		Play p = Play.toMenu();
		p.toWorlds();
		p.press(412, 678); // BACK
		p.toMode(3);
		p.toWorlds();
		p.back();
		p.toMode(3);
	}

	private static String store(Play p) {
		Intent i = shadowOf(p.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}
}
