package com.game.DragonGem.Scene;

import com.game.DragonGem.Data.CCGlobal;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

class CCMain$CCInterfaceListerner implements OnActionCompleted {
	final CCMain owner;

	CCMain$CCInterfaceListerner(final CCMain main) {
		owner = main;
	}

	@Override
	public void fadeInCompleted() {
		CCGlobal.fadeInDone = true;
		CCGlobal.fadeOutDone = false;
	}

	@Override
	public void fadeOutCompleted() {
		CCGlobal.fadeOutDone = true;
		CCGlobal.fadeInDone = false;
		// Text slots 0 and 1 are closed after every fade-out.
		Gbd.canvas.closeText(0);
		Gbd.canvas.closeText(1);
	}
}
