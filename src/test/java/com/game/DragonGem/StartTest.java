/*
 * Starts the game from a fresh Activity and checks the opening in order: the logo mode, already
 * faded in after 30 frames, then the main menu with its music track, and finally saves a picture
 * of the screen.
 */
package com.game.DragonGem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.DragonGem.Data.CCGlobal;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the logo fades in, the sprites load, and the menu comes with its music. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void logoFadesIntoTheMenuWithMenuMusic() throws Exception {
		Play p = new Play();
		p.frames(30);
		assertEquals(2, CCGlobal.currentMode);
		assertTrue(CCGlobal.fadeInDone);
		// Waiting on fadeInDone as well as mode 3 keeps the checks below from running while the
		// menu is still fading in.
		p.until(() -> CCGlobal.currentMode == 3 && CCGlobal.fadeInDone, 6000);
		// The audio stub keeps a track's path only while music is enabled, so this names the track
		// the menu asked for.
		assertEquals("audio/bgm_menu.mp3", Gbd.audio.music);
		assertTrue(p.drawn(409, 390, 300));
		p.picture("target/screen.png");
		System.out.println("Reached scene: main menu (mode " + CCGlobal.currentMode + ")");
	}
}
