package com.game.DragonGem.Function;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.C_MSG;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Event.CCNodeObj;
import com.game.DragonGem.Game.CCMaze;

public class CCMSG {

    /**
     * Only messages of type 40 act. The count is read again on each pass, so messages posted while
     * handling are processed in the same call. The whole queue is then cleared, so unmatched
     * messages are dropped.
     */
    public static void MsgLoop() {
        int iSize = CCGameRenderer.msgQueue.getMsgCount();
        int i = 0;

        while (i < iSize) {
            C_MSG Msg = CCGameRenderer.msgQueue.getMsg(i);

            int nMsg = Msg.getType();
            int nMsg2 = Msg.getEvent();
            int nX = Msg.getValue();
            // The extra value is a long and is cut down to int wherever it is passed to spawn.
            long nY = Msg.getExtra();
            int nX2 = Msg.getX();
            int nY2 = Msg.getY();
            switch (nMsg) {
                case 40: {
                    switch (nMsg2) // event
                    {
                        case 44:
                            CCMedia.PlaySound(16);
                            CCPUB.setSceneDash();
                            CCNodeObj.effects[0].spawn(3, nX2, nY2, 0, 0);
                            break;
                        case 45:
                            CCMedia.PlaySound(6);
                            CCNodeObj.effects[0].spawn(4, nX2, nY2, 0, 0);
                            break;
                        case 46:
                            CCMedia.PlaySound(5);
                            CCNodeObj.effects[0].spawn(5, nX2, nY2, (int) (nX), (int) (nY));
                            break;
                        case 47:
                            CCMedia.PlaySound(5);
                            CCNodeObj.effects[0].spawn(6, nX2, nY2, (int) (nX), (int) (nY));
                            break;
                        case 48:
                            CCNodeObj.effects[0].spawn(2, nX2, nY2, (int) (nX), 0);
                            break;
                        case 49:
                            CCMedia.PlaySound(11);
                            CCNodeObj.effects[0].spawn(7, nX2, nY2, 0, 0);
                            // Three copies of effect 7, told apart by the fourth argument 0, 1 and
                            // 2.
                            CCNodeObj.effects[0].spawn(7, nX2, nY2, 1, 0);
                            CCNodeObj.effects[0].spawn(7, nX2, nY2, 2, 0);
                            break;
                        case 50:
                            CCMedia.PlaySound(10);
                            CCNodeObj.effects[0].spawn(8, nX2, nY2, (int) (nX), (int) (nY));
                            break;
                        case 51:
                            CCMedia.PlaySound(18);
                            CCNodeObj.effects[0].spawn(9, nX2, nY2, (int) (nX), (int) (nY));
                            break;
                        case 52:
                            CCMedia.PlaySound(17);
                            CCNodeObj.effects[0].spawn(10, nX2, nY2, (int) (nX), (int) (nY));
                            // one to three extra effects, none for any other result
                            switch (CCPUB.Random(3)) {
                                case 0:
                                    CCNodeObj.effects[0].spawn(11, nX2, nY2, (int) (nX), (int) (nY));
                                    break;
                                // Case 2 falls through into case 1 to spawn three extras; case 1
                                // spawns two and case 0 one.
                                case 2:
                                    CCNodeObj.effects[0].spawn(11, nX2, nY2, (int) (nX), (int) (nY));
                                case 1:
                                    CCNodeObj.effects[0].spawn(11, nX2, nY2, (int) (nX), (int) (nY));
                                    CCNodeObj.effects[0].spawn(11, nX2, nY2, (int) (nX), (int) (nY));
                                    break;
                            }
                            break;
                        case 53:
                            // Score is added only in screen state 6. In any other state the
                            // message has no effect.
                            if (CCGlobal.gameState == 6) {
                                CCGlobal.pendingScore += nX;
                                CCNodeObj.effects[0].spawn(15, nX2, nY2, (int) (nX), 0);
                            }
                            break;
                        case 54:
                            CCMedia.PlaySound(9);
                            // This effect starts at the fixed point (240, 400), and the message
                            // coordinates go in as parameters.
                            CCNodeObj.effects[0].spawn(12, 240, 400, nX2, nY2);
                            break;
                        case 55:
                            CCMedia.PlaySound(15);
                            CCNodeObj.effects[0].spawn(13, nX2, nY2, 0, 0);
                            break;
                        case 56:
                            // wasPaused lets this fire only once while it stays true; this code
                            // only ever sets it.
                            if ((CCGlobal.gameState == 6) && (!CCMaze.wasPaused)) {
                                CCMaze.wasPaused = true;
                                CCMedia.PlaySound(12);
                                CCNodeObj.effects[0].spawn(14, 240, 400, nX2, nY2);
                            }
                            break;
                        case 57:
                            CCPUB.setGameState(2);
                            break;
                        case 58:
                            CCNodeObj.effects[0].spawn(17, nX2, nY2, 0, 0);
                            break;
                        case 60:
                            CCNodeObj.effects[0].spawn(18, nX2, nY2, 0, 0);
                            // Two more copies are placed 16 px away on the diagonal through the
                            // origin point.
                            CCNodeObj.effects[0].spawn(18, nX2 + 16, nY2 - 16, 0, 0);
                            CCNodeObj.effects[0].spawn(18, nX2 - 16, nY2 + 16, 0, 0);
                            break;
                        case 62:
                            if (CCGlobal.gameState == 6) {
                                CCMedia.PlaySound(4);
                                // The bonus is 50 points per unit; for example nX = 3 adds 150. It
                                // goes into pendingScore, so the header counts it up gradually.
                                CCGlobal.pendingScore += nX * 50;
                                CCNodeObj.effects[0].spawn(16, 240, 400, nX, 0);
                            }
                            break;
                        case 63:
                            // Spawned at x = -64, off the left edge of the screen.
                            CCNodeObj.effects[0].spawn(1, -64, 360, 0, 0);
                            break;
                    }
                }
            }
            i++;
            iSize = CCGameRenderer.msgQueue.getMsgCount();
        }
        CCGameRenderer.msgQueue.clearMsgs();
    }
}
