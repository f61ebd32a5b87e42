package com.rabbit.gbd;

import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

/**
 * Stand-in for the game engine's entry point: the engine itself can't be had, so this plain
 * replacement holds the services the game calls. GbdActivity sets them up.
 */
public class Gbd {
	public static GbdActivity app;
	public static CCCanvas canvas;
	public static CCAudio audio;
	public static CCFiles files;
}
