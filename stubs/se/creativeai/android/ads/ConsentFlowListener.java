// Stand-in for the maker's ad library (not served by any registry): the outcome of the consent flow.
package se.creativeai.android.ads;

public interface ConsentFlowListener {

	/** The consent dialog could not be loaded. */
	public void onFailedToLoadConsentDialog();

	/** The user chose the ad-free (paid) version instead of ads. */
	public void onUserPrefersAdFree();

	/** The user gave consent to ads. */
	public void onConsentCollected();
}
