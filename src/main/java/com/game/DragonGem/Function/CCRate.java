/*
 * Times the session from Init and, once 30 minutes have passed, switches to game state 13 a single
 * time, unless the saved rate flag is 1 or 3. RateFun draws the prompt background and three
 * buttons on each call.
 */
package com.game.DragonGem.Function;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCRate
{
  private static long startMillis;
  private static boolean rateShown;

  public static void Init()
  {
    startMillis = System.currentTimeMillis();
    rateShown = false;
  }

  public static boolean chkRateCondition() // 条件检查
  {
    boolean bReturn = false;
    if (rateShown == false && CCSave.rateFlag != 1 && CCSave.rateFlag != 3) // 评分标记为 1 或 3 时不再出现
    {
      long deltaTimeMillis = System.currentTimeMillis() - startMillis;
      if (deltaTimeMillis / 60000 >= 30) // 30分钟
      {
        rateShown = true;
        CCPUB.setGameState(13);
        bReturn = true;
      }
    }
    return bReturn;
  }

  public static void RateFun() // 显示评分选项
  {
    // Requests the pause overlay from showPauseSCR on every draw of the prompt.
    CCGlobal.pauseScreenPending = true;
    Gbd.canvas.writeSprite(576, 240, 380, 6); // 背景
    CCBTN.BTNFun(201, 577,580, 130, 480, 6, true);
    CCBTN.BTNFun(202, 578,580, 240, 480, 6, true);
    CCBTN.BTNFun(203, 579,580, 350, 480, 6, true);
  }
}
