/*
 * Runs the level countdown and its on-screen bar. InitTime picks the limit from world and level
 * and fills the bar. After that, Main runs each frame outside state 10: it adds pending bonus
 * time, works out the remaining share, flashes and sounds the warning, draws the bar and ends the
 * maze once time and bonus are both used up. The countdown is measured from startMillis, so
 * pausing and bonus time both work by moving startMillis later, while runTimeMillis separately
 * counts unpaused time.
 */
package com.game.DragonGem.Function;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Game.CCMaze;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCSprite;

public class CCProgressBar
{
  private static long remainingMillis;
  private static long startMillis;
  private static long bonusTimeMillis;   // 奖励时间
  private static long elapsedMillis;
  private static long timeLimitMillis;
  private static long lastTickMillis;
  private static long nowMillis;
  private static long runTimeMillis;
  private static boolean isPaused;
  private static float timePercent;
  private static long warningTimer;
  private static boolean showWarningIcon;
  private static boolean bonusFlash;

  public static void InitTime()
  {
    warningTimer = 0;
    runTimeMillis = 0;
    // Example: world 2 at level 10 gives 300000 - 3000 = 297000 ms. Any other world
    // keeps the previous limit.
    switch (CCGlobal.world)
    {
      case 1:
        timeLimitMillis = 330000 - CCGlobal.level * 300;
        break;
      case 2:
        timeLimitMillis = 300000 - CCGlobal.level * 300;
        break;
      case 3:
        timeLimitMillis = 288000 - CCGlobal.level * 300;
        break;
      case 4:
        timeLimitMillis = 240000 - CCGlobal.level * 300;
        break;
    }
    CCProgressBar.setTimeMax();
  }

  /**
   * Moves the start back by the full limit so the remaining time reads exactly 0, and drops any
   * pending bonus.
   */
  public static void setTimeMin() // 时间到底
  {
    bonusTimeMillis = 0;
    startMillis = System.currentTimeMillis() - timeLimitMillis;
    lastTickMillis = System.currentTimeMillis();
  }

  public static void setTimeMax() // 时间重置
  {
    bonusTimeMillis = 0;
    startMillis = System.currentTimeMillis();
    lastTickMillis = System.currentTimeMillis();
  }

  public static void Main()
  {
    if (CCGlobal.gameState != 10)
    {
      updateBonusTime();
      updateTimeState();
      updateWarning();
      drawTimeBar();
      checkTimeOver();
      // These flags last one frame. setTimePause must be called every frame to hold the pause, and
      // bonus flash and warning are set again by the updates before the next draw.
      isPaused = false;
      showWarningIcon = false;
      bonusFlash = false;
    }
  }
	
  /**
   * Example: a 300000 ms limit with 90000 ms elapsed leaves 210000, a share of 0.7. Out-of-range
   * shares are clamped and the start reset, so overrun does not build up; reaching full also drops
   * pending bonus through setTimeMax.
   */
  private static void updateTimeState() // 时间数据更新
  {
    updateNowMillis();
    accumulateRunTime();
    elapsedMillis = nowMillis - startMillis;
    remainingMillis = timeLimitMillis - elapsedMillis;
    timePercent = remainingMillis / (float) timeLimitMillis;

    if (timePercent < 0) // 保证剩余时间比例的有效范围
    {
      timePercent = 0;
      setTimeMin();
    }

    if (timePercent > 1)
    {
      timePercent = 1;
      setTimeMax();
    }
  }

  private static void updateNowMillis()
  {
    nowMillis = System.currentTimeMillis();
  }

  public static long getRunTime()
  {
    return runTimeMillis;
  }

  /**
   * Unpaused time adds to runTimeMillis, while paused time moves startMillis forward by the same
   * amount so the countdown stands still; lastTickMillis advances in both cases.
   */
  private static void accumulateRunTime()
  {
    if (isPaused == false)
    {
      runTimeMillis += nowMillis - lastTickMillis; // 正向计时
      lastTickMillis = nowMillis;
    }
    else
    {
      startMillis += nowMillis - lastTickMillis; // 基于startMillis的倒计时
      lastTickMillis = nowMillis;
    }
  }

  public static void setTimePause()
  {
    isPaused = true;
  }

