package se.lantatro.android.cards.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import se.lantatro.android.cards.InfoActivity;

/**
 * Up-sell-enabled info activity.
 * This activity allows the user to go to the full version in the Market.
 */
public class InfoActivity_Ads
	extends InfoActivity
{
	/** Link to the full version page on the Market. */
	private String mFullVersionLink = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFullVersionLink = getString(R.string.marketLink);

		// An empty resource string means there is no link, and the view gets no click listener.
		if (mFullVersionLink.length() == 0)
			mFullVersionLink = null;

		if (mFullVersionLink != null)
		{
			TextView versionLink;
			
			versionLink = (TextView) findViewById(R.id.info_versionLink);

			if (versionLink != null)
			{
				versionLink.setOnClickListener(onGotoMarket);
			}
		}
	}
	
	/** Load up full version of the application in the Market. */
	private View.OnClickListener onGotoMarket = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent i;

			i = new Intent(Intent.ACTION_VIEW);

			// The resource value is used as the package id in the Market URI.
			i.setData(Uri.parse("market://details?id=" + mFullVersionLink));

			startActivity(i);
		}
	};
}
