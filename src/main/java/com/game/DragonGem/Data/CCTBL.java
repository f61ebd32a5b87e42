package com.game.DragonGem.Data;

/**
 * Sprite ids of the number fonts.
 */
public class CCTBL {
	/** Header digits 0 to 9; index 10 is the separator. */
	public static final int[] numSprites = { 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138 };
	public static final int[] numFontSmall = { 500, 501, 502, 503, 504, 505, 506, 507, 508, 509 };
	public static final int[] numFontMedium = { 510, 511, 512, 513, 514, 515, 516, 517, 518, 519 };
	public static final int[] numFontLarge = { 520, 521, 522, 523, 524, 525, 526, 527, 528, 529 };
	/** The stage number that slides in. */
	public static final int[] digitSprites = { 426, 427, 428, 429, 430, 431, 432, 433, 434, 435 };
	public static final int[] scoreDigits = { 243, 244, 245, 246, 247, 248, 249, 250, 251, 252 };
	public static final int[] bonusDigits = { 584, 585, 586, 587, 588, 589, 590, 591, 592, 593 };
	/** Hex digits 0 to 15; index 16 is the minus sign. */
	public static final int[] numberSprites = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
}
