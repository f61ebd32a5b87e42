/*
 * Runs the world-select screen: a horizontally scrolled strip of five 480-wide pages. Three pages
 * hold world icons with their rating or unlock threshold, and two hold icons that call CCPUB rate
 * functions. Init reads each world's rating and stage flags from CCSave, derives the lock flags
 * from them and starts the fade-in. Each frame then reads touch and moves scrollX with the finger
 * or snaps it to a page centre. It draws the dots, header and icons at positions taken from
 * scrollX and handles clicks. Picking an unlocked world sets CCGlobal.world and switches to mode
 * 10.
 */
package com.game.DragonGem.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.CCObject;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Function.CCAd;
import com.game.DragonGem.Function.CCBTN;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCWorld implements CCObject {

    /**
     * Per-world ratings read once in Init; their sum, totalRating, is what the unlock thresholds
     * are compared against.
     */
    private int world1Rating;
    private int world2Rating;
    private int world3Rating;
    private int totalRating;
    /**
     * Results of CCSave.chkStageWillOpen for each world; isWorldLocked uses stage N to open world
     * N + 1.
     */
    private boolean stage1Open;
    private boolean stage2Open;
    private boolean stage3Open;
    private boolean world2Locked;
    private boolean world3Locked;
    private boolean world1Locked;
    /**
     * Header sprite scale, recomputed by updateBob each frame; with Main's arguments it swings
     * between 0.8 and 1.
     */
    private float bobScale;
    private float bobTime;
    /**
     * False from Init until drawWorldIcons runs, so a back key pressed before the first frame is
     * consumed without leaving the screen.
     */
    private boolean backEnabled;
    private final int[] digitSpritesLarge = new int[]{541, 542, 543, 544, 545, 546, 547, 548, 549, 550, 551};
    private final int[] digitSpritesSmall = new int[]{557, 558, 559, 560, 561, 562, 563, 564, 565, 566, 567};
    /**
     * Total rating each world needs to open on rating alone, indexed by world - 1; world 1's 0 is
     * never consulted because world 1 is always open.
     */
    private final int[] worldThresholds = new int[]{0, 180, 360};
    /**
     * 240 is the centre of the first page, so world 1's icon starts centred at screen x 240;
     * scrollTarget 0 means no snap target has been set yet.
     */
    private int scrollX = 240;
    private int scrollTarget = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (backEnabled) {
                    CCBTN.ExecBTN(14);
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchDown_W(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchMove_W(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchUp_W(x, y);
            }
        }
        return false;
    }

    @Override
    public void update(float tpf) {
        Main();
    }

    public void Init() {
        backEnabled = false;
        CCGlobal.score = 0;
        CCGlobal.activeMode = CCGlobal.gameMode;
        // 0 means no world chosen; handleButtonClick sets 1 to 3 before switching mode.
        CCGlobal.world = 0;
        world1Rating = CCSave.getWorldRatingNum(1);
        world2Rating = CCSave.getWorldRatingNum(2);
        world3Rating = CCSave.getWorldRatingNum(3);
        totalRating = world1Rating + world2Rating + world3Rating;
        stage1Open = CCSave.chkStageWillOpen(1, 98);
        stage2Open = CCSave.chkStageWillOpen(2, 98);
        stage3Open = CCSave.chkStageWillOpen(3, 98);
        // These must follow the reads above, since isWorldLocked uses totalRating and the stage
        // flags.
        world1Locked = isWorldLocked(1);
        world2Locked = isWorldLocked(2);
        world3Locked = isWorldLocked(3);
        CCTouch.InitTouch();
        CCPUB.setGameState(32);
        startFadeIn();
    }

    private void handleTransition() {
        if (CCGlobal.activeMode != CCGlobal.gameMode) {
            if (CCGlobal.fadeState != 2) {
                startFadeOut();
            }
            if (CCGlobal.fadeOutDone) {
                CCGameRenderer.gameMain.setMode(CCGlobal.gameMode);
            }
        }
    }

    private void startFadeIn() {
        Gbd.canvas.loadText("menub.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGlobal.fadeState = 1;
    }

    private void startFadeOut() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        CCGlobal.fadeState = 2;
    }

    private void Main() {
        synchronized (this) {
            CCTouch.ReadTouch();
        }
        CCPUB.RunTime();
        CCPUB.ScaleRun(0.2f, 0.001f);
        updateBob(0.4f, 0.004f);
        updateScroll();
        drawPageDots();
        drawHeader();
        drawWorldIcons();
        handleButtonClick();
        CCAd.Ad();
        CCMedia.MediaContrl();
        handleTransition();
    }

    private void updateScroll() {
        CCPUB.CHKTouchMove_X();
        // While the finger is down the strip follows the drag, and the target is cleared so a
        // fresh one is computed on release.
        if (CCPUB.m_IsTouch()) {
            scrollX += CCPUB.getMoveArea();
            scrollTarget = 0;
        } else {
            // After release, snap to the centre of the nearest page.
            if (scrollTarget == 0) {
                // Example: scrollX 700 with move area 5 projects to 750, floors to 480, then adds
                // 240, giving 720, the second page's centre. The target is clamped to 240..2160,
                // the first and fifth centres, so it is never 0 afterwards and is computed once
                // per release.
                scrollTarget = CCPUB.getMoveArea() * 10 + scrollX;
                scrollTarget = 480 * (scrollTarget / 480);
                scrollTarget = scrollTarget + 480 / 2;
                if (scrollTarget < 480 / 2) {
                    scrollTarget = 480 / 2;
                }
                if (scrollTarget > 2160) {
                    scrollTarget = 2160;
                }
            }
            // scrollX then moves by whatever CCPUB.getOffset returns for the current position and
            // target, scaled by getDeltaTime_H(16).
            scrollX = (int) (CCPUB.getOffset(scrollX, scrollTarget,
                    CCPUB.getDeltaTime_H(16)) + scrollX);
        }
        // These limits let a drag run 224 pixels past the first and last page centres (240 - 16
        // and 2384 - 2160).
        if (scrollX < 16) {
            scrollX = 16;
        }
        if (scrollX > 2384) {
            scrollX = 2384;
        }
    }

    private void drawPageDots() {
        // Example: scrollX 720 gives index 1, lighting the second of five dots drawn at x 180,
        // 210, 240, 270 and 300.
        int activeIndex = scrollX / 480;
        for (int i = 0; i < 5; ++i) {
            if (i == activeIndex) {
                Gbd.canvas.writeSprite(552, 240 + (i - 2) * 30,
                        600, 3);
            } else {
                Gbd.canvas.writeSprite(553, 240 + (i - 2) * 30,
                        600, 3);
            }
        }
    }

    public void updateBob(float range, float speed) {
        // With range 0.4, half is 0.2, and bobTime % 0.4 lies in [0, 0.4). Its distance from 0.2
        // lies in [0, 0.2], so the result runs from 1 down to 0.8 and back to 1 as bobTime grows.
        float half = range / 2;
        bobTime += CCPUB.getDeltaTime_H(speed);
        bobScale = Math.abs(bobTime % range - half) - half + 1;
    }

    private void drawHeader() {
    	Gbd.canvas.writeSprite(569,
                240 - 48, 650, 3, 1, 1, 1, 1, bobScale, bobScale, 0, false,
                false);
    	Gbd.canvas.writeSprite(567,
                240 - 16, 650, 3);
        CCPUB.ShowNum(totalRating, 240 + 28, 650, 18, 3, 5,
                digitSpritesSmall, 3);
    }

    private void drawWorldIcons() {
        backEnabled = true;
        Gbd.canvas.writeSprite(533, 240, 112 + 4, 3);
        // Each icon sits at 480 * page - scrollX, so it is at screen x 240 when scrollX is that
        // page's centre; for example, icon 2 is at 960 - 720 = 240.
        int x1 = 480 - scrollX;
        CCBTN.IconFun(9, 536, 534, x1, 340, 3, CCPUB.IsClick());
        drawWorldRating(1, x1, 340, 3);
        int x2 = 480 * 2 - scrollX;
        CCBTN.IconFun(10, 537, 534, x2, 340, 3, CCPUB.IsClick());
        drawWorldRating(2, x2, 340, 3);
        int x3 = 480 * 3 - scrollX;
        CCBTN.IconFun(11, 538, 534, x3, 340, 3, CCPUB.IsClick());
        drawWorldRating(3, x3, 340, 3);
        int x4 = 480 * 4 - scrollX;
        // Pages 4 and 5 carry no rating; drawWorldRating returns at once for ids 401 and 402.
        CCBTN.IconFun(401, 539, 534, x4, 340, 3, CCPUB.IsClick());
        drawWorldRating(401, x4, 340, 3);
        int x5 = 480 * 5 - scrollX;
        CCBTN.IconFun(402, 540, 534, x5, 340, 3, CCPUB.IsClick());
        drawWorldRating(402, x5, 340, 3);
        backEnabled = true;
        CCBTN.BTNFun(14, 555,
                556, 412, 678, 3, backEnabled,
                CCPUB.getScale(), CCPUB.getScale());
    }

    private void handleButtonClick() {
        CCBTN.BTNRun();
        switch (CCBTN.lastPressedId) {
            case 9:
                // A tap on a locked world does nothing, though its icon is still drawn and
                // pressable.
                if (!world1Locked) {
                    CCGlobal.world = 1;
                    CCPUB.setGameMode(10);
                }
                break;
            case 10:
                if (!world2Locked) {
                    CCGlobal.world = 2;
                    CCPUB.setGameMode(10);
                }
                break;
            case 11:
                if (!world3Locked) {
                    CCGlobal.world = 3;
                    CCPUB.setGameMode(10);
                }
                break;
            case 14:
                CCPUB.setGameMode(3);
                break;
            case 401:
            	CCPUB.Rate_Jewelstar();
                break;
            case 402:
            	CCPUB.Rate_JewelsLegend();
                break;
        }
        CCBTN.lastPressedId = -1;
    }

    private void drawWorldRating(int worldId, int x, int y, int depth) {
        boolean locked;
        int rating;
        // Ids other than 2, 3, 401 and 402 fall to the default and show world 1's values.
        switch (worldId) {
            case 2:
                rating = world2Rating;
                locked = world2Locked;
                break;
            case 3:
                rating = world3Rating;
                locked = world3Locked;
                break;
            case 401:
            case 402:
                return;
            default:
                rating = world1Rating;
                locked = world1Locked;
                break;
        }
        // A locked world shows the total rating it needs from worldThresholds; world 3, for
        // instance, shows 360. An unlocked world shows its own rating beside the fixed number 297.
        if (locked) {
            Gbd.canvas.writeSprite(535, x, y, depth);
            Gbd.canvas.writeSprite(568,
                    x, y + 180, depth);
            Gbd.canvas.writeSprite(567,
                    x - 87, y + 180, depth);
            CCPUB.ShowNum(worldThresholds[worldId - 1], x - 52,
                    y + 180, 16, 3, 5, digitSpritesSmall, depth);
        } else {
            int baseX = x - 20;
            int baseY = y + 180;
            CCPUB.ShowNum(rating, baseX - 40, baseY, 24, 3, 5,
                    digitSpritesLarge, depth);
            Gbd.canvas.writeSprite(551, baseX, baseY, 4);
            CCPUB.ShowNum(297, baseX + 40, baseY, 24, 3, 5,
                    digitSpritesLarge, depth);
            Gbd.canvas.writeSprite(554, baseX + 100, baseY, 4);
        }
    }

    // Worlds 2 and 3 open once the previous stage is cleared or the total rating reaches the threshold.
    private boolean isWorldLocked(int world) {
        // Example with no stage flag set: a total of 200 opens world 2 (200 >= 180) but not world
        // 3 (200 < 360). Worlds 1 and 4 are always open, and any other id is locked.
        boolean open;
        switch (world) {
            case 1:
                open = true;
                break;
            case 2:
                open = stage1Open || totalRating >= worldThresholds[world - 1];
                break;
            case 3:
                open = stage2Open || totalRating >= worldThresholds[world - 1];
                break;
            case 4:
                open = true;
                break;
            default:
                open = false;
                break;
        }
        return !open;
    }
}
