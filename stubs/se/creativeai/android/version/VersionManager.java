// Stand-in for the maker's version library (not served by any registry): the version check on start.
package se.creativeai.android.version;

import android.app.Activity;

/**
 * Accepts the running version at once, so versionOK() runs inside the caller's onCreate and
 * onStart finds everything built. It makes no network calls.
 */
public class VersionManager {

	/**
	 * The flag is the real check's; the stand-in does not use it.
	 */
	public static void checkVersion(Activity activity, VersionInterface listener, boolean flag)
	{
		listener.versionOK();
	}
}
