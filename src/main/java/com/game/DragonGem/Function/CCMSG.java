/*
 * Drains the renderer's message queue once per call, turning the event code of each type-40
 * message into game reactions. Sounds are only flagged through CCMedia.PlaySound, and visual
 * effects are spawned on effects[0] from the message's position, value and extra. A few events add
 * to pendingScore or change the game state. Messages of any other type are read and skipped, and
 * the queue is emptied only after the loop.
 */
package com.game.DragonGem.Function;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.C_MSG;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Event.CCNodeObj;
import com.game.DragonGem.Game.CCMaze;

public class CCMSG {

    public static void MsgLoop() {
        int count = CCGameRenderer.msgQueue.getMsgCount();
        int i = 0;

        // count is re-read after each message, so messages appended while handling are still
        // processed in this pass before the clear.
        while (i < count) {
            C_MSG msg = CCGameRenderer.msgQueue.getMsg(i);

            int type = msg.getType();
            int event = msg.getEvent();
            int value = msg.getValue();
            // extra is a long; the cases that use it pass it to spawn cast to int, which keeps
            // only its low 32 bits.
            long extra = msg.getExtra();
            int x = msg.getX();
            int y = msg.getY();
            // Only type 40 has handlers; event codes without a case, such as 59 or 61, fall
            // through with no effect.
            switch (type) {
                case 40: {
                    switch (event)
                    {
                        case 44:
                            CCMedia.PlaySound(16);
                            CCPUB.setSceneDash();
                            CCNodeObj.effects[0].spawn(3, x, y, 0, 0);
                            break;
                        case 45:
                            CCMedia.PlaySound(6);
                            CCNodeObj.effects[0].spawn(4, x, y, 0, 0);
                            break;
                        case 46:
                            CCMedia.PlaySound(5);
                            CCNodeObj.effects[0].spawn(5, x, y, value, (int) (extra));
                            break;
                        case 47:
                            CCMedia.PlaySound(5);
                            CCNodeObj.effects[0].spawn(6, x, y, value, (int) (extra));
                            break;
                        case 48:
                            CCNodeObj.effects[0].spawn(2, x, y, value, 0);
                            break;
                        case 49:
                            CCMedia.PlaySound(11);
                            CCNodeObj.effects[0].spawn(7, x, y, 0, 0);
                            // Event 49 spawns effect 7 three times at the same point, differing
                            // only in value 0, 1 and 2.
                            CCNodeObj.effects[0].spawn(7, x, y, 1, 0);
                            CCNodeObj.effects[0].spawn(7, x, y, 2, 0);
                            break;
                        case 50:
                            CCMedia.PlaySound(10);
                            CCNodeObj.effects[0].spawn(8, x, y, value, (int) (extra));
                            break;
                        case 51:
                            CCMedia.PlaySound(18);
                            CCNodeObj.effects[0].spawn(9, x, y, value, (int) (extra));
                            break;
                        case 52:
                            CCMedia.PlaySound(17);
                            CCNodeObj.effects[0].spawn(10, x, y, value, (int) (extra));
                            // one to three extra effects, none for any other result
                            switch (CCPUB.Random(3)) {
                                case 0:
                                    CCNodeObj.effects[0].spawn(11, x, y, value, (int) (extra));
                                    break;
                                // Case 2 has no break and falls into case 1, so case 2 spawns
                                // three effect-11s, case 1 spawns two and case 0 spawns one.
                                case 2:
                                    CCNodeObj.effects[0].spawn(11, x, y, value, (int) (extra));
                                case 1:
                                    CCNodeObj.effects[0].spawn(11, x, y, value, (int) (extra));
                                    CCNodeObj.effects[0].spawn(11, x, y, value, (int) (extra));
                                    break;
                            }
                            break;
                        case 53:
                            // Points are banked only in game state 6; in any other state the
                            // message is dropped with neither score nor effect.
                            if (CCGlobal.gameState == 6) {
                                CCGlobal.pendingScore += value;
                                CCNodeObj.effects[0].spawn(15, x, y, value, 0);
                            }
                            break;
                        case 54:
                            CCMedia.PlaySound(9);
                            // Effect 12 is placed at the fixed point (240, 400), and the message's
                            // x and y go in the value and extra slots instead.
                            CCNodeObj.effects[0].spawn(12, 240, 400, x, y);
                            break;
                        case 55:
                            CCMedia.PlaySound(15);
                            CCNodeObj.effects[0].spawn(13, x, y, 0, 0);
                            break;
                        case 56:
                            // noMoveLeft lets this fire only once while it stays true; this code
                            // only ever sets it.
                            if ((CCGlobal.gameState == 6) && (!CCMaze.noMoveLeft)) {
                                CCMaze.noMoveLeft = true;
                                CCMedia.PlaySound(12);
                                CCNodeObj.effects[0].spawn(14, 240, 400, x, y);
                            }
                            break;
                        case 57:
                            // Event 57 only switches the game state to 2; it spawns nothing and
                            // plays no sound.
                            CCPUB.setGameState(2);
                            break;
                        case 58:
                            CCNodeObj.effects[0].spawn(17, x, y, 0, 0);
                            break;
                        case 60:
                            CCNodeObj.effects[0].spawn(18, x, y, 0, 0);
                            // The three effect-18s lie on a diagonal 16 apart; for example, x =
                            // 100 and y = 200 gives (100, 200), (116, 184) and (84, 216).
                            CCNodeObj.effects[0].spawn(18, x + 16, y - 16, 0, 0);
                            CCNodeObj.effects[0].spawn(18, x - 16, y + 16, 0, 0);
                            break;
                        case 62:
                            if (CCGlobal.gameState == 6) {
                                CCMedia.PlaySound(4);
                                // The bonus is 50 points per unit; for example value = 3 adds 150. It
                                // goes into pendingScore, so the header counts it up gradually.
                                CCGlobal.pendingScore += value * 50;
                                // The effect receives the raw unit count, not the 50-times score.
                                CCNodeObj.effects[0].spawn(16, 240, 400, value, 0);
                            }
                            break;
                        case 63:
                            // Effect 1 starts at x = -64, left of x = 0, whatever position the
                            // message carries.
                            CCNodeObj.effects[0].spawn(1, -64, 360, 0, 0);
                            break;
                    }
                }
            }
            i++;
            count = CCGameRenderer.msgQueue.getMsgCount();
        }
        // Clearing once after the loop keeps the indices given to getMsg stable while iterating.
        CCGameRenderer.msgQueue.clearMsgs();
    }
}
