/*
 * Runs the end-of-level result screen. Stage_Init computes the time and move scores, rates them
 * one to three stars, saves the result for the current level and settles the interstitial ad turn.
 * Stage_Main then runs each frame, advancing one of four stages and drawing. The stages go from a
 * staggered reveal of the score rows, to a count-up into the total, to star effects, to an idle
 * stage with buttons and a possible delayed ad; setStage resets stageTimer on every change.
 */
package com.game.DragonGem.Function;

import com.adControler.FyAdControler;
import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Data.CCTBL;
import com.rabbit.gbd.Gbd;

public class CCResult 
{
	private static int stage;
	private static int stageTimer;
	private static int soundTimer;
	private static int bestScore;
	private static int timeScore;
	private static int moveScore;
	private static int totalScore;
	private static int finalScore;
	private static int starCount;
	private static int starIndex;

	private static final int[] starThresholds = new int[]{0, 35000, 55000};
	/**
	 * Horizontal offsets from x 240 for the three star slots, so stars sit at x 140, 240 and 340.
	 */
	private final static int[] starOffsets = new int[]{-100, 0, 100};

	public static void Init()
	{
		Stage_Init();
	}
	public static void Main()
	{
		Stage_Main();
	}


	public static void Stage_Init()
	{
		starIndex = 0;
		setStage(1);
		bestScore = CCGlobal.bestScore;
		timeScore = (int)(CCProgressBar.getTimeLastPercent() * 50000f);
		// This must run before score is read below.
		CCInfo.CountScoreB();
		moveScore = CCGlobal.score;
		totalScore = 0;
		// bestScore is displayed but is not part of the saved score.
		finalScore = timeScore + moveScore;
		// Starts at three stars and drops one for each threshold missed: 40000 is below 55000 but
		// not below 35000, so it earns two.
		starCount = 3;
		if (finalScore < starThresholds[2])
			starCount = 2;
		if (finalScore < starThresholds[1])
			starCount = 1;
		if (starCount > 3)
			starCount = 3;
		if (starCount < 1)
			starCount = 1;
		CCSave.UpDataStageInfo(CCGlobal.level, finalScore, starCount);
		CCSave.UpdataData();
		adTimer = 0;
		interstitialShown = false;
		// With an interval of 2, result screens alternate. When adCount is 0 the ad shows at once
		// and adCount becomes 1. On the next screen 1 + 1 == 2, so updateAd shows it later and
		// raises adCount to 2. The screen after that resets it to 0.
		CCGlobal.adInterval = 2;
		if (CCGlobal.adCount >= CCGlobal.adInterval)
		{
			CCGlobal.adCount = 0;
		}
		// Show the interstitial right away unless this is the turn on which it is shown with a delay
		if (CCGlobal.adCount + 1 != CCGlobal.adInterval)
		{
			FyAdControler.showInterstitialAd();
			CCGlobal.adCount++;
			interstitialShown = true;
		}
	}

	public static void Stage_Main()
	{
		CCPUB.setPauseSCR();
		Gbd.canvas.writeSprite(486, 240, 350, 6);
		switch (stage)
		{
			case 1:
				updateStageIntro();
				break;
			case 2:
				updateScoreCount();
				break;
			case 3:
				updateStarReveal();
				break;
			case 4:
				idleStage();
				updateAd();
				break;
		}
		drawBackground();
		drawScores();
		drawStars();
		drawButtons();
	}

	private static void setStage(int newStage)
	{
		stageTimer = 0;
		stage = newStage;
	}

	private static void updateStageIntro()
	{
		stageTimer += CCPUB.getDeltaTime_H(1);
		if (stageTimer > 24)
			setStage(2);
	}

