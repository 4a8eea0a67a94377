// Stand-in for the maker's ad library (not served by any registry): the ad unit kinds.
package se.creativeai.android.ads;

/**
 * Kinds of ad unit. The app asks only for banners.
 */
public class AdUnit {

	public enum AdType { Banner }
}
