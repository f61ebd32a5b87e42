/*
 * Draws sprite 629 at (240, 728) on layer 4 each call, using the longer writeSprite overload with
 * fixed extra arguments whenever highlighted is true.
 */
package com.game.DragonGem.Function;

import com.rabbit.gbd.Gbd;

public class CCAd {
	public static boolean highlighted = false;
	static public void Ad() {
		if (!highlighted) {
			Gbd.canvas.writeSprite(629, 240, 728, 4);
		} else {
			Gbd.canvas.writeSprite(629, 240, 728, 4, 0f, 0f,			 
		             0f, 1f,				 
		              1f, 1f,				 
		                   0,
		                   false,    
		                   false);
		}
	}
}
