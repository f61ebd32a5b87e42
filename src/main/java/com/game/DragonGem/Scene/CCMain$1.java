package com.game.DragonGem.Scene;

/**
 * This class declares no members.
 */
class CCMain$1 {
}
