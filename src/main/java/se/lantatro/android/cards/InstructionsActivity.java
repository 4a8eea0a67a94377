/*
 * Shows the instructions screen, whose layout can be chosen by the launching intent. Back closes
 * the screen, the info button opens InfoActivity, and three social buttons open fixed web pages
 * with ACTION_VIEW. hideUnusedFields hides every empty text child of the instructions content, so
 * unused entries in a layout take no space.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InstructionsActivity extends Activity
{
    private int mLayoutId = R.layout.instructions_layout;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// If the intent's layout id cannot be inflated, the catch falls back to the default
		// instructions layout.
		try
		{
			if(getIntent() != null)
				mLayoutId = getIntent().getIntExtra("layoutID", R.layout.instructions_layout );
			setContentView(mLayoutId);
		}
		catch(Exception e)
		{
			setContentView(R.layout.instructions_layout);
		}

		TextView backButton = (TextView) findViewById(R.id.instructionsBackButton);
		// The back and info buttons are null-checked, so a layout chosen through the intent may
		// leave them out.
		if(backButton != null) backButton.setOnClickListener(onBackClicked);

		ImageView infoButton = (ImageView) findViewById(R.id.instructionsInfoButton);
		if(infoButton != null) infoButton.setOnClickListener(onInfoClicked);
		
		TextView facebookButton = (TextView) findViewById(R.id.instructions_buttonFacebook);
		TextView googlePlusButton = (TextView) findViewById(R.id.instructions_buttonGooglePlus);
		TextView youTubeButton = (TextView) findViewById(R.id.instructions_buttonYouTube);

		facebookButton.setOnClickListener(onFacebookClicked);
		googlePlusButton.setOnClickListener(onGooglePlusClicked);
		youTubeButton.setOnClickListener(onYouTubeClicked);
		
		hideUnusedFields();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Every child of instructionsContent must be a TextView, since each is cast to one; children
	 * with empty text are set to GONE.
	 */
	protected void hideUnusedFields()
	{
		LinearLayout instructionsLayout = (LinearLayout) findViewById(R.id.instructionsContent);
		if(instructionsLayout != null)
		{
			for(int i=0;i<instructionsLayout.getChildCount();i++)
			{
				TextView textView = (TextView) instructionsLayout.getChildAt(i);
				if(textView != null)
					if(textView.getText() != null)
						if(textView.getText().length()==0)
							textView.setVisibility(View.GONE);
			}
		}
	}
	
    View.OnClickListener onBackClicked = new View.OnClickListener()
    {
    	@Override
    	public void onClick(View v)
    	{
    		finish();
    	}
    };

    View.OnClickListener onInfoClicked = new View.OnClickListener()
    {
    	@Override
    	public void onClick(View v)
    	{
    		openInfoDialog();
    	}
    };
    
    /**
     * Each social listener sends an ACTION_VIEW intent for a fixed https address, which the system
     * passes to whatever app handles that link.
     */
    private View.OnClickListener onFacebookClicked = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			Intent myWeblink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
			if(myWeblink != null) startActivity(myWeblink);
		}
	};

    private View.OnClickListener onGooglePlusClicked = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			Intent myWeblink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+ExampleStudio"));
			if(myWeblink != null) startActivity(myWeblink);
		}
	};

    private View.OnClickListener onYouTubeClicked = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			Intent myWeblink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/ExampleStudio"));
			if(myWeblink != null) startActivity(myWeblink);
		}
	};

	/**
	 * Explicit intent to InfoActivity; this activity stays on the back stack, so closing the info
	 * screen returns here.
	 */
	protected void openInfoDialog()
	{
   		Intent info = new Intent(getApplicationContext(), InfoActivity.class);
		startActivity(info); 
	}
}