  /**
   * Pending bonus drains at 500 ms per tick, and the same amount moves startMillis later,
   * refilling the countdown; while it drains, the bar flashes on ticks 5 to 7 of every 8.
   */
  private static void updateBonusTime() // 奖励时间状态更新
  {
    if (CCGlobal.gameState == 6)
    {
      if (bonusTimeMillis != 0)
      {
        bonusTimeMillis -= CCPUB.getDeltaTime_H(500);
        startMillis += CCPUB.getDeltaTime_H(500);
        if (bonusTimeMillis < 0)
        {
          bonusTimeMillis = 0;
        }
        if (CCGlobal.gameTick % 8 > 4)
        {
          bonusFlash = true;
        }
      }
    }
  }

  public static void PriceTimeSubmit()
  {
    if (CCMaze.isOver == false)
    {
      // Example: a 297000 ms limit adds 8250 ms.
      bonusTimeMillis += ((timeLimitMillis / 12) / 3); // 时限的 1/36
    }
  }

  /**
   * Warns only when no bonus is pending and the whole seconds left are 26 to 29, or under 10.
   */
  public static boolean IsTimeWaring()
  {
    boolean isWaring = false;
    if (bonusTimeMillis == 0)
    {
      long warningLimitSec = 30L;
      long warningWindowSec = 5L;
      long leftSec = remainingMillis / 1000;
      if ((leftSec < warningLimitSec && leftSec > warningLimitSec - warningWindowSec)
        || leftSec < 10)
      {
        isWaring = true;
      }
    }
    return isWaring;
  }

  public static float getTimeLastPercent()
  {
    return timePercent;
  }

  /**
   * Shares below 0.3 rate 1, below 0.6 rate 2, otherwise 3.
   */
  public static int GetTimeRating()
  {
    int rate = 1;
    if (timePercent < 0.3)
    {
      rate = 1;
    }
    else if (timePercent < 0.6)
    {
      rate = 2;
    }
    else
    {
      rate = 3;
    }
    return rate;
  }

  /**
   * Treats the time since the last tick as paused, so time spent away from the app uses up neither
   * the countdown nor the run time.
   */
  public static void onSysResume()
  {
    isPaused = true;
    updateNowMillis();
    accumulateRunTime();
    isPaused = false;
  }

  /**
   * The tick sound plays only while 10 or more seconds remain, once the warning timer passes 24
   * ticks; in the last 10 seconds the icon flashes without sound.
   */
  private static void playWarningTick()
  {
    long leftSec = remainingMillis / 1000;
    if (leftSec >= 10)
    {
      warningTimer += CCPUB.getDeltaTime_H(1); // 警告计时
      int warningInterval = 24;
      if (warningTimer > warningInterval)
      {
        warningTimer = 0; // 警告计时复位
        CCMedia.PlaySound(13); // 声音响起
      }
    }
  }

  private static void drawTimeBar()
  {
    Gbd.canvas.writeSprite(118, 76, 680, 5); // 时间轴边框
    int backId = 119;
    if (bonusFlash)
    {
      backId = 120;
    }
    CCSprite backgroundSprite = Gbd.canvas.getSprite(backId);
    // Example: a 200-wide fill at share 0.25 is drawn 50 wide.
    float missingWidth = backgroundSprite.getWidth() * (1 - timePercent);
    float drawWidth = backgroundSprite.getWidth() - missingWidth;
    Gbd.canvas.writeSprite(
      backId, // 部分绘制
      76,
      680,
      5,
      backgroundSprite.getOriginX(),
      backgroundSprite.getOriginY(),
      backgroundSprite.getSrcX(),
      backgroundSprite.getSrcY(),
      (int) drawWidth,
      (int) backgroundSprite.getHeight(),
      1,1,1,1,1,1,0,false,false
    );
    if (showWarningIcon) // 警告标志
    {
      Gbd.canvas.writeSprite(121, 76, 680, 5);
    }
  }

  private static void checkTimeOver() // 时间到底且无奖励时间时结束
  {
    if (CCGlobal.gameState == 6)
    {
      // Ending waits until the maze is neither over nor frozen and the frame is not paused, then
      // needs the bar at 0 with no bonus left.
      if (CCMaze.isOver == false && CCMaze.isFrozen == false && isPaused == false)
      {
        if (timePercent == 0 && bonusTimeMillis == 0)
        {
          CCMaze.setIsOver(true);
        }
      }
    }
  }

  private static void updateWarning()
  {
    if (CCGlobal.gameState == 6)
    {
      if (CCProgressBar.IsTimeWaring() == true)
      {
        if (CCGlobal.gameTick % 16 > 8) // 警告显示节拍
        {
          showWarningIcon = true;
        }
        playWarningTick(); // 警告声音节拍
      }
    }
  }
}
