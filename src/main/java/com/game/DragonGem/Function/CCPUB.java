/*
 * Shared static helpers for the game loop: frame timing, state changes, audio toggles, screen
 * shake, angle and step math, touch gestures and sprite number drawing. RunTime has to run once
 * per frame before the rest, because it sets the tick count that every getDeltaTime_H caller
 * multiplies by, including the shake, the scale wave, the count speed, the inertia and the
 * progress bar. Touch drag handling keeps one set of static fields. A CHKTouchMove_X or
 * CHKTouchMove_Y call updates them from CCTouch events, then getMoveArea turns them into a
 * per-frame scroll amount, records history and, after release, steps the averaged drag back to
 * zero. The number drawers lay out digits right to left, lowest digit first.
 */
package com.game.DragonGem.Function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Data.CCTBL;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.utils.CCTimer;

public class CCPUB
{
  private static float frameTicks;     // 本帧逻辑 tick 数
  private static float tickAccumulator;     // 积累时间，用于固定步长循环
  /**
   * Running phase and latest output of the triangle wave from ScaleRun; getScale only reads
   * scaleValue.
   */
  private static float scaleTime;
  private static float scaleValue;

  /**
   * Four corner directions stepped through by SceneDashCtrl; entry k pairs dashOffsetX[k] with
   * dashOffsetY[k], so the shake moves between the corners.
   */
  private static int[] dashOffsetX = {-1,1,1,-1};
  private static int[] dashOffsetY = {-1,-1,1,1};

  private static int moveDelta = 0; // 单帧移动累计量
  private static boolean isTouchMoving = false;
  /**
   * Stays true from touch-down until the drag has added up to more than 12 units either way;
   * IsClick and getMoveArea use it to tell a tap from a drag.
   */
  private static boolean isClickCandidate = false;
  private static int moveAccum = 0;  // 判断点击和拖动的位移总量
  private static int touchY = 0;    // 当前 Y 坐标
  private static int prevTouchY = 0;
  private static int touchX = 0;
  private static int prevTouchX = 0;

  /**
   * Ticks counted by getMoveArea toward the next one-step decay of scrollOffset after release.
   */
  private static int recoilTimer = 0;
  /**
   * moveHistory keeps up to the last 10 per-frame drag deltas and moveDataCount is how many are
   * filled; scrollOffset is the inertia amount returned after release.
   */
  public static int moveDataCount = 0;
  public static int scrollOffset = 0;
  public static int[] moveHistory = new int[10];

  // =========================================================
  // 加载背景图并显示
  //    例：loadText("IBG1.PNG",96,0)
  // =========================================================
  public static boolean loadText(String filename, int slot, int depth)
  {
    CCPicture image = new CCPicture(Gbd.files.internal("bg//" + filename));
    Gbd.canvas.updateTexture(slot, image, 0, 0);
    Gbd.canvas.setTextVisible(slot, true);
    Gbd.canvas.setTextDepth(slot, depth);
    image.dispose();
    Gbd.canvas.setTextVisible(slot,true);
    return true;
  }

  // =========================================================
  // 清除背景图
  //    例：closeText(96)
  // =========================================================
  public static void closeText(int slot)
  {
    Gbd.canvas.setTextVisible(slot, false);
  }

  // =========================================================
  // 游戏状态设置
  // =========================================================
  public static void setGameState(int gamesta)
  {
    // The old state is kept in prevGameState and gameTick restarts at 0, so tick-based timers such
    // as GetOneOfNum and the progress bar flashing count from the new state's start.
    CCGlobal.prevGameState = CCGlobal.gameState;
    CCGlobal.gameState = gamesta;
    CCGlobal.gameTick = 0;

    // Only states 5, 10, 11 and 14 run an entry action; any other value just switches state.
    switch (CCGlobal.gameState)
    {
      case 5:
        CCGameRenderer.msgQueue.addEffect(40, 63, 0);
        break;

      case 10:
        CCResult.Init();
        break;

      case 11:
        CCOver.Init();
        break;

      case 14:
        CCGameRenderer.msgQueue.addEffect(40, 69, 0);
        break;
    }
  }

