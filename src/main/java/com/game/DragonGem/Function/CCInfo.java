package com.game.DragonGem.Function;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCTBL;
import com.rabbit.gbd.Gbd;

public class CCInfo {
	/*
	 * 主流程
	 */
	public static void Main() {
		// Nothing of the header is drawn in screen state 10.
		if (CCGlobal.gameState == 10)
			return;

		Gbd.canvas.writeSprite(122, 0, 0, 3);
		drawStageInfo();
		drawScoreInfo();
		drawHighScore();
	}

	/*
	 * 在画面左上角显示关卡资讯
	 */
	private static void drawStageInfo() {
		Gbd.canvas.writeSprite(123, 58, 28, 4);
		Gbd.canvas.writeSprite(125, 58, 18, 4);
		// This is the world and indexes numSprites directly, so it must be a single digit from 0
		// to 9. Entry 10 is the separator drawn next to it.
		Gbd.canvas.writeSprite(CCTBL.numSprites[CCGlobal.world], 34, 34, 4);
		Gbd.canvas.writeSprite(CCTBL.numSprites[10], 48, 34, 4);

		// The level is zero-based but shown one-based.
		CCPUB.ShowNum(CCGlobal.level + 1, 64, 34, 13, 2, 1, CCTBL.numSprites, 4);
	}

	/*
	 * 在画面上方显示分数
	 */
	private static void drawScoreInfo() {
		// The count step runs before drawing, so this frame already shows the stepped score.
		accumulateScore();
		Gbd.canvas.writeSprite(124, 184, 28, 4);
		Gbd.canvas.writeSprite(127, 184, 18, 4);
		CCPUB.ShowNum(CCGlobal.score, 184, 34, 13, 1, 5, CCTBL.numSprites, 4);
	}

	/*
	 * 如果分数还在累计的话,累计步骤
	 */
	private static void accumulateScore() {
		// 平滑累加显示分数
		int v = CCPUB.getCountSpeed(0, CCGlobal.pendingScore);
		CCGlobal.score += v;
		CCGlobal.pendingScore -= v;
	}

	/*
	 * 立即累计剩余的分数
	 */
	public static void CountScoreB() {
		// Skips the gradual count-up, for when the total must be final at once.
		CCGlobal.score += CCGlobal.pendingScore;
		CCGlobal.pendingScore = 0;
	}

	/*
	 * 在画面上方显示最高分
	 */
	private static void drawHighScore() {
		Gbd.canvas.writeSprite(124, 327, 28, 4);
		Gbd.canvas.writeSprite(126, 327, 18, 4);
		CCPUB.ShowNum(CCGlobal.bestScore, 327, 34, 13, 1, 5, CCTBL.numSprites, 4);
	}
}
