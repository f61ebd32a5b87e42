package com.rabbit.gbd.graphics.action;

/** Engine stand-in: told when a fade started on the canvas has run its course. */
public interface OnActionCompleted {
	void fadeInCompleted();

	void fadeOutCompleted();
}
