/*
 * Checks world 1's level list through the running app. Results are stored with Play.result, and
 * the list is reached through Play.toWorlds and Play.toLevels. Rows are then found from the
 * sprites and digits the last frame drew. Rows start at y 122 and step 84, and a tap 40 below a
 * row's top hits it, as 162 does for level 1 and 246 for level 2. row and rowOf read rows from
 * those draws, so they follow the digit layout that Play.shows mirrors.
 */
package com.game.DragonGem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The level list of a world, and the game scenes it leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {
	@Test
	public void rowShowsNumberLastAndBestScoreAndStars() {
		Play p = Play.toMenu();
		Play.result(1, 0, 5678, 3);
		Play.result(1, 0, 1234, 1); // worse: best and stars stay
		p.toWorlds();
		p.toLevels();
		// Level 1 must show last 1234, best 5678 and three stars, and the unplayed level 2 zeros
		// and no stars.
		assertTrue(row(p, 122, 1, 1234, 5678, 3));
		assertTrue(row(p, 206, 2, 0, 0, 0));
	}

	@Test
	public void dragScrollsTheListAndStopsAtItsEnds() {
		Play p = Play.toMenu();
		Play.result(1, 98, 100, 1); // the last level, 99, open, to tell the list's end
		p.toWorlds();
		p.toLevels();
		assertEquals(122, rowOf(p, 1));
		// A slow drag of 40 pixels moves the list up, so row 3 must sit between 122 and its
		// resting place, 122 + 84 * 2 = 290.
		p.drag(240, 500, 240, 460, 10);
		p.frames(200);
		int y = rowOf(p, 3);
		assertTrue(y > 122 && y < 290);
		p.drag(240, 600, 240, 100, 5); // a fling far past the end
		p.frames(900);
		y = rowOf(p, 99);
		// After the fling the last row is somewhere on screen, and a second fling must leave it
		// exactly there, so the list stops at its end.
		assertTrue(y > 38 && y < 626);
		p.drag(240, 600, 240, 100, 5);
		p.frames(900);
		assertEquals(y, rowOf(p, 99));
		p.drag(240, 100, 240, 600, 5);
		p.frames(900);
		assertEquals(122, rowOf(p, 1));
	}

	@Test
	public void onlyScoredLevelsAndTheFirstThreeUnscoredAreOpen() {
		Play p = Play.toMenu();
		Play.result(1, 1, 100, 1);
		Play.result(1, 5, 100, 1);
		p.toWorlds();
		p.toLevels();
		// With levels 1 and 5 scored, the unscored 0, 2 and 3 are the first three and open, 4 is
		// closed, and 5 is open through its score.
		boolean[] open = {true, true, true, true, false, true};
		for (int i = 0; i < open.length; i++) {
			assertTrue(p.drawn(open[i] ? 438 : 439, 240, 122 + 84 * i));
			assertEquals(open[i], CCSave.chkStageWillOpen(1, i));
		}
		// A tap on the closed row starts nothing: the list stays in mode 10 and state 33.
		p.tap(240, 122 + 84 * 4 + 40); // the closed row
		p.frames(60);
		assertEquals(10, CCGlobal.currentMode);
		assertEquals(33, CCGlobal.gameState);
	}

	@Test
	public void openLevelStartsTheGameOnIt() {
		Play p = Play.toMenu();
		p.toWorlds();
		p.toLevels();
		p.tap(240, 246); // level 2
		p.toMode(4);
		assertEquals(1, CCGlobal.world);
		assertEquals(1, CCGlobal.level);
	}

	@Test
	public void firstLevelOfWorldOneStartsAfterTheHelp() {
		Play p = Play.toMenu();
		p.toWorlds();
		p.toLevels();
		p.tap(240, 162); // level 1
		p.toMode(11);
		assertTrue(p.drawn(617, 80, 690));
		p.press(80, 690); // START
		p.toMode(5);
		assertEquals(0, CCGlobal.level);
	}

	@Test
	public void backButtonAndBackKeyReturnToWorldSelect() {
		Play p = Play.toMenu();
		p.toWorlds();
		p.toLevels();
		p.press(412, 678); // BACK
		p.toMode(13);
		p.toLevels();
		p.back();
		p.toMode(13);
	}

	@Test
	public void listStartsWhereThePlayStands() {
		Play p = Play.toMenu();
		for (int i = 0; i < 10; i++) {
			Play.result(1, i, 100, 1);
		}
		p.toWorlds();
		p.toLevels();
		// With levels 0 to 9 scored, the row showing 11, index 10, must be on screen without
		// scrolling.
		assertNotEquals(-1, rowOf(p, 11));
	}

	@Test
	public void helpFromThePauseScreenReturnsToThePausedGame() {
		Play p = Play.toMenu();
		p.play(1);
		p.press(440, 28); // PAUSE
		assertEquals(9, CCGlobal.gameState);
		p.press(155, 504); // HELP
		p.toMode(11);
		p.press(80, 690); // close
		p.toMode(5);
		// Closing help returns to the game still in state 9, with its pause screen drawn.
		assertEquals(9, CCGlobal.gameState);
		assertTrue(p.drawn(421, 240, 270)); // RESUME
	}

	/** Whether the open row at y shows the level's number, last and best score and stars. */
	static boolean row(Play p, int y, int level, int last, int best, int stars) {
		// The calls are and-ed, so one missing sprite fails the row; for stars = 1 the slots at x
		// 364, 394 and 424 must show 479, 480, 480.
		boolean ok = p.drawn(438, 240, y) && p.shows(level, 1, 467, 65, y + 40, 18)
				&& p.shows(last, 1, 447, 180, y + 54, 15) && p.shows(best, 1, 457, 290, y + 54, 12);
		for (int n = 0; n < 3; n++) {
			ok &= p.drawn(n < stars ? 479 : 480, 364 + 30 * n, y + 40);
		}
		return ok;
	}

	/** Where the open row showing the level's number is drawn, or -1. */
	static int rowOf(Play p, int level) {
		// Every y from 0 to 799 is scanned, so a row drawn outside that range reads as -1.
		for (int y = 0; y < 800; y++) {
			if (p.drawn(438, 240, y) && p.shows(level, 1, 467, 65, y + 40, 18)) {
				return y;
			}
		}
		return -1;
	}
}