  // =========================================================
  // 设置游戏模式
  // =========================================================
  public static void setGameMode(int gamemod)
  {
    CCGlobal.gameTick = 0;
    CCGlobal.gameMode = gamemod;
  }

  // =========================================================
  // 时间处理
  //    说明：Java 的 frame 调用间隔不固定，需要换算成“逻辑 tick”
  // =========================================================
  public static void RunTime()
  {
    // Clamps the frame time into 0.0167..0.0333 s, then turns it into whole 0.0167 s ticks and
    // carries the fraction to the next frame; once clamped, each frame yields one or two ticks.
    float deltaTime = CCTimer.getDeltaTime();
    // 做一个简单的限制，避免极端卡顿时浮点步长过大
    if (deltaTime > 0.0333F)
    {
      CCTimer.setDeltaTime(0.0333F);
    }

    if (deltaTime < 0.0167F)
    {
      CCTimer.setDeltaTime(0.0167F);
    }
    // Example: a 0.025 s frame adds about 1.5; with 0.6 carried over, the total of about 2.1 gives
    // frameTicks 2 and leaves about 0.1.
    tickAccumulator += CCTimer.getDeltaTime() / 0.0167F;
    frameTicks = (int) (tickAccumulator); // 向下取整
    tickAccumulator -= frameTicks;
    CCGlobal.gameTick += frameTicks; // 游戏总运行 tick 数
  }

  // =========================================================
  // 固定步长时间
  //    时间步长 0.0167s，时间限值 0.0333s
  // =========================================================

  public static int getDeltaTime_H(int perTick)
  {
    // Scales an amount given per tick to this frame's ticks, truncated: perTick 500 with two ticks
    // gives 1000. Before the first RunTime call frameTicks is 0.
    return (int) (frameTicks * perTick);
  }

  public static float getDeltaTime_H(float perTick)
  {
    return frameTicks * perTick;
  }

