/*
 * Runs one level of play. startGame or restartLevel prepares the scene, then each update reads
 * touch, steps a state machine held in CCGlobal.gameState and runs the shared per-frame services:
 * timer, HUD, buttons, ads, media, nodes and messages. State 1 builds the round and waits in 5, 6
 * runs the maze, and 9 is the pause screen; 10, 11 and 13 hand the frame to CCResult, CCOver and
 * CCRate. Button presses and the back key become state or mode changes in handleButtonClick.
 * handleTransition fades out and switches renderer mode once CCGlobal.gameMode differs from the
 * mode recorded at start.
 */
package com.game.DragonGem.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.CCObject;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Event.CCNodeObj;
import com.game.DragonGem.Function.CCAd;
import com.game.DragonGem.Function.CCBTN;
import com.game.DragonGem.Function.CCInfo;
import com.game.DragonGem.Function.CCMSG;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCOver;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCProgressBar;
import com.game.DragonGem.Function.CCRate;
import com.game.DragonGem.Function.CCResult;
import com.game.DragonGem.Function.CCTouch;
import com.game.DragonGem.Game.CCMaze;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun implements CCObject {

    /**
     * One maze instance is reused across rounds; state 1 calls Init and beginRound on it again
     * rather than replacing it.
     */
    private CCMaze maze = new CCMaze();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is only recorded here; handleBackKey turns it into a button press
                // during a later Main.
                CCTouch.KeyBack(true);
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

    /**
     * Returns false without loading a scene for world 1, level 0, going to mode 11 with help enter
     * mode (4, 1) instead. Otherwise it loads the scene texture and starts the fade-in, and state
     * 1 makes the next frame build the round.
     */
    public boolean startGame() {
        boolean started;
        CCGlobal.activeMode = CCGlobal.gameMode;
        CCGlobal.pauseRequested = false;
        CCGlobal.resumeRequested = false;
        CCPUB.setGameState(1);
        CCTouch.InitTouch();
        CCNodeObj.InitNode();
        CCMedia.PlayGameMusic(false);
        if (CCGlobal.world == 1 && CCGlobal.level == 0) {
            CCHelp.setEnterMode(4, 1);
            CCGameRenderer.gameMain.setMode(11);
            started = false;
        } else {
            loadSceneTexture();
            started = true;
        }
        return started;
    }

    /**
     * Unlike startGame, this does not change the game state, reset nodes or start music; it only
     * resets the request flags and touch and reloads the scene texture.
     */
    public void restartLevel() {
        CCGlobal.activeMode = CCGlobal.gameMode;
        CCGlobal.pauseRequested = false;
        CCGlobal.resumeRequested = false;
        CCTouch.InitTouch();
        loadSceneTexture();
    }

    /**
     * Called from state 1, so every new or restarted round starts with zero score, combo and
     * pending score, plus the stored best score for CCGlobal.level.
     */
    private void loadBestScore() {
        CCGlobal.score = 0;
        CCGlobal.comboCount = 0;
        CCGlobal.pendingScore = 0;
        CCGlobal.bestScore = CCSave.getBestScores(CCGlobal.level);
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

    /**
     * Rows are worlds 1 to 3 and columns the variant from loadSceneTexture; the last two columns
     * of each row name the same texture.
     */
    private static final String[][] sceneTextures = new String[][]{
        {"scene1.tex", "scene2.tex", "scene3.tex", "scene3.tex"},
        {"scene4.tex", "scene5.tex", "scene6.tex", "scene6.tex"},
        {"scene7.tex", "scene8.tex", "scene9.tex", "scene9.tex"},};

    private void loadSceneTexture() {
        // Precondition: CCGlobal.world is 1 to 3, or the row index is out of bounds. Example:
        // level 70 gives 70 / 33 = 2, so variant 2; level 100 gives 3, which reuses that row's
        // third texture; level 140 gives 4 % 4 = 0.
        int variant = CCGlobal.level / 33 % 4;
        String texture = sceneTextures[CCGlobal.world - 1][variant];
        Gbd.canvas.loadText(texture, 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGlobal.fadeState = 1;
    }

    private void startFadeOut() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        CCGlobal.fadeState = 2;
    }

    private void Main() {
        synchronized (this) {
            // Locked with the same object as onTouchEvent, so the event thread's writes and this
            // read do not overlap.
            CCTouch.ReadTouch();
        }
        CCPUB.RunTime();
        switch (CCGlobal.gameState) {
            case 1:
            	// State 1 rebuilds everything for a fresh round, then waits in state 5 with the
            	// progress timer paused.
            	CCNodeObj.InitNode();
                loadBestScore();
                maze.Init();
                maze.beginRound();
                CCProgressBar.InitTime();
                CCPUB.setGameState(5);
                break;
            case 2:
                // State 2 rebuilds the round but goes straight back to play (6) when no move was
                // left, rather than waiting in 5.
                if (CCMaze.noMoveLeft) {
                    CCPUB.setGameState(6);
                } else {
                    CCPUB.setGameState(5);
                }
                CCNodeObj.InitNode();
                maze.beginRound();
                break;
            case 5:
                CCProgressBar.setTimePause();
                break;
            case 6:
                maze.Main();
                break;
            case 9:
                CCProgressBar.setTimePause();
                // Besides pausing the progress bar, the global frame delta is set to 0 on every
                // paused frame.
                CCTimer.setDeltaTime(0.0f);
                CCPUB.setPauseSCR();
                break;
            case 10:
                CCResult.Main();
                break;
            case 11:
                CCOver.Main();
                break;
            case 13:
                CCRate.RateFun();
                break;
        }
        CCPUB.ScaleRun(0.2f, 0.001f);
        CCInfo.Main();
        CCProgressBar.Main();
        layoutButtons();
        handleButtonClick();
        CCAd.Ad();
        CCMedia.MediaContrl();
        CCPUB.SceneDashCtrl();
        CCPUB.showPauseSCR();
        CCNodeObj.ExecNode();
        CCMSG.MsgLoop();
        handleBackKey();
        // Runs after the button and back-key handlers; a pause request is honoured only if it is
        // seen while the state is 6.
        clearRequestFlags();
        idle();
        handleTransition();
    }

    private void idle() {
    }

    private void clearRequestFlags() {
        // A pause request made in any other state is dropped, because both flags are cleared every
        // frame whether or not they were acted on.
        if (CCGlobal.pauseRequested && CCGlobal.gameState == 6) {
            CCPUB.setGameState(9);
        }
        CCGlobal.pauseRequested = false;
        CCGlobal.resumeRequested = false;
    }

    private void handleBackKey() {
        // Back maps to a button id by state: 100 in play, 101 (back to state 6) on the pause
        // screen, 6 in states 10 and 11, and 202 in state 13; other states ignore it.
        if (CCTouch.getKeyBack()) {
            switch (CCGlobal.gameState) {
                case 6:
                    CCBTN.ExecBTN(100);
                    break;
                case 9:
                    CCBTN.ExecBTN(101);
                    break;
                case 10:
                    CCBTN.ExecBTN(6);
                    break;
                case 11:
                    CCBTN.ExecBTN(6);
                    break;
                case 13:
                    CCBTN.ExecBTN(202);
                    break;
            }
        }
    }

    private void layoutButtons() {
        // Button 100 is laid out every frame but enabled only during play (state 6).
        if (CCGlobal.gameState == 6) {
            CCBTN.BTNFun(100, 419, 420, 440, 28, 3, true);
        } else {
            CCBTN.BTNFun(100, 419, 420, 440, 28, 3, false);
        }
        if (CCGlobal.gameState == 9) {
            // The pause panel and its buttons are drawn and laid out only in state 9.
            Gbd.canvas.writeSprite(425, 240, 370, 6);
            CCBTN.BTNFun(101, 421, 424, 240, 270, 6, true);
            CCBTN.BTNFun(102, 422, 424, 240, 350, 6, true);
            CCBTN.BTNFun(6, 423, 424, 240, 430, 6, true);
            CCPUB.MusicBTN(325, 504, 6, true);
            CCPUB.SoundBTN(240, 504, 6, true);
            CCBTN.BTNFun(5, 415, 418, 155, 504, 6, true);
        }
    }

    private void handleButtonClick() {
        CCBTN.BTNRun();
        switch (CCBTN.lastPressedId) {
            case 5:
                CCHelp.setEnterMode(4, 0);
                CCPUB.setGameMode(11);
                break;
            case 6:
                CCPUB.setGameMode(10);
                break;
            case 7:
                CCPUB.setSoundStatus();
                break;
            case 8:
                CCPUB.setMusicStatus();
                break;
            case 17:
                maze.jump();
                break;
            case 100:
                // Pausing is allowed only from play.
                if (CCGlobal.gameState == 6) {
                    CCPUB.setGameState(9);
                }
                break;
            case 101:
                if (CCGlobal.gameState == 10) {
                    CCPUB.setGameState(6);
                }
                CCPUB.setGameState(6);
                break;
            case 102:
                // State 1 on the next frame rebuilds the round at the same level.
                CCPUB.setGameState(1);
                break;
            case 105:
                // The level is incremented before the check and stays incremented. If the new
                // level equals the world maximum, i.e. the last level was cleared, the game goes to
                // mode 13 instead of starting a round.
                if (++CCGlobal.level == CCSave.getWorldLevelMax(CCGlobal.world)) {
                    CCPUB.setGameMode(13);
                    break;
                }
                CCPUB.setGameState(1);
                break;
            case 106:
                // Sets the static CCMaze.ignoreProps flag; this scene never reads it.
                CCMaze.ignoreProps = true;
                break;
            case 107:
                // Unlike 105, this advances the level with no check against the world maximum.
                CCGlobal.level++;
                CCPUB.setGameState(1);
                break;
            case 201:
                // Buttons 201 and 203 store different rate flags and save them before going to
                // state 10; 202 goes to state 10 without saving.
                CCSave.UpDataRateFlag(1);
                CCSave.UpdataData();
                CCPUB.Rate();
                CCPUB.setGameState(10);
                break;
            case 202:
                CCPUB.setGameState(10);
                break;
            case 203:
                CCSave.UpDataRateFlag(3);
                CCSave.UpdataData();
                CCPUB.setGameState(10);
                break;
        }
        // Cleared each frame so one press is not handled twice.
        CCBTN.lastPressedId = -1;
    }
}
