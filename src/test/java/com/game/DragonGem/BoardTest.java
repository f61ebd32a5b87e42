/*
 * Drives world-1 levels through the running Activity and checks the board, score, clock, pause,
 * result and game-over flows. Each test builds a fresh Play from the menu and sets the static
 * CCGlobal fields that pick a level. It then switches to mode 4 and waits until gameState is 6 and
 * every jewel rests. Helpers repaint CCMaze.jewels in place with setCellType, so a test can plant
 * exactly the run, thunder or dead board it needs. Cells are then touched at the screen centres
 * that getCell_CX and getCell_CY give. All game state is static, so tests rely on Play resetting
 * currentMode and on the @After hook.
 */
package com.game.DragonGem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adControler.FyAdControler;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Event.CCNode;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCProgressBar;
import com.game.DragonGem.Function.CCRate;
import com.game.DragonGem.Game.CCJewels;
import com.game.DragonGem.Game.CCMaze;
import com.game.DragonGem.Game.CCTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.IntBinaryOperator;

/** A level played from its start to its result, touching jewels where they are drawn. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	/**
	 * The running app of the current test; enter replaces it, so every helper acts on the latest
	 * one.
	 */
	private Play p;
	/**
	 * Frames in a row for which resting() held; it is a field because the lambda in settle must
	 * assign it, which a local would not allow.
	 */
	private int calm;

	@After
	public void layoutOff() {
		// CCTest.enabled is static and one test switches it on, so it would otherwise carry into
		// later tests in the same process.
		CCTest.enabled = false;
	}

	/** Starts level (0-based) of world 1 from the menu. */
	private void enter(int level) {
		p = Play.toMenu();
		CCGlobal.enterType = 1;
		CCGlobal.world = 1;
		CCGlobal.level = level;
		// The globals are set first so that the game mode started here finds the chosen world and
		// level.
		CCPUB.setGameMode(4);
	}

	/** Starts level (0-based) of world 1 from the menu and waits until its board has filled. */
	private void play(int level) {
		enter(level);
		// The wait is bounded at 600 frames; until throws an AssertionError naming mode and state
		// if state 6 is never reached.
		p.until(() -> CCGlobal.currentMode == 4 && CCGlobal.gameState == 6, 600);
		settle();
	}

	/** Waits until every jewel has rested three frames in a row. */
	private void settle() {
		calm = 0;
		// The count grows on each frame that resting() holds and drops to 0 otherwise, so one
		// frame of movement restarts it; the wait ends at 3.
		p.until(() -> (calm = resting() ? calm + 1 : 0) >= 3, 900);
	}

	/**
	 * True only when at least one jewel exists and every present jewel has state 1; an empty grid
	 * returns false because n stays 0.
	 */
	private static boolean resting() {
		int n = 0;
		for (CCJewels[] row : CCMaze.jewels) {
			for (CCJewels j : row) {
				if (j != null) {
					if (j.state != 1) {
						return false;
					}
					n++;
				}
			}
		}
		return n > 0;
	}

	/** Colours every jewel on the board by the rule, the star too. */
	private static void paint(IntBinaryOperator colour) {
		// Only cells that hold a jewel are recoloured, so holes in the board stay holes.
		for (int r = 0; r < CCMaze.rowCount; r++) {
			for (int c = 0; c < CCMaze.colCount; c++) {
				if (CCMaze.jewels[r][c] != null) {
					CCMaze.setCellType(colour.applyAsInt(r, c), r, c);
				}
			}
		}
	}

	/** Diagonal stripes of three colours: no run and no swap that makes one. */
	private static int stripes(int r, int c) {
		// Neighbours along a row or a column differ by one step modulo 3, so no two adjacent cells
		// match; (4,1) gives 5 % 3 + 1 = 3 and (4,2) gives 1.
		return (r + c) % 3 + 1;
	}

	private static int colour(int r, int c) {
		// -1 marks an empty cell; hasRun skips it through its k > 0 test, and count(-1) uses it to
		// count holes.
		return CCMaze.jewels[r][c] == null ? -1 : CCMaze.jewels[r][c].color;
	}

	private void tapCell(int r, int c) {
		// Cell centres come from CCMaze, so taps follow the board's layout: c picks the x and r
		// the y.
		p.tap(CCMaze.getCell_CX(c), CCMaze.getCell_CY(r));
	}

	private static boolean hasRun() {
		for (int r = 0; r < CCMaze.rowCount; r++) {
			for (int c = 0; c < CCMaze.colCount; c++) {
				int k = colour(r, c);
				// Only rightward and downward triples are checked from each cell, which still
				// finds any run of three or more; the bounds tests keep c + 2 and r + 2 inside the
				// grid.
				if (k > 0 && ((c + 2 < CCMaze.colCount && colour(r, c + 1) == k && colour(r, c + 2) == k)
						|| (r + 2 < CCMaze.rowCount && colour(r + 1, c) == k && colour(r + 2, c) == k))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Row 4 reads A A b with A below b: drags it up to make A A A, and waits until it clears. */
	private void dragRunOfThree() {
		// With stripes painted, a = (4 + 1) % 3 + 1 = 3; copying it to (4,2), and to (5,3) below
		// (4,3), means the drag up lines a third a up beside (4,1) and (4,2).
		int a = stripes(4, 1);
		CCMaze.setCellType(a, 4, 2);
		CCMaze.setCellType(a, 5, 3);
		p.drag(CCMaze.getCell_CX(3), CCMaze.getCell_CY(5), CCMaze.getCell_CX(3), CCMaze.getCell_CY(4), 3);
		// State 3 on (4,1) is taken as the clear having begun; 60 frames are enough because the
		// drag has already run.
		p.until(() -> CCMaze.jewels[4][1] != null && CCMaze.jewels[4][1].state == 3, 60);
	}

	/** Clears the level by firing a thunder under the star, and waits for the result's buttons. */
	private void clearLevel() {
		// The star may not be on the board at first, so up to 900 frames are allowed for colour 8
		// to appear.
		p.until(() -> find(8) != null, 900);
		settle();
		int[] s = find(8);
		// Every jewel but the star gets stripes, so no stray run can move the star before the
		// thunder fires.
		paint((r, c) -> colour(r, c) == 8 ? 8 : stripes(r, c));
		// A colour-7 jewel, the value the thunder test counts, is planted at row 5 in the star's
		// column; tapping it and then row 6 swaps it down and fires it.
		CCMaze.setCellType(7, 5, s[1]);
		tapCell(5, s[1]);
		tapCell(6, s[1]);
		// Either state ends the wait: one test expects 13, when the rating prompt comes first, and
		// another expects 10.
		p.until(() -> CCGlobal.gameState == 10 || CCGlobal.gameState == 13, 900);
	}

	@Test
	public void levelStartsWithStageNumberThenBoardFillsWithNoRunAndClockRuns() {
		enter(4);
		// State 5 and sprite 431, drawn anywhere since x is -1, must be seen together before the
		// board reaches state 6.
		p.until(() -> CCGlobal.gameState == 5 && p.drawn(431, -1, -1), 600);
		p.until(() -> CCGlobal.gameState == 6, 600);
		settle();
		assertFalse(hasRun());
		assertEquals(CCGlobal.level, 4);
		float before = CCProgressBar.getTimeLastPercent();
		// Real time passes in the sleep, so a running clock must show a lower remaining percent
		// after the next two frames.
		Play.sleep(50);
		p.frames(2);
		assertTrue(CCProgressBar.getTimeLastPercent() < before);
	}

	@Test
	public void swapWithoutRunSwapsBackAndDragSwapWithRunClearsScoresAndRefills() {
		play(1);
		paint(BoardTest::stripes);
		// On the striped board, swapping (3,3) with (3,4) makes no run, so both cells must end
		// with their stripe colours again.
		tapCell(3, 3);
		tapCell(3, 4);
		settle();
		assertEquals(stripes(3, 3), colour(3, 3));
		assertEquals(stripes(3, 4), colour(3, 4));

		dragRunOfThree();
		settle();
		// The sum counts the points whether or not they have moved from pendingScore into score.
		assertTrue(CCGlobal.score + CCGlobal.pendingScore >= 300);
		assertFalse(hasRun());
		// (4,1) was cleared, so any colour other than -1 there shows the board refilled.
		assertNotEquals(-1, colour(4, 1));
	}

	@Test
	public void lockedJewelsStayPutStoneHoldsNoneAndMatchesWearLayersAndBreakIce() {
		CCTest.enabled = true;
		play(1);
		// This level has no jewel at (5,2), and paint leaves that hole empty.
		assertNull(CCMaze.jewels[5][2]);
		paint(BoardTest::stripes);
		// The frozen jewel at (2,2) can't be picked.
		assertTrue(p.drawn(366, CCMaze.getCell_CX(2), CCMaze.getCell_CY(2)));
		assertTrue(p.drawn(113, CCMaze.getCell_CX(1), CCMaze.getCell_CY(1)));
		// A run along row 1 over the two-layer tile at (1,1), next to the ice at (2,2).
		int a = stripes(1, 0);
		// a = (1 + 0) % 3 + 1 = 2, so (1,1) matches (1,0), and swapping the planted (0,2) down
		// into (1,2) continues the run.
		CCMaze.setCellType(a, 1, 1);
		CCMaze.setCellType(a, 0, 2);
		tapCell(0, 2);
		tapCell(1, 2);
		settle();
		assertTrue(p.drawn(114, CCMaze.getCell_CX(1), CCMaze.getCell_CY(1)));
		assertFalse(p.drawn(366, CCMaze.getCell_CX(2), CCMaze.getCell_CY(2)));
		// The chained jewel at (3,3) can't be picked.
		tapCell(3, 3);
		tapCell(3, 2);
		settle();
		assertEquals(stripes(3, 3), colour(3, 3));
	}

	@Test
	public void runOfFourMakesThunderWhichFiresAcrossItsRowAndColumn() {
		play(1);
		paint(BoardTest::stripes);
		// a = (6 + 0) % 3 + 1 = 1 and (6,2) holds 3; after (7,2) is swapped up, columns 0 to 3 of
		// row 6 all read 1, a run of four, and (6,4), which holds 2, ends it.
		int a = stripes(6, 0);
		CCMaze.setCellType(a, 6, 1);
		CCMaze.setCellType(a, 6, 3);
		CCMaze.setCellType(a, 7, 2);
		tapCell(7, 2);
		tapCell(6, 2);
		// Colour 7 is counted as the thunder that the run of four leaves behind.
		p.until(() -> count(7) >= 1, 120);
		settle();
		int[] t = find(7);
		// Taken before firing, so only the thunder's gain is measured.
		int score = CCGlobal.score + CCGlobal.pendingScore;
		// Pairs the thunder with the row below it, or with the row above from row 5 down, so the
		// partner stays on the board: row 2 pairs with 3, and row 7 with 6.
		int other = t[0] < 5 ? t[0] + 1 : t[0] - 1;
		tapCell(t[0], t[1]);
		tapCell(other, t[1]);
		// Either condition stops the wait, so a thunder that leaves the board before its points
		// arrive still reaches the assertion.
		p.until(() -> count(7) < 1 || CCGlobal.score + CCGlobal.pendingScore - score >= 1300, 120);
		// The thunder clears its column of ten and its row of at most eight, but the star.
		assertTrue(CCGlobal.score + CCGlobal.pendingScore - score >= 1300);
	}

	private static int count(int k) {
		int n = 0;
		for (int r = 0; r < CCMaze.rowCount; r++) {
			for (int c = 0; c < CCMaze.colCount; c++) {
				n += colour(r, c) == k ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Scans rows top to bottom and each row left to right, and returns the first match as {row,
	 * column}, or null.
	 */
	private static int[] find(int k) {
		for (int r = 0; r < CCMaze.rowCount; r++) {
			for (int c = 0; c < CCMaze.colCount; c++) {
				if (colour(r, c) == k) {
					return new int[] { r, c };
				}
			}
		}
		return null;
	}

	@Test
	public void starAtTheBottomClearsTheLevelToResultWhichSavesAndGoesNext() {
		play(1);
		// Both ad counters start at 0, so the single interstitial asserted below belongs to this
		// result screen.
		CCGlobal.adCount = 0;
		FyAdControler.interstitials = 0;
		clearLevel();
		assertEquals(10, CCGlobal.gameState);
		p.until(() -> p.drawn(495, -1, -1), 900);
		int stars = CCSave.getRating(1);
		assertTrue(stars >= 1 && stars <= 3);
		assertTrue(CCSave.getLastScores(1) > 0);
		assertTrue(p.drawn(490, -1, -1));
		assertEquals(1, FyAdControler.interstitials);
		// The tap at (240, 510) moves on from the result screen, taking level from 1 to 2.
		p.tap(240, 510);
		p.until(() -> CCGlobal.gameState == 6, 600);
		assertEquals(2, CCGlobal.level);
	}

	@Test
	public void nextAfterTheLastLevelGoesToWorldSelect() {
		play(1);
		clearLevel();
		p.until(() -> p.drawn(495, -1, -1), 900);
		CCGlobal.level = 98; // as if the level cleared were the world's last, index 98
		p.tap(240, 510);
		p.toMode(13);
	}

	@Test
	public void nodeDrawsTheFirstFrameOfItsStateOnItsFirstUpdate() {
		p = Play.toMenu();
		CCNode n = new CCNode();
		// One state made of two sprite ids; activating it at (100, 200) in state 0 and updating
		// once must draw its first id, 438, at that point.
		n.setSpriteTable(new int[][] { { 438, 439 } });
		n.setAnimData(new int[][] { { 0, 0, 0, 0, 0, 0, 6553, 2 } });
		n.activate(100, 200, 0);
		n.update(1 / 60f);
		assertTrue(p.drawn(438, 100, 200));
	}

	@Test
	public void afterThirtyMinutesTheRatingPromptComesFirstOnce() throws Exception {
		play(1);
		// The field is static, since it is set on a null target, and setAccessible lets the test
		// write it; 31 * 60000 ms puts the start 31 minutes back.
		Field start = CCRate.class.getDeclaredField("startMillis");
		start.setAccessible(true);
		start.setLong(null, System.currentTimeMillis() - 31 * 60000L);
		clearLevel();
		assertEquals(13, CCGlobal.gameState);
		p.frames(1);
		assertTrue(p.drawn(576, 240, 380));
		// Tapping (240, 480) leaves the prompt for state 10, and chkRateCondition then returns
		// false, so the prompt does not come again.
		p.tap(240, 480);
		p.until(() -> CCGlobal.gameState == 10, 120);
		assertFalse(CCRate.chkRateCondition());
	}

	@Test
	public void noMoveLeftShowsTheBannerAndRebuildsTheBoard() {
		play(1);
		paint(BoardTest::stripes);
		// The striped board has no working swap, so the game must raise its flag within 200
		// frames.
		p.until(() -> p.drawn(575, -1, -1), 200);
		assertTrue(CCMaze.noMoveLeft);
		// Once the flag clears and play is back in state 6, the rebuilt board must hold no run and
		// have (1,1) filled.
		p.until(() -> !CCMaze.noMoveLeft && CCGlobal.gameState == 6, 900);
		settle();
		assertFalse(hasRun());
		assertNotEquals(-1, colour(1, 1));
	}

	@Test
	public void afterASettledWaitTheHintShowsTheOneSwapThatWorks() {
		play(1);
		paint(BoardTest::stripes);
		// Colour 4 never occurs in the stripes, so the only working swap moves (5,3) up into
		// (4,3), next to (4,1) and (4,2).
		CCMaze.setCellType(4, 4, 1);
		CCMaze.setCellType(4, 4, 2);
		CCMaze.setCellType(4, 5, 3);
		int x = CCMaze.getCell_CX(3);
		// The hint is looked for midway between (4,3) and (5,3), and any of the four sprites 358
		// to 361 counts.
		int y = (CCMaze.getCell_CY(4) + CCMaze.getCell_CY(5)) / 2;
		p.until(() -> p.drawn(358, x, y) || p.drawn(359, x, y) || p.drawn(360, x, y) || p.drawn(361, x, y), 600);
		assertFalse(CCMaze.noMoveLeft);
	}

	@Test
	public void backKeyPausesTheClockAndResumeGoesOn() {
		play(1);
		p.back();
		p.until(() -> CCGlobal.gameState == 9, 60);
		p.frames(2);
		float held = CCProgressBar.getTimeLastPercent();
		Play.sleep(100);
		p.frames(3);
		// The tolerance is zero: while in state 9, the sleep must not change the percent at all.
		assertEquals(held, CCProgressBar.getTimeLastPercent(), 0f);
		assertTrue(p.drawn(421, 240, 270));
		p.tap(240, 270);
		p.until(() -> CCGlobal.gameState == 6, 60);
		Play.sleep(50);
		p.frames(2);
		assertTrue(CCProgressBar.getTimeLastPercent() < held);
	}

	@Test
	public void restartFromPauseBeforePointsAreCountedBeginsAtZero() {
		play(1);
		paint(BoardTest::stripes);
		dragRunOfThree();
		// The wait ends as soon as pendingScore is positive, so the restart at (240, 350) comes
		// while the points are still pending.
		p.until(() -> CCGlobal.pendingScore > 0, 60);
		p.back();
		p.until(() -> CCGlobal.gameState == 9, 60);
		p.tap(240, 350);
		p.until(() -> CCGlobal.gameState == 5, 60);
		assertEquals(0, CCGlobal.score);
		assertEquals(0, CCGlobal.pendingScore);
	}

	@Test
	public void timeUpJewelsJumpOffAndGameOverRetries() {
		play(1);
		// setTimeMin brings the clock to its lowest value, and state 11 must follow within 300
		// frames.
		CCProgressBar.setTimeMin();
		p.until(() -> CCGlobal.gameState == 11, 300);
		// Every cell is empty: count(-1) equals rowCount times colCount.
		assertEquals(CCMaze.rowCount * CCMaze.colCount, count(-1));
		// Every second game over shows its interstitial after a wait.
		CCGlobal.adCounter = 1;
		com.game.DragonGem.Function.CCOver.Init();
		FyAdControler.interstitials = 0;
		p.frames(70);
		assertEquals(1, FyAdControler.interstitials);
		// Level 3 of a new save is open, so NEXT shows beside RETRY and MENU.
		assertTrue(p.drawn(572, 240, 425));
		// The tap at (240, 355) starts the same level index again, with isOver cleared.
		p.tap(240, 355);
		p.until(() -> CCGlobal.gameState == 6, 600);
		assertFalse(CCMaze.isOver);
		assertEquals(1, CCGlobal.level);
	}

	@Test
	public void levelSixteenShowsTheFrozenHelpFirstAndOkStartsPlay() {
		// Index 15 is the sixteenth level.
		enter(15);
		p.until(() -> CCGlobal.gameState == 6 && p.drawn(614, 240, 380), 600);
		float held = CCProgressBar.getTimeLastPercent();
		Play.sleep(50);
		p.frames(2);
		// While the help shows, the board is not yet resting and the clock's percent stays exactly
		// where it was.
		assertFalse(resting());
		assertEquals(held, CCProgressBar.getTimeLastPercent(), 0f);
		// The tap at (385, 292) closes the help; after the board settles, ignoreProps is set and
		// the help sprite is gone.
		p.tap(385, 292);
		settle();
		assertTrue(CCMaze.ignoreProps);
		assertFalse(p.drawn(614, 240, 380));
	}
}