	private static void updateScoreCount()
	{
		if (stageTimer < 32)
		{
			stageTimer += CCPUB.getDeltaTime_H(1);
			return;
		}
		// Each frame moves up to getCountSpeed's amount from each pending score into totalScore;
		// clamping to the remainder keeps the pending score from going negative.
		int countSpeed = CCPUB.getCountSpeed(0, timeScore);
		if (countSpeed > timeScore)
			countSpeed = timeScore;
		totalScore += countSpeed;
		timeScore -= countSpeed;
		countSpeed = CCPUB.getCountSpeed(0, moveScore);
		if (countSpeed > moveScore)
			countSpeed = moveScore;
		totalScore += countSpeed;
		moveScore -= countSpeed;
		// A touch skips the count-up
		if (CCTouch.chkTouchDown())
		{
			totalScore += timeScore;
			timeScore = 0;
			totalScore += moveScore;
			moveScore = 0;
		}
		if (timeScore != 0 || moveScore != 0)
		{
			soundTimer += CCPUB.getDeltaTime_H(1);
			if (soundTimer > 3)
			{
				soundTimer = 0;
				CCMedia.PlaySound(7);
			}
		}
		if (timeScore != 0 || moveScore != 0)
			return;
		// Once both pending scores are zero, stageTimer resumes from where it stopped (at least
		// 32), and stage 3 begins at 48.
		if (stageTimer < 48)
			stageTimer += CCPUB.getDeltaTime_H(1);
		else
			setStage(3);
	}

	private static void updateStarReveal()
	{
		// One star is revealed each time stageTimer passes 32, with its effect placed at that
		// star's slot; starIndex counts the stars shown so far.
		if (starIndex < starCount)
		{
			stageTimer += CCPUB.getDeltaTime_H(1);
			if (stageTimer > 32)
			{
				stageTimer = 0;
				CCGameRenderer.msgQueue.addEffect(40, 58, 0, 0, starOffsets[starIndex] + 240, 430);
				starIndex++;
			}
			return;
		}
		if (stageTimer < 64)
			stageTimer += CCPUB.getDeltaTime_H(1);
		else if (stageTimer >= 64)
		{
			setStage(4);
		}
	}

	private static void idleStage()
	{
	}

	private static void drawBackground()
	{
		Gbd.canvas.writeSprite(487, 240, 200, 6);
	}

	private static void drawScores()
	{
		// In stage 1 the rows appear one at a time as stageTimer crosses 6, 12, 18 and 24; in
		// later stages all four rows are drawn.
		if (stage == 1 && stageTimer < 6)
			return;
		Gbd.canvas.writeSprite(491, 180, 260, 6);
		CCPUB.ShowNum(bestScore, 270, 260, 12, 1, 1, CCTBL.numFontSmall, 6);
		if (stage == 1 && stageTimer < 12)
			return;
		Gbd.canvas.writeSprite(492, 180, 305, 6);
		CCPUB.ShowNum(timeScore, 270, 305, 13, 1, 1, CCTBL.numFontMedium, 6);
		if (stage == 1 && stageTimer < 18)
			return;
		Gbd.canvas.writeSprite(493, 180, 340, 6);
		CCPUB.ShowNum(moveScore, 270, 340, 13, 1, 1, CCTBL.numFontMedium, 6);
		if (stage == 1 && stageTimer < 24)
			return;
		Gbd.canvas.writeSprite(494, 180, 375, 6);
		CCPUB.ShowNum(totalScore, 270, 375, 18, 1, 1, CCTBL.numFontLarge, 6);
	}

	private static void drawStars()
	{
		if (stage < 3)
		{
			return;
		}
		Gbd.canvas.writeSprite(490, starOffsets[0] + 240, 430, 6);
		Gbd.canvas.writeSprite(490, starOffsets[1] + 240, 430, 6);
		Gbd.canvas.writeSprite(490, starOffsets[2] + 240, 430, 6);
	}

	private static void drawButtons()
	{
		if (stage < 4)
			return;
		CCBTN.BTNFun(105, 495, 496, 240, 510, 6, true, CCPUB.getScale(), CCPUB.getScale());
		CCBTN.BTNFun(102, 498, 499, 140, 560, 6, true, CCPUB.getScale(), CCPUB.getScale());
		CCBTN.BTNFun(6, 497, 499, 340, 560, 6, true, CCPUB.getScale(), CCPUB.getScale());
	}

	private static boolean interstitialShown = false;
	private static int adTimer = 0;

	// On the delayed turn the interstitial is shown a short while after the result screen settles
	private static void updateAd()
	{
		// Runs only on the delayed turn and only once, because interstitialShown is set when the
		// ad is shown; adTimer counts from the first frame of stage 4.
		if (CCGlobal.adCount + 1 == CCGlobal.adInterval && !interstitialShown)
		{
			adTimer += CCPUB.getDeltaTime_H(1);
			if (adTimer >= 32)
			{
				FyAdControler.showInterstitialAd();
				CCGlobal.adCount++;
				interstitialShown = true;
			}
		}
	}

}
