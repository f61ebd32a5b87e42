package unnamed;

import android.util.Log;

/**
 * Stand-in for the menu's extra button service (more games), which can't be had: it shows
 * nothing, only logs and counts the requests.
 */
public class MenuExtras {
	public static int shown;

	public static void show() {
		shown++;
		Log.i("MenuExtras", "show");
	}
}
