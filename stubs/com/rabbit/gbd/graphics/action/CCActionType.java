package com.rabbit.gbd.graphics.action;

/** Engine stand-in: the screen actions the canvas runs. */
public enum CCActionType {
	FadeInFromBlack, FadeOutToBlack
}
