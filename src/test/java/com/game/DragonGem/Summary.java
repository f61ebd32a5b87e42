package com.game.DragonGem;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Closes a quiet test run with its count, "N passed, N failed", alone on a line. */
public class Summary extends RunListener {
	@Override
	public void testRunFinished(Result result) {
		int failed = result.getFailureCount();
		System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
	}
}
