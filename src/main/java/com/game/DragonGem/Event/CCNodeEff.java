/*
 * Runs short-lived visual effects from a fixed pool of slots. spawn can be called on any instance
 * that holds the shared effects array: it claims the first slot whose mIsVisible is false and
 * stores the type and two parameters in it. It then binds the slot to node pool entry 90 plus the
 * slot index, activates that node at the given point and loads sprite and animation tables by
 * type. update runs updateState, which does one-time setup through initState and then dispatches
 * to a per-type handler that moves, scales, fades or draws extra sprites. A handler ends its
 * effect with recycle, which frees the slot for the next spawn; some handlers also change game
 * state, play sounds or queue another effect.
 */
package com.game.DragonGem.Event;

import android.view.MotionEvent;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCTBL;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCProgressBar;
import com.game.DragonGem.Function.CCRate;
import com.game.DragonGem.Game.CCMaze;
import com.game.DragonGem.Game.CCStar;
import com.rabbit.gbd.Gbd;

public class CCNodeEff
  implements CCNodeFun
{
  /**
   * Five-entry tables for type 11, each indexed by CCPUB.Random(5) in initState and scaled by 60
   * before being stored on the node.
   */
  private static final float[] swaySpeeds = { -1.0F, -1.5F, 1.0F, 1.5F, 0.0F };
  private static final float[] riseSpeeds = { 4.0F, 4.5F, 5.0F, 5.5F, 6.0F };
  private static final float[] fallAccels = { 12.0F, 13.0F, 14.0F, 15.0F, 16.0F };
  /**
   * Tables for type 1. Both sprite rows are the same array, and the two parameter rows serve node
   * states 0 and 1 as updateCounter moves through them.
   */
  private static final int[] fillerSprites = { 436, 436, 436, 436, 436, 436, 436, 436 };
  private static final int[][] fillerSpriteSets = { fillerSprites, fillerSprites };
  private static final int[][] fillerParams = { { 0, 0, 0, 0, 0, 0, 32768, 5 }, { 0, 0, 0, 0, 0, 0, 10922, 8 } };
  /**
   * Tables for type 2. updateSpinning overwrites mSpriteId with variant on every update, so these
   * rows only give the node valid tables.
   */
  private static final int[] emptySprites = { -1 };
  private static final int[][] emptySpriteSets = { emptySprites, emptySprites };
  private static final int[][] emptyParams = { { 0, 0, 0, 0, 0, 0, 10922, 1 } };
  /**
   * Five-entry ranges that setRandomVelocity picks from at random: horizontal speed, upward speed,
   * downward pull and per-step spin.
   */
  private static final float[] scatterSpeedsX = { 1.0F, 1.2F, 1.4F, 1.6F, 1.8F };
  private static final float[] scatterSpeedsY = { 4.5F, 5.0F, 5.5F, 6.0F, 6.5F };
  private static final float[] scatterAccels = { 7.5F, 8.0F, 8.5F, 9.0F, 9.5F };
  private static final float[] scatterSpins = { 5.0F, 6.0F, 7.0F, 8.0F, 9.0F };
  /**
   * Type 3 animation, which is removed as soon as isAnimFinished reports true.
   */
  private static final int[] sparkSprites = { 255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268 };
  private static final int[][] sparkSpriteSets = { sparkSprites };
  private static final int[][] sparkParams = { { 0, 0, 0, 0, 0, 0, 4369, 14 } };
  private static final int[] burstSprites = { 284, 285, 286, 287, 288, 289, 290, 291, 292, 293, 294 };
  /**
   * Per-frame distances for updateArc, read at frameIndex - 1, so frame indexes from 1 to 11 are
   * valid.
   */
  private static final int[] arcDistances = { 180, 90, 30, 10, 0, 0, 0, 0, 0, 0, 0 };
  private static final int[][] burstSpriteSets = { burstSprites };
  private static final int[][] burstParams = { { 0, 0, 0, 0, 0, 0, 3276, 11 } };
  /**
   * Type 5 has no sprite of its own; drawNumberRow draws from numberSprites instead.
   */
  public static final int[] hiddenSprites = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
  public static final int[][] hiddenSpriteSets = { hiddenSprites };
  private static final int[][] hiddenParams = { { 0, 0, 0, 0, 0, 0, 3276, 8 } };
  /**
   * Four rows picked by frameIndex % 4, with columns variant through endIndex drawn by
   * drawNumberRow. Each row has 8 entries, so endIndex must stay at or below 7.
   */
  public static final int[][] numberSprites = { { 171, 175, 179, 183, 187, 191, 195, 199 }, { 172, 176, 180, 184, 188, 192, 196, 200 }, { 173, 177, 181, 185, 189, 193, 197, 201 }, { 174, 178, 182, 186, 190, 194, 198, 202 } };
  public static final int[] noSprites = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
  public static final int[][] noSpriteSets = { noSprites };
  private static final int[][] noSpriteParams = { { 0, 0, 0, 0, 0, 0, 3276, 10 } };
  /**
   * Rows picked by frameIndex % 4 for drawLabelRow. Each row has 10 entries, so endIndex must stay
   * at or below 9.
   */
  public static final int[][] labelSprites = { { 203, 204, 205, 206, 207, 208, 209, 210, 211, 212 }, { 213, 214, 215, 216, 217, 218, 219, 220, 221, 222 }, { 223, 224, 225, 226, 227, 228, 229, 230, 231, 232 }, { 233, 234, 235, 236, 237, 238, 239, 240, 241, 242 } };
  private static final int[] barSprites = { 363, 363, 363, 363 };
  private static final int[] barSpritesB = { 364, 364, 364, 364 };
  private static final int[] barSpritesC = { 365, 365, 365, 365 };
  /**
   * Type 7 has three animation rows. setBurstVelocity passes variant to setState as the state to
   * enter.
   */
  private static final int[][] barSpriteSets = { barSprites, barSpritesB, barSpritesC };
  private static final int[][] barParams = { { 0, 0, 0, 0, 0, 0, 3276, 4 }, { 0, 0, 0, 0, 0, 0, 3276, 4 }, { 0, 0, 0, 0, 0, 0, 3276, 4 } };
  /**
   * Tables for types 8, 9 and 10 follow. Their handlers only wait for the animation to finish, so
   * these tables are the only difference between the three types.
   */
  private static final int[] tickSprites = { 367, 368, 369, 370, 371, 372, 373, 374, 375, 376, 377, 378 };
  private static final int[][] tickSpriteSets = { tickSprites };
  private static final int[][] tickParams = { { 0, 0, 0, 0, 0, 0, 3276, 12 } };
  private static final int[] ringSprites = { 382, 383, 384, 385, 386, 387, 388, 389, 390, 391 };
  private static final int[][] ringSpriteSets = { ringSprites };
  private static final int[][] ringParams = { { 0, 0, 0, 0, 0, 0, 4369, 10 } };
  private static final int[] wideSprites = { 392, 393, 394, 395, 396, 397, 398, 399, 400, 401 };
  private static final int[][] wideSpriteSets = { wideSprites };
  private static final int[][] wideParams = { { 0, 0, 0, 0, 0, 0, 3276, 10 } };
  /**
   * Five sprites for type 11; initState picks frameIndex with Random(5), which stays within these
   * entries.
   */
  private static final int[] shortSprites = { 402, 403, 404, 405, 406 };
  private static final int[][] shortSpriteSets = { shortSprites };
  private static final int[][] shortParams = { { 0, 0, 0, 0, 0, 0, 6553, 5 } };
  public static final int[] gemSprites = { 407, 407, 407, 407, 407, 407 };
  public static final int[][] gemSpriteSets = { gemSprites, gemSprites, gemSprites, gemSprites };
  /**
   * Three rows, matching the states 0, 1 and 2 that updateMoveToCell steps through.
   */
  private static final int[][] gemParams = { { 0, 0, 0, 0, 0, 0, 65536, 1 }, { 0, 0, 0, 0, 0, 0, 65536, 1 }, { 0, 0, 0, 0, 0, 0, 65536, 1 } };
  private static final int[] gemPairSprites = { 407, 407 };
  private static final int[][] gemPairSpriteSets = { gemPairSprites, gemPairSprites, gemPairSprites, gemPairSprites };
  private static final int[][] gemPairParams = { { 0, 0, 0, 0, 0, 0, 65536, 1 }, { 0, 0, 0, 0, 0, 0, 65536, 1 }, { 0, 0, 0, 0, 0, 0, 65536, 2 } };
  private static final int[] lightSprites = { 575 };
  private static final int[][] lightSpriteSets = { lightSprites, lightSprites, lightSprites, lightSprites };
  /**
   * Four parameter rows, so state 3, which updateScaleY jumps to straight from state 1, has a row.
   */
  private static final int[][] lightParams = { { 0, 0, 0, 0, 0, 0, 8192, 1 }, { 0, 0, 0, 0, 0, 0, 8192, 1 }, { 0, 0, 0, 0, 0, 0, 8192, 1 }, { 0, 0, 0, 0, 0, 0, 8192, 1 } };
  private static final int[] unsetSprites = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
  private static final int[][] unsetSpriteSets = { unsetSprites, unsetSprites, unsetSprites };
  /**
   * One row each for states 0, 1 and 2 of updateScoreNumber.
   */
  private static final int[][] unsetParams = { { 0, 0, 0, 0, 0, 0, 3276, 10 }, { 0, 0, 0, 0, 0, 0, 4369, 10 }, { 0, 0, 0, 0, 0, 0, 3276, 10 } };
  private static final int[] singleUnsetSprites = { -1 };
  private static final int[][] singleUnsetSpriteSets = { singleUnsetSprites, singleUnsetSprites, singleUnsetSprites };
  private static final int[][] singleUnsetParams = { { 0, 0, 0, 0, 0, 0, 10922, 1 }, { 0, 0, 0, 0, 0, 0, 10922, 1 }, { 0, 0, 0, 0, 0, 0, 10922, 1 } };
  private static final int[] singleSprite = { -1 };
  private static final int[] sequenceSprites = { -1, 594, 595, 596, 597, 598, 599, 600, 601, 602, 603 };
  private static final int[] singleEmptySprite = { -1 };
  /**
   * Row 1 holds the animated frames, which cover state 1 of updatePulse, where it waits for the
   * animation to finish.
   */
  private static final int[][] sequenceSpriteSets = { singleSprite, sequenceSprites, singleEmptySprite };
  private static final int[][] sequenceParams = { { 0, 0, 0, 0, 0, 0, 3276, 1 }, { 0, 0, 0, 0, 0, 0, 3276, 10 }, { 0, 0, 0, 0, 0, 0, 3276, 1 } };
  private static final int[] lastSprites = { 604, 605, 606, 607, 608, 609, 610, 611 };
  private static final int[][] lastSpriteSets = { lastSprites };
  private static final int[][] lastParams = { { 0, 0, 0, 0, 0, 0, 3276, 8 } };
  /**
   * Slot array shared by the pool; spawn writes into other entries, so the entries it scans must
   * be non-null instances.
   */
  protected CCNodeEff[] effects;
  /**
   * Shared node pool; getNode offsets by 90, so it must hold at least 90 plus effects.length
   * nodes.
   */
  protected CCNode[] nodes;
  protected CCNode node;
  /**
   * True while the slot is in use; spawn skips such slots and recycle clears the flag.
   */
  protected boolean mIsVisible;
  /**
   * Rotation step for types 2 and 7, and the draw scale for type 17. spawn resets it to 0, which
   * updatePulse relies on.
   */
  private float spin;
  private int effectType;
  /**
   * Per-type parameters from spawn: a sprite id for type 2 and a column range for types 5 and 6.
   * For type 12 they are a maze column and row, for types 15 and 16 the number shown, and type 14
   * uses variant as a step counter.
   */
  private int variant;
  private int endIndex;
  /**
   * False until initState has run once for the current spawn.
   */
  private boolean started;
  /**
   * Node position copied at the start of each update; updateCounter reads these copies to place
   * its digits.
   */
  private float posX;
  private float posY;
  private final float travelLimit;

  @Override
  public void onTouchEvent(MotionEvent ev)
  {
  }

  @Override
  public void update(float dt)
  {
    updateState();
  }

  // Effect slots use the shared node pool starting at index 90.
  public CCNode getNode(int idx)
  {
    // For example, slot 3 maps to nodes[93].
    return this.nodes[(idx + 90)];
  }

  public CCNodeEff(CCNode[] list, CCNodeEff[] effList, CCNode node)
  {
    this.travelLimit = 300.0F;
    this.node = node;
    this.nodes = list;
    this.effects = effList;
    // Starts free, so spawn can claim this slot at once.
    this.mIsVisible = false;
  }

  public void spawn(int type, int x, int y, int v1, int v2)
  {
    // Types picked by isLimited search all slots except the last 10. For example, with 40 slots
    // they only try slots 0 to 29, which keeps the top slots for the other types.
    int lim = this.effects.length;
    if (isLimited(type))
      lim -= 10;
    for (int j = 0; j < lim; j++)
    {
      if (this.effects[j].mIsVisible) {
        // If every searched slot is busy, the loop ends and the request is dropped without any
        // signal.
        continue;
      }

      this.effects[j].mIsVisible = true;
      // Per-type setup is put off until the slot's first update, after the node tables below are
      // in place.
      this.effects[j].started = false;
      this.effects[j].effectType = type;
      this.effects[j].posX = x;
      this.effects[j].posY = y;
      this.effects[j].variant = v1;
      this.effects[j].endIndex = v2;
      this.effects[j].spin = 0.0F;

      // The slot is rebound on each spawn because slot j always pairs with nodes[90 + j].
      this.effects[j].node = getNode(j);

      getNode(j).activate(x, y, 0.0F);
      getNode(j).setListener(this.effects[j]);
      // Tables and depth are set after activate, so any defaults that activation sets are
      // overridden.
      applyConfig(type, j);
      return;
    }
  }

  // These effect types may not use the last 10 slots.
  private boolean isLimited(int type)
  {
    // Every path below assigns the result. Types 1 and 18 fall to the default, so like the other
    // unlisted types they can use all slots.
    boolean result = true;
    switch (type)
    {
    case 2:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 15:
      result = true;
      break;
    case 3:
    case 4:
    case 5:
    case 6:
    case 12:
    case 13:
    case 14:
    case 16:
    case 17:
    default:
      result = false;
    }

    return result;
  }

  private void applyConfig(int type, int slot)
  {
    // Depth starts at 4; some cases add 1 and others set a fixed value. An unknown type leaves the
    // node tables unchanged.
    getNode(slot).mDepth = 4;
    switch (type)
    {
    case 1:
      getNode(slot).setSpriteTable(fillerSpriteSets);
      getNode(slot).setAnimData(fillerParams);
      getNode(slot).mDepth += 1;
      break;
    case 2:
      getNode(slot).setSpriteTable(emptySpriteSets);
      getNode(slot).setAnimData(emptyParams);
      break;
    case 3:
      getNode(slot).setSpriteTable(sparkSpriteSets);
      getNode(slot).setAnimData(sparkParams);
      break;
    case 4:
      getNode(slot).setSpriteTable(burstSpriteSets);
      getNode(slot).setAnimData(burstParams);
      getNode(slot).mDepth += 1;
      break;
    case 5:
      getNode(slot).setSpriteTable(hiddenSpriteSets);
      getNode(slot).setAnimData(hiddenParams);
      getNode(slot).mDepth += 1;
      break;
    case 6:
      getNode(slot).setSpriteTable(noSpriteSets);
      getNode(slot).setAnimData(noSpriteParams);
      getNode(slot).mDepth += 1;
      break;
    case 7:
      getNode(slot).setSpriteTable(barSpriteSets);
      getNode(slot).setAnimData(barParams);
      break;
    case 8:
      getNode(slot).setSpriteTable(tickSpriteSets);
      getNode(slot).setAnimData(tickParams);
      break;
    case 9:
      getNode(slot).setSpriteTable(ringSpriteSets);
      getNode(slot).setAnimData(ringParams);
      break;
    case 10:
      getNode(slot).setSpriteTable(wideSpriteSets);
      getNode(slot).setAnimData(wideParams);
      break;
    case 11:
      getNode(slot).setSpriteTable(shortSpriteSets);
      getNode(slot).setAnimData(shortParams);
      break;
    case 12:
      getNode(slot).setSpriteTable(gemSpriteSets);
      getNode(slot).setAnimData(gemParams);
      getNode(slot).mDepth = 6;
      break;
    case 13:
      getNode(slot).setSpriteTable(gemPairSpriteSets);
      getNode(slot).setAnimData(gemPairParams);
      getNode(slot).mDepth = 6;
      break;
    case 14:
      getNode(slot).setSpriteTable(lightSpriteSets);
      getNode(slot).setAnimData(lightParams);
      getNode(slot).mDepth = 5;
      break;
    case 15:
      getNode(slot).setSpriteTable(unsetSpriteSets);
      getNode(slot).setAnimData(unsetParams);
      getNode(slot).mDepth = 4;
      break;
    case 16:
      getNode(slot).setSpriteTable(singleUnsetSpriteSets);
      getNode(slot).setAnimData(singleUnsetParams);
      getNode(slot).mDepth = 5;
      break;
    case 17:
      getNode(slot).setSpriteTable(sequenceSpriteSets);
      getNode(slot).setAnimData(sequenceParams);
      getNode(slot).mDepth = 6;
      break;
    case 18:
      getNode(slot).setSpriteTable(lastSpriteSets);
      getNode(slot).setAnimData(lastParams);
      getNode(slot).mDepth = 5;
      break;
    default:
      break;
    }
  }

  /**
   * The slot can be claimed again as soon as this returns, even if the calling handler keeps
   * running for the rest of the frame.
   */
  public final void recycle()
  {
    this.mIsVisible = false;
    this.node.release();
  }

  private void initState()
  {
    // Set first so this setup runs only once per spawn.
    this.started = true;
    switch (this.effectType)
    {
    case 11:
      // The three Random(5) picks are independent, so speed, lift and pull vary separately from
      // one spawn to the next.
      this.node.velocityX = 60.0F * swaySpeeds[CCPUB.Random(5)];
      this.node.velocityY = -(60.0F * riseSpeeds[CCPUB.Random(5)]);
      this.node.accelerationY = 60.0F * fallAccels[CCPUB.Random(5)];
      this.node.frameIndex = CCPUB.Random(5);
      this.node.stateFlags |= CCNode.STAT_STEP;
      break;
    case 2:
      setRandomVelocity();
      break;
    case 7:
      setBurstVelocity();
      break;
    case 15:
      // Types 15 and 16 start at zero scale and their handlers grow it.
      this.node.mScaleY = 0.0F;
      this.node.mScaleX = 0.0F;
      break;
    case 16:
      this.node.mScaleY = 0.0F;
      this.node.mScaleX = 0.0F;
      break;
    case 17:
      this.variant = 7;
      break;
    case 18:
      // Head towards the point (240, 680).
      double rad = Math.atan2(680.0F - this.node.posY, 240.0F - this.node.posX);
      // Each axis is 5 * 60 = 300 times the direction, truncated to int. For a node at (240, 380),
      // the angle is 90 degrees, so velocityX is 0 and velocityY is 300.
      this.node.velocityX = (int)(5.0D * Math.cos(rad) * 60.0D);
      this.node.velocityY = (int)(5.0D * Math.sin(rad) * 60.0D);
      break;
    default:
      break;
    }
  }

  private void updateState()
  {
    if (!(this.started))
    {
      // Runs before the first handler call, so velocities and scales are set before any movement
      // code reads them.
      initState();
    }
    if (CCGlobal.gameState == 9)
    {
      // While gameState is 9, each effect only sets mSpriteId to -1 and skips its handler, so none
      // recycle during that state.
      this.node.mSpriteId = -1;
      return;
    }
    this.posX = this.node.posX;
    this.posY = this.node.posY;
    switch (this.effectType)
    {
    case 1:
      updateCounter();
      break;
    case 2:
      updateSpinning();
      break;
    case 3:
      if (this.node.isAnimFinished())
      {
        recycle();
      }
      break;
    case 4:
      updateArc();
      break;
    case 5:
      drawNumberRow();
      break;
    case 6:
      drawLabelRow();
      break;
    case 7:
      updateRotation();
      break;
    case 8:
      updateWaitEnd();
      break;
    case 9:
      updateTimedEnd();
      break;
    case 10:
      updateHoldEnd();
      break;
    case 11:
      updateSpriteFrame();
      break;
    case 12:
      updateMoveToCell();
      break;
    case 13:
      updateZoomFade();
      break;
    case 14:
      updateScaleY();
      break;
    case 15:
      updateScoreNumber();
      break;
    case 16:
      updateRewardPanel();
      break;
    case 17:
      updatePulse();
      break;
    case 18:
      updateFade();
      break;
    default:
      break;
    }
  }

  /**
   * State 0 moves posX up to 180 until the animation finishes, and state 1 moves it back. Once
   * posX drops below -80, it sets game state 6 and frees the slot.
   */
  private void updateCounter()
  {
    switch (this.node.currentState)
    {
    case 0:
      this.node.posX += CCPUB.getDeltaTime_H(15);
      if (this.node.posX > 180.0F)
        this.node.posX = 180.0F;
      if (this.node.isAnimFinished())
      {
        this.node.setState(1, 0);
      }
      break;
    case 1:
      this.node.posX -= CCPUB.getDeltaTime_H(15);
      // Keeps moving while posX is at or above -80.
      if (this.node.posX >= -80.0F)
        break;
      CCPUB.setGameState(6);
      recycle();
    }

    this.posX = this.node.posX;
    this.posY = this.node.posY;

    // Shows level + 1 as two digits, mirrored so that x = 480 - posX. For level 11, num is 12:
    // digit 1 is drawn at 480 - posX and digit 2 at 40 pixels to its right. Below 10 the tens
    // index stays 0, and from 100 up the hundreds digit is dropped, so 123 shows 2 and 3.
    int num = CCGlobal.level + 1;
    int gid = 0;
    if (num >= 10)
      gid = num / 10 % 10;
    Gbd.canvas.writeSprite(CCTBL.digitSprites[gid], 480.0F - this.posX + 0.0F, this.posY, 4);

    gid = num % 10;
    Gbd.canvas.writeSprite(CCTBL.digitSprites[gid], 480.0F - this.posX + 40.0F, this.posY, 4);
  }

  /**
   * Sprite and rotation come from variant and spin each update. The node is freed once it falls
   * past y = 850.
   */
  private void updateSpinning()
  {
    this.node.mSpriteId = this.variant;
    this.node.mRotation += (CCPUB.getDeltaTime_H(this.spin));
    if (this.node.posY <= 850.0F)
      return;
    recycle();
  }

  private void setRandomVelocity()
  {
    float tempX = 60.0F * scatterSpeedsX[CCPUB.Random(5)];
    float tempY = 60.0F * scatterSpeedsY[CCPUB.Random(5)];
    float acc = 60.0F * scatterAccels[CCPUB.Random(5)];
    float newSpin = scatterSpins[CCPUB.Random(5)];

    // One coin flip sets both the sign of the spin and the horizontal direction, so the sprite
    // turns the way it travels.
    if (CCPUB.Random(2) == 1)
    {
      this.spin = newSpin;
      this.node.velocityX = CCPUB.getDeltaTime_H(tempX);
    }
    else
    {
      this.spin = (-newSpin);
      this.node.velocityX = (-CCPUB.getDeltaTime_H(tempX));
    }

    // The launch uses negative Y velocity with positive Y acceleration, so the node rises, then
    // drops until updateSpinning frees it past 850.
    this.node.velocityY = (-CCPUB.getDeltaTime_H(tempY));
    this.node.accelerationY = CCPUB.getDeltaTime_H(acc);
    // Clears exactly the bits that setBurstVelocity passes to setState.
    this.node.stateFlags &= ~(CCNode.STAT_FREE_SPEED | CCNode.STAT_FREE_ACCEL);
    this.node.stateFlags |= CCNode.STAT_STEP;
  }

  private void updateArc()
  {
    // Rotation is pinned to the same 300 degrees used for the offset below.
    this.node.mRotation = 300.0F;
    if (this.node.frameIndex >= 1)
    {
      // Pushes the sprite out along the fixed 300 degree direction. Frames 1..11 use
      // arcDistances[0..10], and frame 0 keeps the previous offset. At frame 1 the offset is 180 *
      // cos(300) = 90 and 180 * sin(300) = about -155.9. From frame 5 on the offset is 0.
      this.node.drawOffsetX = (float)(arcDistances[(this.node.frameIndex - 1)] * Math.cos(CCPUB.AngleToRadian(300.0D)));
      this.node.drawOffsetY = (float)(arcDistances[(this.node.frameIndex - 1)] * Math.sin(CCPUB.AngleToRadian(300.0D)));
    }
    if (this.node.isAnimFinished())
    {
      recycle();
    }
  }

  private void drawNumberRow()
  {
    // Calls setPauseSCR on every update while the row is shown.
    CCPUB.setPauseSCR();
    // Draws each column from variant to endIndex at x = 240. If variant is greater than endIndex,
    // nothing is drawn.
    for (int cell = this.variant; cell <= this.endIndex; cell++)
    {
      Gbd.canvas.writeSprite(numberSprites[(this.node.frameIndex % 4)][cell], 240.0F, this.node.posY, this.node.mDepth);
    }

    if (this.node.isAnimFinished())
    {
      recycle();
    }
  }

  private void drawLabelRow()
  {
    CCPUB.setPauseSCR();
    for (int cell = this.variant; cell <= this.endIndex; cell++)
    {
      // Same loop as drawNumberRow, but with a fixed y of 370 and the node's own x.
      Gbd.canvas.writeSprite(labelSprites[(this.node.frameIndex % 4)][cell], this.node.posX, 370.0F, this.node.mDepth);
    }

    if (this.node.isAnimFinished())
    {
      recycle();
    }
  }

  private void updateRotation()
  {
    // spin is added as is, without getDeltaTime_H scaling, unlike updateSpinning. The node is
    // freed past y = 800.
    this.node.mRotation += this.spin;
    if (this.node.posY <= 800.0F) {
      return;
    }
    recycle();
  }

  private void setBurstVelocity()
  {
    // Random(10) / 10 gives a fraction from 0.0 to 0.9. For example, a roll of 3 makes tempX 60 *
    // 1.3 = 78, and the ranges are 60 to 114 across, 240 to 294 up and 480 to 534 of pull.
    float tempX = 60.0F * (CCPUB.Random(10) / 10.0F + 1.0F);
    float tempY = 60.0F * (CCPUB.Random(10) / 10.0F + 4.0F);
    float acc = 60.0F * (CCPUB.Random(10) / 10.0F + 8.0F);
    // Spin is a whole number from 1 to 4.
    this.spin = (CCPUB.Random(4) + 1.0F);
    this.node.velocityX = CCPUB.getDeltaTime_H(tempX);
    if (CCPUB.Random(2) == 1)
    {
      // When the burst goes left, endIndex is negated as well, so its sign records the direction
      // chosen.
      this.endIndex = (-this.endIndex);
      this.node.velocityX = (-CCPUB.getDeltaTime_H(tempX));
    }
    this.node.velocityY = (-CCPUB.getDeltaTime_H(tempY));
    this.node.accelerationY = CCPUB.getDeltaTime_H(acc);
    this.node.setState(this.variant, CCNode.STAT_FREE_SPEED | CCNode.STAT_FREE_ACCEL);
  }

  private void updateWaitEnd()
  {
    // Types 8, 9 and 10 behave the same and differ only in the tables applyConfig gave them.
    if (!(this.node.isAnimFinished()))
      return;
    recycle();
  }

  private void updateTimedEnd()
  {
    if (!(this.node.isAnimFinished()))
      return;
    recycle();
  }

  private void updateHoldEnd()
  {
    if (!(this.node.isAnimFinished()))
      return;
    recycle();
  }

  private void updateSpriteFrame()
  {
    // Row 0 is shortSprites, indexed by the frame that initState picked at random.
    this.node.mSpriteId = this.node.spriteTable[0][this.node.frameIndex];
    if (this.node.posY <= 850.0F)
      return;
    recycle();
  }

  private void updateMoveToCell()
  {
    switch (this.node.currentState)
    {
    case 0:
      // Starts 10 times larger and shrinks to normal size while flying to its cell.
      this.node.mScaleX = 10.0F;
      this.node.mScaleY = 10.0F;
      this.node.setState(1, 0);
      break;
    case 1:
      this.node.mRotation += CCPUB.getDeltaTime_H(4);

      // At a step of 0.1 the scale passes below 1 after 91 steps, since 10 - 0.1 * 91 = 0.9.
      this.node.mScaleX -= CCPUB.getDeltaTime_H(0.1F);
      if (this.node.mScaleX < 1.0F)
      {
        this.node.mScaleX = 1.0F;
        CCPUB.setSceneDash();
        // Takes row first, then column, which is the reverse of the cell lookups below that use
        // variant for x and endIndex for y.
        CCStar.setJewelsStar(this.endIndex, this.variant, 0);
        this.node.setState(2, 0);
        CCMedia.PlaySound(8);
      }

      this.node.mScaleY = this.node.mScaleX;

      int cellx = CCMaze.getCell_CX(this.variant);
      int celly = CCMaze.getCell_CY(this.endIndex);
      // getOffset moves the position toward the centre of the target cell by up to
      // getDeltaTime_H(5) per step, and this still runs on the frame the scale clamps.
      this.node.posX = (float)(this.node.posX + CCPUB.getOffset(this.node.posX, cellx, CCPUB.getDeltaTime_H(5)));
      this.node.posY = (float)(this.node.posY + CCPUB.getOffset(this.node.posY, celly, CCPUB.getDeltaTime_H(5)));
      break;
    case 2:
      if (!(this.node.isAnimFinished()))
        return;
      recycle();
    }
  }

  private void updateZoomFade()
  {
    switch (this.node.currentState)
    {
    // setSceneDash runs once on entry, then the node zooms toward (240, 400) until its scale
    // reaches 8.
    case 0:
      CCPUB.setSceneDash();
      this.node.setState(1, 0);
      break;
    case 1:
      this.node.mRotation += CCPUB.getDeltaTime_H(4);

      this.node.mScaleX += CCPUB.getDeltaTime_H(0.1F);
      if (this.node.mScaleX > 8.0F)
      {
        this.node.mScaleX = 8.0F;
        this.node.setState(2, 0);
      }

      this.node.posX = (float)(this.node.posX + CCPUB.getOffset(this.node.posX, 240.0D, CCPUB.getDeltaTime_H(5)));
      this.node.posY = (float)(this.node.posY + CCPUB.getOffset(this.node.posY, 400.0D, CCPUB.getDeltaTime_H(5)));
      break;
    case 2:
      this.node.mRotation += CCPUB.getDeltaTime_H(2);

      this.node.mScaleX += CCPUB.getDeltaTime_H(0.05F);

      // Alpha falls by 0.021 per step and is clamped at 0, but the exit waits for isAnimFinished
      // rather than for full transparency.
      this.node.mAlpha -= CCPUB.getDeltaTime_H(0.021F);
      if (this.node.mAlpha < 0.0F)
      {
        this.node.mAlpha = 0.0F;
      }
      if (this.node.isAnimFinished())
      {
        // The next game state depends on CCRate.chkRateCondition: 13 if it passes, 10 if not.
        if (CCRate.chkRateCondition())
          CCPUB.setGameState(13);
        else {
          CCPUB.setGameState(10);
        }
        recycle();
      }
      break;
    default:
      break;
    }

    // Keeps the zoom uniform, and runs in every state.
    this.node.mScaleY = this.node.mScaleX;
  }

  private void updateScaleY()
  {
    switch (this.node.currentState)
    {
    case 0:
      this.node.mScaleY = 0.0F;
      // variant serves as a step counter for how long the node stays open.
      this.variant = 0;
      this.node.setState(1, 0);
      break;
    case 1:
      // getOffset eases scaleY toward 1 instead of adding a fixed amount.
      this.node.mScaleY += CCPUB.getOffset(this.node.mScaleY, 1.0D, CCPUB.getDeltaTime_H(0.05F));

      // The compound assignment converts the sum back to int. Once the count reaches 128, the node
      // jumps straight to state 3.
      this.variant += CCPUB.getDeltaTime_H(1);
      if (this.variant < 128)
        return;
      this.node.setState(3, 0);
      break;
    case 3:
      this.node.mScaleY -= CCPUB.getDeltaTime_H(0.05F);
      if (this.node.mScaleY >= 0.0F)
        break;
      recycle();
      // A follow-up effect is queued only when gameState is 6 at the moment this one closes.
      if (CCGlobal.gameState != 6)
        return;
      CCGameRenderer.msgQueue.addEffect(40, 57, 0);
      break;
    default:
      break;
    }
  }
  private void updateScoreNumber() {
    // Grows to full size at full alpha, holds until the animation ends, then fades by 0.05 per
    // step and frees itself once alpha is 0.
    switch (this.node.currentState) { case 0:
      this.node.mScaleY += CCPUB.getDeltaTime_H(0.05F);
      if (this.node.mScaleY >= 1.0F) {
        this.node.mScaleY = 1.0F;
        this.node.setState(1, 0);
      }
      this.node.mAlpha = 1.0F;
      break;
    case 1:
      if (this.node.isAnimFinished())
        this.node.setState(2, 0);
      break;
    case 2:
      this.node.mAlpha -= CCPUB.getDeltaTime_H(0.05F);
      if (this.node.mAlpha > 0.0F)
        break;
      this.node.mAlpha = 0.0F;
      recycle();
    }
    // X scale copies Y scale so the number scales evenly; initState started both at 0.
    this.node.mScaleX = this.node.mScaleY;
    this.node.posY -= CCPUB.getDeltaTime_H(0.5F);
    // Rises 0.5 per step. Digit size follows the scale, so at scale 0.5 the size is (int)(12 *
    // 0.5) = 6.
    CCPUB.ShowNumScale(this.variant, this.node.posX, this.node.posY, (int)(12.0F * this.node.mScaleY), 1, 5, CCTBL.scoreDigits, this.node.mDepth, this.node.mAlpha, this.node.mScaleY, -1);
  }
  private void updateRewardPanel() {
    this.node.posY -= CCPUB.getDeltaTime_H(1);
    // Pops from its spawn scale past full size to 1.5, settles back to 1, then fades by 0.02 per
    // step. The return after recycle skips drawing on the last frame.
    switch (this.node.currentState) { case 0:
      this.node.mScaleY += CCPUB.getDeltaTime_H(0.08F);
      if (this.node.mScaleY > 1.5F) {
        this.node.mScaleY = 1.5F;
        this.node.setState(1, 0);
      }
      break;
    case 1:
      this.node.mScaleY -= CCPUB.getDeltaTime_H(0.08F);
      if (this.node.mScaleY < 1.0F) {
        this.node.mScaleY = 1.0F;
        this.node.setState(2, 0);
      }
      break;
    case 2:
      this.node.mAlpha -= CCPUB.getDeltaTime_H(0.02F);
      if (this.node.mAlpha >= 0.0F)
        break;
      this.node.mAlpha = 0.0F;
      recycle();
      return;
    }

    this.node.mScaleX = this.node.mScaleY;
    // Each row is centred by taking off half its scaled width: 140 for the top row and 100 for the
    // lower one. At scale 1.5, cx is 105, so sprite 582 sits at posX + 142.5 - 105 = posX + 37.5.
    float cx = 140.0F * this.node.mScaleY / 2.0F;
    float my = this.node.posY;

    float mx = this.node.posX + 0.0F * this.node.mScaleX - cx;
    Gbd.canvas.writeSprite(581, mx, my, this.node.mDepth, 1.0F, 1.0F, 1.0F, this.node.mAlpha, this.node.mScaleX, this.node.mScaleY, 0.0F, false, false);

    mx = this.node.posX + 95.0F * this.node.mScaleX - cx;
    Gbd.canvas.writeSprite(582, mx, my, this.node.mDepth, 1.0F, 1.0F, 1.0F, this.node.mAlpha, this.node.mScaleX, this.node.mScaleY, 0.0F, false, false);

    mx = this.node.posX + 110.0F * this.node.mScaleX - cx;
    CCPUB.ShowNumScale(this.variant, mx, my, 20, 1, 1, CCTBL.bonusDigits, this.node.mDepth, this.node.mAlpha, this.node.mScaleY, -1);

    cx = 100.0F * this.node.mScaleY / 2.0F;
    // The lower row sits 25 scaled units under the top row and shows variant * 50.
    my = this.node.posY + 25.0F * this.node.mScaleY;

    mx = this.node.posX + 0.0F * this.node.mScaleX - cx;
    Gbd.canvas.writeSprite(583, mx, my, this.node.mDepth, 1.0F, 1.0F, 1.0F, this.node.mAlpha, this.node.mScaleX, this.node.mScaleY, 0.0F, false, false);

    mx = this.node.posX + 20.0F * this.node.mScaleX - cx;
    CCPUB.ShowNumScale(this.variant * 50, mx, my, 20, 1, 1, CCTBL.bonusDigits, this.node.mDepth, this.node.mAlpha, this.node.mScaleY, -1);
  }

  private void updatePulse()
  {
    switch (this.node.currentState)
    {
    case 0:
      // spawn reset spin to 0, so the first update sets the scale to 7. Later updates shrink it by
      // 0.4 per step until it reaches 1, which takes 16 steps because 7 - 0.4 * 16 = 0.6.
      if (this.spin == 0.0F)
      {
        this.spin = 7.0F;
      }
      else
      {
        this.spin -= CCPUB.getDeltaTime_H(0.4F);
        if (this.spin >= 1.0F)
          break;
        this.spin = 1.0F;
        this.node.setState(1, 0);
        // The sound plays once, on the step where the scale settles at 1.
        CCMedia.PlaySound(8);
      }
      break;
    case 1:
      if (this.node.isAnimFinished())
        this.node.setState(2, 0);
      break;
    default:
      break;
    }

    // Drawn one depth layer above the node with spin as its scale.
    Gbd.canvas.writeSprite(489, this.node.posX, this.node.posY, this.node.mDepth + 1, 1.0F, 1.0F, 1.0F, 1.0F, this.spin, this.spin, 0.0F, false, false);
  }

  private void updateFade()
  {
    this.node.mRotation += CCPUB.getDeltaTime_H(3.0F);
    if (this.node.posY > 630.0F)
    {
      // Below y = 630 alpha drops by a flat 0.1 per update, with no delta-time scaling, so it
      // reaches 0 after 10 updates.
      this.node.mAlpha -= 0.1F;
      if (this.node.mAlpha < 0.0F)
      {
        this.node.mAlpha = 0.0F;
      }
    }
    // initState aimed the node at (240, 680), so it is freed when it passes y = 680, just after
    // PriceTimeSubmit is called.
    if (this.node.posY <= 680.0F)
      return;
    CCProgressBar.PriceTimeSubmit();
    recycle();
  }
}
