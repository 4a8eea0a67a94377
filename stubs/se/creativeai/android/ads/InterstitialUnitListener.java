// Stand-in for the maker's ad library (not served by any registry): told when an interstitial closes.
package se.creativeai.android.ads;

public interface InterstitialUnitListener {

	/** Called once the shown interstitial has been closed. */
	public void onInterstitialClosed();
}
