/*
 * Runs the end-of-stage panel. Init checks whether the next stage is open and applies the
 * interstitial ad cadence. Main then draws the panel with two or three buttons each frame and
 * shows a delayed ad when Init skipped it.
 */
package com.game.DragonGem.Function;

import com.adControler.FyAdControler;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCOver {
	private static boolean interstitialShown;
	private static boolean isStageUnlocked;
	private static float adTimer;
	
	public static void Init()
	{
		isStageUnlocked = CCSave.chkStageWillOpen(CCGlobal.world, CCGlobal.level + 1);
		adTimer = 0f;
		interstitialShown = false;
		CCGlobal.adInterval = 2;	// 显示广告时间间隔
		// With adInterval 2 the ads alternate. Counter 0 shows an ad at once and becomes 1;
		// counter 1 defers it to Main, which raises it to 2; the next Init resets it to 0.
		if(CCGlobal.adCounter >= CCGlobal.adInterval)
			CCGlobal.adCounter = 0;
		//如果还没到间隔的最后一次，则直接显示广告
		if(CCGlobal.adCounter + 1 != CCGlobal.adInterval)
		{
			FyAdControler.showInterstitialAd();
			CCGlobal.adCounter ++;
			interstitialShown = true;
		}
	}
	
	public static void Main() {
		CCPUB.setPauseSCR();
		Gbd.canvas.writeSprite(425, 240, 380, 6);
		Gbd.canvas.writeSprite(570, 240, 270, 6);
		// Button 107 appears only when the next stage is open, and the remaining buttons are
		// spaced to fill the gap.
		if(isStageUnlocked)
		{
			CCBTN.BTNFun(102, 571, 574, 240, 355, 6, true);
			CCBTN.BTNFun(107, 572, 574, 240, 425, 6, true);
			CCBTN.BTNFun(6, 573, 574, 240, 495, 6, true);
		}else
		{
			CCBTN.BTNFun(102, 571, 574, 240, 370, 6, true);
			CCBTN.BTNFun(6, 573, 574, 240, 460, 6, true);
		}
		//延时显示广告
		if(CCGlobal.adCounter + 1 == CCGlobal.adInterval && !interstitialShown)
		{
			// The delayed ad shows once 60 time units have passed. interstitialShown stops it from
			// repeating.
			adTimer += CCPUB.getDeltaTime_H(1);
			if(adTimer >= 60f)
			{
				FyAdControler.showInterstitialAd();
				CCGlobal.adCounter ++;
				interstitialShown = true;
			}
		}
	}
}