  // =========================================================
  // 评分跳转
  // =========================================================
  public static void Rate()
  {
    // The rate flag is written and saved before the store opens, since the app may be left right
    // after.
    CCSave.UpDataRateFlag(1);
    CCSave.UpdataData();
    // Gbd.app has to be the running Activity for this cast and for startActivity.
    Activity activity = (Activity) Gbd.app;
    // The store link is built from this app's own package name.
    String storePath = "market://details?id=" + activity.getApplication().getPackageName();
    Uri uri = Uri.parse(storePath);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  // =========================================================
  // 评分跳转 - JewelStar
  // =========================================================
  public static void Rate_Jewelstar()
  {
    // Opens a fixed store page the same way as Rate, without changing the saved rate flag.
    String storePath = "market://details?id=com.game.JewelsStar";
    Uri uri = Uri.parse(storePath);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ((Activity) Gbd.app).startActivity(intent);
  }

  // =========================================================
  // 评分跳转 - JewelsLegend
  // =========================================================
  public static void Rate_JewelsLegend()
  {
    String storePath = "market://details?id=com.game.JewelsLegend";
    Uri uri = Uri.parse(storePath);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ((Activity) Gbd.app).startActivity(intent);
  }

  // =========================================================
  // 音效按钮
  //   例：SoundBTN(280,190,100,true)
  // =========================================================
  public static void SoundBTN(int x, int y, int depth, boolean checkEvt)
  {
    // The saved flag is refreshed from the audio system on every call, so the button image follows
    // the live setting; only the second argument differs between on and off.
    CCSave.soundEnabled = Gbd.audio.getSoundEnable();
    if (CCSave.soundEnabled == true)
    {
      CCBTN.BTNFun(7, 413, 418, x, y, depth, checkEvt);
    }
    else
    {
      CCBTN.BTNFun(7, 416, 418, x, y, depth, checkEvt);
    }
  }

  // =========================================================
  // 音乐按钮
  // =========================================================
  public static void MusicBTN(int x, int y, int depth, boolean checkEvt)
  {
    CCSave.musicEnabled = Gbd.audio.getMusicEnable();
    if (CCSave.musicEnabled == true)
    {
      CCBTN.BTNFun(8, 414, 418, x, y, depth, checkEvt);
    }
    else
    {
      CCBTN.BTNFun(8, 417, 418, x, y, depth, checkEvt);
    }
  }

  // =========================================================
  // 改变音效状态
  // =========================================================
  public static void setSoundStatus()
  {
    // Flips the sound setting; the sound is played only after enabling, so the toggle is heard
    // only when sound is turned on.
    CCSave.soundEnabled = Gbd.audio.getSoundEnable();
    if (CCSave.soundEnabled == false)
    {
      Gbd.audio.setSoundEnable(true);
      CCMedia.PlaySound(3);
    }
    else
    {
      Gbd.audio.setSoundEnable(false);
    }
  }

  // =========================================================
  // 改变音乐状态
  // =========================================================
  public static void setMusicStatus()
  {
    CCSave.musicEnabled = Gbd.audio.getMusicEnable();
    // Turning music on restarts game music at once; turning it off stops the playing track before
    // disabling.
    if (CCSave.musicEnabled == false)
    {
      Gbd.audio.setMusicEnable(true);
      CCMedia.PlayGameMusic(true);
    }
    else
    {
      Gbd.audio.stopMusic(0);
      Gbd.audio.setMusicEnable(false);
    }
  }

  // =========================================================
  // 设置暂停截屏
  // =========================================================
  public static void setPauseSCR()
  {
    CCGlobal.pauseScreenPending = true;
  }

  // =========================================================
  // 展示暂停截屏
  //   暂停时在屏幕上逐行铺一层遮罩图（25 行，每行 32 像素）
  // =========================================================
  public static void showPauseSCR()
  {
    // The overlay is drawn only on the first call after setPauseSCR, then the flag is cleared so
    // later calls draw nothing until it is set again; rows land at y 0, 32, up to 768.
    if (CCGlobal.pauseScreenPending)
    {
      for (int index = 0; index < 25; index++)
      {
        Gbd.canvas.writeSprite(20, 240, index * 32, 5);
      }
      CCGlobal.pauseScreenPending = false;
    }
  }

  // =========================================================
  // 场景震动处理
  //   例：SceneDashCtrl()
  // =========================================================
  public static void SceneDashCtrl()
  {
    // Offsets are cleared on every call, so the scene only shifts on frames where a shake step
    // fires. dashTimer adds this frame's ticks and a step fires once it passes 3; the step takes
    // this frame's ticks off dashLeftTime, floors it at 0 and picks a corner from dashLeftTime %
    // 4, doubled to a 2-unit offset.
    CCGlobal.sceneOffsetX = 0;
    CCGlobal.sceneOffsetY = 0;
    if (CCGlobal.dashLeftTime > 0)
    {
      CCGlobal.dashTimer += getDeltaTime_H(1);
      if (CCGlobal.dashTimer > 3)
      {
        CCGlobal.dashTimer = 0;
        CCGlobal.dashLeftTime -= getDeltaTime_H(1);
        if (CCGlobal.dashLeftTime < 0)
        {
          CCGlobal.dashLeftTime = 0;
        }
        // Example: dashLeftTime 15 with one tick becomes 14, index 2, offset (2, 2); at 0 the last
        // step still uses index 0, (-2, -2).
        CCGlobal.sceneOffsetX = dashOffsetX[CCGlobal.dashLeftTime % 4] * 2;
        CCGlobal.sceneOffsetY = dashOffsetY[CCGlobal.dashLeftTime % 4] * 2;
      }
    }
  }

  // =========================================================
  // 设置震动状态
  //   dashleftime = 15
  // =========================================================
  public static void setSceneDash()
  {
    // A shake is only restarted at 15 once fewer than 10 steps remain, so repeated calls during a
    // fresh shake do not keep extending it.
    if (CCGlobal.dashLeftTime < 10)
    {
      CCGlobal.dashLeftTime = 15;
    }
  }

  // =========================================================
  // ��类似 C 语言 rand()
  // =========================================================
  public static int Random(int max)
  {
    if (max <= 0)
    {
      return 0;
    }
    // Returns 0..max-1: for max 3, nextInt(6) gives 0..5 and % 3 folds it to 0..2.
    return CCGlobal.random.nextInt(max * 2) % max;
  }

  // =========================================================
  // ��每隔一段时间出现的事件
  //   例：GetOneOfNum(20)
  // =========================================================
  public static boolean GetOneOfNum(int num)
  {
    // Example num 20: true when gameTick is 0, 20, 40 and so on; gameTick restarts at 0 on each
    // setGameState or setGameMode.
    return (CCGlobal.gameTick % num == 0);
  }

  // =========================================================
  // 角度->弧度
  // =========================================================
  public static double AngleToRadian(double angle)
  {
    return Math.PI * angle / 180.0;
  }

  // =========================================================
  // 弧度->角度
  // =========================================================
  public static double RadianToAngle(double radian)
  {
    return 180.0 * radian / Math.PI;
  }

  // =========================================================
  // ��获取步进偏移（不超过到目标的剩余距离）
  // =========================================================
  public static double getOffset(double start, double stop, double speed)
  {
    // Returns a signed step from start toward stop, shortened so it never passes stop: start 5,
    // stop 0, speed 1 gives -1; start 0.4 gives -0.4; equal values give 0 when speed is positive.
    if (start > stop)
    {
      if (start - stop < speed)
      {
        speed = -(start - stop);
      }
      else
      {
        speed = -speed;
      }
    }
    else if (stop - start < speed)
    {
      speed = stop - start;
    }
    return speed;
  }

  // =========================================================
  // 转换成逻辑 int
  //   16位定点数
  // =========================================================
  public static long getInt_H(int n)
  {
    // Example: 3 becomes 196608, that is 3.0 in 16.16 fixed point.
    return n * 65536;
  }

  // =========================================================
  // ��value <= 0 时返回 -|max|，否则返回 |max|
  // =========================================================
  public static int chkDataArea(int value, int max)
  {
    int num2 = Math.abs(max);
    if (value <= 0 && value < num2)
    {
      return -num2;
    }
    else
    {
      return num2;
    }
  }

  // =========================================================
  // ��转向
  // =========================================================
  public static double TurnAngle(double myAngle, double enAngle, double turnSpeed)
  {
    double num;
    double num2;
    // Both angles are brought into 0..360 first. The turn goes the short way round, directly if
    // they differ by under 180 and otherwise across 0/360, and the step is capped at the remaining
    // gap; a positive result means increasing angle.
    myAngle = myAngle % 360.0;
    if (myAngle < 0.0)
    {
      myAngle += 360.0;
    }
    enAngle = enAngle % 360.0;
    if (enAngle < 0.0)
    {
      enAngle += 360.0;
    }
    if (Math.abs(myAngle - enAngle) < 180.0)
    {
      num = Math.abs(myAngle - enAngle);
      if (turnSpeed > num)
      {
        num2 = num;
      }
      else
      {
        num2 = turnSpeed;
      }
      if (myAngle > enAngle)
      {
        return -num2;
      }
      else
      {
        return num2;
      }
    }
    else
    {
      // Example: myAngle 350, enAngle 10, turnSpeed 5: the direct gap is 340, so the short way is
      // 20 degrees and the result is +5, turning up through 360 toward 10.
      num = 360.0 - Math.abs(myAngle - enAngle);
      if (turnSpeed > num)
      {
        num2 = num;
      }
      else
      {
        num2 = turnSpeed;
      }
      if (myAngle < enAngle)
      {
        return -num2;
      }
      else
      {
        return num2;
      }
    }
  }

  // =========================================================
  // 获取计数速度
  // =========================================================
  public static int getCountSpeed(int iniscore, int score)
  {
    // Step size grows with the gap score - iniscore: below 1 gives 0, 1..10 gives 1, 11..100 gives
    // 2, 101..1000 gives 12, 1001..10000 gives 112, then 1112 and 11112, and the result is scaled
    // by this frame's ticks.
    int num = 1;
    if (score - iniscore < 1)
    {
      num = 0;
    }
    if (score - iniscore > 10)
    {
      num++;
    }
    if (score - iniscore > 100)
    {
      num += 10;
    }
    if (score - iniscore > 1000)
    {
      num += 100;
    }
    if (score - iniscore > 10000)
    {
      num += 1000;
    }
    if (score - iniscore > 100000)
    {
      num += 10000;
    }
    return getDeltaTime_H(num);
  }

  // =========================================================
  // 放大缩小运行
  // =========================================================
  public static void ScaleRun(float timeStep, float speed)
  {
    // scaleTime advances by speed per tick and scaleValue follows a triangle wave: 1 when
    // scaleTime % timeStep is 0, falling to 1 - timeStep/2 at mid-period and rising back. For
    // example, timeStep 0.2 swings between 1 and 0.9.
    float halfStep = timeStep / 2F;
    scaleTime += getDeltaTime_H(speed);
    scaleValue = Math.abs(scaleTime % timeStep - halfStep) - halfStep + 1F;
  }

  // =========================================================
  // 放大缩小获取
  // =========================================================
  public static float getScale()
  {
    return scaleValue;
  }

  // =========================================================
  // 触摸按下判定
  // =========================================================
  public static boolean CHKTouchDown(int spriteid, int x, int y)
  {
    // True only on the frame CCTouch reports a touch-down whose point hits sprite spriteid placed
    // at (x, y).
    if (CCTouch.chkTouchDown() == true)
    {
      int Down_X = CCTouch.getTouchDown_X();
      int Down_Y = CCTouch.getTouchDown_Y();
      // 手机触控点 vs 目标 sprite
      if (Gbd.canvas.collideRectonSprite(Down_X, Down_Y, 2, 2, 2, 2, x, y, spriteid) == true)
      {
        return true;
      }
    }
    return false;
  }

  // =========================================================
  // 触摸抬起判定
  // =========================================================
  public static boolean CHKTouchUp(int spriteid, int x, int y)
  {
    // Same test as CHKTouchDown, but for the release point on the frame the touch ends.
    if (CCTouch.chkTouchUp() == true)
    {
      int Up_X = CCTouch.getTouchUp_X();
      int Up_Y = CCTouch.getTouchUp_Y();
      // 手机触控点 vs 目标 sprite
      if (Gbd.canvas.collideRectonSprite(Up_X, Up_Y, 2, 2, 2, 2, x, y, spriteid) == true)
      {
        return true;
      }
    }

    return false;
  }

  // =========================================================
  // 初始化拖动状态
  // =========================================================
  public static void InitTouchMove()
  {
    // Clears drag state between screens; moveAccum and recoilTimer are left as they are, and
    // moveAccum is reset on the next touch-down anyway.
    touchY = 0;
    prevTouchY = 0;
    touchX = 0;
    prevTouchX = 0;
    moveDelta = 0;
    isTouchMoving = false;
    moveDataCount = 0;
    scrollOffset = 0;
    isClickCandidate = false;
  }

  // =========================================================
  // 拖动处理（垂直）
  //   m_IsTouch()    = 是否触屏拖动（场景是否在滚动）
  //   getMoveArea()  = 获取位移（Y轴）
  //   IsClick()      = 是否点击（TouchMove 过程中Y轴偏差极小）
  // =========================================================
  public static boolean CHKTouchMove_Y()
  {
    // Call once per frame before getMoveArea. Down, move and up can all be handled in one frame,
    // in that order; moveDelta starts at 0 so a frame without a move event reports no movement.
    moveDelta = 0;
    if (CCTouch.chkTouchDown() == true)
    {
      touchY = CCTouch.getTouchDown_Y();
      isTouchMoving = true;
      prevTouchY = touchY;
      moveDataCount = 0;
      scrollOffset = 0;
      moveAccum = 0;
      isClickCandidate = true;
    }
    if (CCTouch.chkTouchMove() == true)
    {
      touchY = CCTouch.getTouchMove_Y();
      isTouchMoving = true;
      // Positive when Y decreases between frames.
      moveDelta = prevTouchY - touchY;
      moveAccum += moveDelta;
      // Example: moves of 5, 5 and 4 total 14, past 12, so the gesture becomes a drag and can no
      // longer count as a click.
      if (Math.abs(moveAccum) > 12)
      {
        isClickCandidate = false;
      }
    }
    if (CCTouch.chkTouchUp() == true)
    {
      // On release a click gives no inertia, while a drag gets the average of the recorded deltas.
      if (isClickCandidate == true)
      {
        scrollOffset = 0;
      }
      else
      {
        computeScrollOffset();
      }
      isTouchMoving = false;
    }
    // Saving the current Y here makes the next frame's moveDelta a one-frame difference.
    prevTouchY = touchY;
    return isTouchMoving;
  }

  // =========================================================
  // 拖动处理（水平）
  //   m_IsTouch()    = 是否触屏拖动（场景是否在滚动）
  //   getMoveArea()  = 获取位移（X轴）
  //   IsClick()      = 是否点击（TouchMove 过程中X轴偏差极小）
  // =========================================================
  public static boolean CHKTouchMove_X()
  {
    // Horizontal twin of CHKTouchMove_Y that shares the same drag fields, so a screen should drive
    // only one of the two; moveDelta is positive when X decreases.
    moveDelta = 0;
    if (CCTouch.chkTouchDown() == true)
    {
      touchX = CCTouch.getTouchDown_X();
      isTouchMoving = true;
      prevTouchX = touchX;
      moveDataCount = 0;
      scrollOffset = 0;
      moveAccum = 0;
      isClickCandidate = true;
    }
    if (CCTouch.chkTouchMove() == true)
    {
      touchX = CCTouch.getTouchMove_X();
      isTouchMoving = true;
      moveDelta = prevTouchX - touchX;
      moveAccum += moveDelta;
      if (Math.abs(moveAccum) > 12)
      {
        isClickCandidate = false;
      }
    }
    if (CCTouch.chkTouchUp() == true)
    {
      if (isClickCandidate == true)
      {
        scrollOffset = 0;
      }
      else
      {
        computeScrollOffset();
      }
      isTouchMoving = false;
    }
    prevTouchX = touchX;
    return isTouchMoving;
  }

  // =========================================================
  // ��获取移动区域
  // =========================================================
  public static int getMoveArea()
  {
    // While touching, each frame's delta is recorded for inertia even during the click phase, but
    // it is only returned once the drag has passed 12. After release, scrollOffset is returned
    // every frame and moves one step toward 0 each time 8 ticks add up.
    int area = 0;
    if (isTouchMoving)
    {
      RecordMoveData(moveDelta);
      if (isClickCandidate == false)
      {
        area = moveDelta;
      }
    }
    else // 松手后的回弹减速（惯性效果）
    {
      // Example: scrollOffset 3 is returned for 8 ticks, then 2, then 1, then 0, so the scene
      // coasts to a stop.
      recoilTimer += getDeltaTime_H(1);
      if (recoilTimer >= 8)
      {
        recoilTimer = 0;
        scrollOffset += getOffset(scrollOffset, 0, 1);
      }
      area = scrollOffset;
    }
    return area;
  }

  // =========================================================
  // 获取触摸状态
  // =========================================================
  public static boolean m_IsTouch()
  {
    return isTouchMoving;
  }

  // =========================================================
  // 获取是否点击
  // =========================================================
  public static boolean IsClick()
  {
    // True only on the release frame of a gesture that stayed within the 12-unit click threshold.
    if (CCTouch.chkTouchUp() && isClickCandidate)
    {
      return true;
    }
    return false;
  }

  // =========================================================
  // 记录滑动
  // =========================================================
  public static void RecordMoveData(int data)
  {
    // Window of the latest 10 deltas: once full, entries shift left, dropping the oldest, and the
    // new one goes in the last slot, so after 12 records the array holds records 3 to 12.
    if (moveDataCount >= moveHistory.length)
    {
      for (int index = 0; index < moveHistory.length - 1; index++)
      {
        moveHistory[index] = moveHistory[index + 1];
      }
      moveDataCount = moveHistory.length - 1;
    }
    moveHistory[moveDataCount] = data;
    moveDataCount++;
  }

  // 松手时按最近的滑动记录取平均值，作为惯性位移
  private static void computeScrollOffset()
  {
    // Integer average rounding toward zero: deltas 5, 6, 4 give 5; 1 and -1 cancel to 0; 1, 0, 0
    // gives 0.
    int sum = 0;
    for (int index = 0; index < moveDataCount; index++)
    {
      sum += moveHistory[index];
    }
    if (moveDataCount == 0 || sum == 0)
    {
      scrollOffset = 0;
    }
    else
    {
      scrollOffset = sum / moveDataCount;
    }
  }

  // =========================================================
  // 贴图区，显示数字
  // =========================================================
  public static int ShowNum(int number, int x, int y, int pitch, int minDigits, int align, int[] digitSprites, int depth)
  {
    // Digits are drawn right to left with the sign dropped, at most 8 of them, zero-padded to
    // minDigits; digitSprites is indexed by digit 0 to 9. Returns the x of the rightmost digit, or 0
    // for an unknown align, which draws nothing.
    int rest = Math.abs(number);
    int digit_i = getScoreLength(rest);
    int digit_j = 0;
    if (digit_i < minDigits)
    {
      digit_i = minDigits;
    }
    digit_i--;
    switch (align)
    {
      case 5:
        // align 5 centres on x by shifting half the padded width.
        digit_i = (int) (digit_i * pitch / 2.0); // 向右扩展
        // Example: 42 with minDigits 0 and pitch 10 has digit_i 1, scaled to 5, so 2 is drawn at
        // x+5 and 4 at x-5.
        x += digit_i;
        for (digit_j = 0; digit_j < 8; digit_j++)
        {
          // A digit is drawn while value remains or padding is still due, so 0 with minDigits 0
          // draws nothing, and padding zeros come from rest already being 0.
          if (rest != 0 || digit_j < minDigits)
          {
            digit_i = rest % 10;
            rest = rest / 10;
            Gbd.canvas.writeSprite(digitSprites[digit_i], x - digit_j * pitch, y, depth);
          }
        }
        break;
      case 1:
        // align 1 treats x as the leftmost digit. Example: 42 with minDigits 4 and pitch 10 shifts x
        // by 30 and draws 0, 0, 4, 2.
        digit_i = digit_i * pitch; // 向右扩展
        x += digit_i;
        for (digit_j = 0; digit_j < 8; digit_j++)
        {
          if (rest != 0 || digit_j < minDigits)
          {
            digit_i = rest % 10;
            rest = rest / 10;
            Gbd.canvas.writeSprite(digitSprites[digit_i], x - digit_j * pitch, y, depth);
          }
        }
        break;
      // align 2 treats x as the rightmost digit.
      case 2:
        for (digit_j = 0; digit_j < 8; digit_j++)
        {
          if (rest != 0 || digit_j < minDigits)
          {
            digit_i = rest % 10;
            rest = rest / 10;
            Gbd.canvas.writeSprite(digitSprites[digit_i], x - digit_j * pitch, y, depth);
          }
        }
        break;
      default:
        x = 0;
    }
    return x;
  }

  // =========================================================
  // 贴图区，显示缩放数字（末尾附加符号图）
  // =========================================================
  public static void ShowNumScale(int number, float x, float y,
                                  int pitch, int minDigits, int align,
                                  int[] digitSprites, int depth,
                                  float alpha, float scale, int signspr)
  {
    int rest = Math.abs(number);
    int digit_i = getScoreLength(rest);
    int digit_j = 0;

    if (digit_i < minDigits)
    {
      digit_i = minDigits;
    }
    digit_i--;
    // Digit spacing scales with the sprites, e.g. pitch 20 at scale 0.5 gives step 10.
    float step = pitch * scale;

    switch (align)
    {
      case 5:
        // 向右扩展
        x += digit_i * step / 2F;
        for (digit_j = 0; digit_j < 8; digit_j++)
        {
          if (rest != 0 || digit_j < minDigits)
          {
            digit_i = rest % 10;
            rest = rest / 10;
            Gbd.canvas.writeSprite(
              digitSprites[digit_i], x - digit_j * step, y, depth,
              1F, 1F, 1F,
              alpha, scale, scale,
              0F, false, false
            );
            if (rest == 0 && digit_j + 1 >= minDigits)
              break;
          }
        }
        break;
      case 1:
        // 向右扩展
        x += digit_i * step;
        for (digit_j = 0; digit_j < 8; digit_j++)
        {
          if (rest != 0 || digit_j < minDigits)
          {
            digit_i = rest % 10;
            rest = rest / 10;
            Gbd.canvas.writeSprite(
              digitSprites[digit_i], x - digit_j * step, y, depth,
              1F, 1F, 1F,
              alpha, scale, scale,
              0F, false, false
            );
            if (rest == 0 && digit_j + 1 >= minDigits)
              break;
          }
        }
        break;
      case 2:
        // Example: 42 with minDigits 0 and step 10 draws 2 at x and 4 at x-10, stops with digit_j
        // 1 and puts the sign sprite at x-20; a 0 with minDigits 0 draws no digit and leaves
        // digit_j at 8.
        for (digit_j = 0; digit_j < 8; digit_j++)
        {
          if (rest != 0 || digit_j < minDigits)
          {
            digit_i = rest % 10;
            rest = rest / 10;
            Gbd.canvas.writeSprite(
              digitSprites[digit_i], x - digit_j * step, y, depth,
              1F, 1F, 1F,
              alpha, scale, scale,
              0F, false, false
            );
            if (rest == 0 && digit_j + 1 >= minDigits)
              break;
          }
        }
        break;
      default:
        // An unknown align draws no digits, and digit_j 0 puts the sign one step left of x.
        digit_j = 0;
    }

    // 符号选择. The loops stop at the last digit drawn, so the sign goes right after it.
    Gbd.canvas.writeSprite(
      signspr, x - (digit_j + 1) * step, y, depth,
      1F, 1F, 1F,
      alpha, scale, scale,
      0F, false, false
    );
  }

  /**
   * Counts decimal digits, with 0 counting as one; 4096 gives 4.
   */
  public static int getScoreLength(int score) // 位数
  {
    int rval = 0;
    int number = Math.abs(score);
    do
    {
      rval++;
      number /= 10;
    }
    while (number != 0);
    return rval;
  }

  // =========================================================
  // 显示数字（十进制）
  // =========================================================
  public static void ShowNum_Dec(long number, int x, int y)
  {
    // Draws at least one and at most 8 digits at a fixed 12-unit pitch and depth 7, from x
    // leftward; a negative number adds the sprite at index 16 of numberSprites further left.
    long abs = Math.abs(number);
    int i = 0;
    while ((i < 8) && ((abs != 0) || (i == 0)))
    {
      int vx = (int) (abs % 10);
      abs /= 10;
      Gbd.canvas.writeSprite(CCTBL.numberSprites[vx], x - i * 12, y, 7);
      i++;
    }
    if (number < 0)
    {
      i++;
      Gbd.canvas.writeSprite(CCTBL.numberSprites[16], x - i * 12, y, 7);
    }
  }

  // =========================================================
  // 显示数字（十六进制）
  // =========================================================
  public static void ShowNum_Hex(long number, int x, int y, int w)
  {
    // Draws the 8 low hex digits, lowest at x and each next one w further left, using
    // numberSprites 0..15; 0x1A draws indexes 10, 1, then six 0s.
    int j = 0;
    while (j < 8)
    {
      int sprite = (int) (number & 0xF);
      number >>= 4;
      Gbd.canvas.writeSprite(CCTBL.numberSprites[sprite], x - j * w, y, 7);
      j++;
    }
  }
}
