// Stand-in for the maker's version library (not served by any registry): told when the version is accepted.
package se.creativeai.android.version;

public interface VersionInterface {

	/** The running version has been accepted; the app may build its screen. */
	public void versionOK();

	/** Declared for the app's update hook, which AcesRemainActivity overrides; the stand-in never calls it. */
	public void applyUpdates(int moves, int score);
}
