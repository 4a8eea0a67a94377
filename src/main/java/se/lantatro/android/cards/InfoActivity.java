/*
 * Shows the app's info screen, with links to the version change log, other products and the store
 * page for rating. Text fields left empty in the layout are hidden by setVisibleViews, so they
 * take no space. The activity closes on a touch outside its window's decor view, and its own
 * onClick also finishes it. getBuildDate derives a date string from the timestamp of the
 * classes.dex entry inside the installed package file.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import se.creativeai.android.products.ProductManager;
import se.creativeai.android.version.ChangeLogListener;
import se.creativeai.android.version.ChangeLogViewer;

/**
 * Implements View.OnClickListener so that any view given this activity as its listener closes it
 * when clicked.
 */
public class InfoActivity extends Activity implements View.OnClickListener
{
	/** Called when the activity is first created. */
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		
		TextView versionChangeLog = (TextView) findViewById(R.id.info_versionChangeLog);
		versionChangeLog.setOnClickListener(onShowChangeLog);

		TextView companyProducts = (TextView) findViewById(R.id.info_companyProducts);
		companyProducts.setOnClickListener(onShowMoreGames);

		// Runs after setContentView because it reads the text of the inflated views.
		setVisibleViews();

		TextView rateGame = (TextView) findViewById(R.id.info_rateLink);
		rateGame.setOnClickListener(onRateGame);
	}

	/***
	 * onRateGame
	 * Click listener that opens the market at the app for rating and review.
	 */
	private View.OnClickListener onRateGame = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        // The market scheme is handled by an installed store app; if no app handles it,
	        // ActivityNotFoundException is thrown and the catch opens the web store page for the
	        // same package instead.
	        Uri uri = Uri.parse("market://details?id=" + getPackageName());
	        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	        try
	        {
	     		startActivity(goToMarket);
	        }
	        catch(ActivityNotFoundException e)
	        {
	     		startActivity(new Intent(Intent.ACTION_VIEW,
	            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
	        }
		}
	};
  	
	/***
	 * onShowMoreGames
	 * Click listener that shows other products from the same creator.
	 */
	private View.OnClickListener onShowMoreGames = new View.OnClickListener()
	{
   		@Override
		public void onClick(View v)
   		{
			// A fresh ProductManager is built on each click, bound to this activity as its
			// context.
			new ProductManager(InfoActivity.this).showOtherProducts(null);
   		}
   	};
   	
	/***
	 * onShowChangeLog
	 * Click listener that shows the version change log.
	 */
	private View.OnClickListener onShowChangeLog = new View.OnClickListener()
	{
   		@Override
		public void onClick(View v)
   		{
			// Show stored version and changelog
		    ChangeLogViewer changeLogViewer = new ChangeLogViewer(InfoActivity.this,onChangeLogListener);
		    // Each click creates a new viewer and loads the log again; onChangeLogListener is told
		    // when it closes.
		    changeLogViewer.loadAndShowChangeLog();
   		}
   	};
   	
   	/**
   	 * ChangeLogViewer takes a listener; this screen has nothing to do when the log closes.
   	 */
   	private ChangeLogListener onChangeLogListener = new ChangeLogListener()
   	{
		@Override
		public void onChangeLogClosed()
		{
			// Called when the change log is closed; nothing to do.
		}
	};

	/**
	 * Checks five optional fields the same way: a view missing from the layout is skipped, and a
	 * view whose text is empty is set to GONE so it takes no space, then relaid out.
	 */
	protected void setVisibleViews()
   	{
   		TextView textView;
   		
   		// Version text
   		textView = (TextView) findViewById(R.id.info_versionText);
   		if(textView != null)
   		{
			if(textView.getText().length() <= 0)
			{
    			textView.setVisibility(View.GONE);
       			textView.requestLayout();
			}
   		}
   		
   		// Version link
   		textView = (TextView) findViewById(R.id.info_versionLink);
   		if(textView != null)
   		{
			if(textView.getText().length() <= 0)
			{
    			textView.setVisibility(View.GONE);
       			textView.requestLayout();
			}
   		}
   		
   		// App support heading
   		textView = (TextView) findViewById(R.id.info_appSupport);
   		if(textView != null)
   		{
			if(textView.getText().length() <= 0)
			{
    			textView.setVisibility(View.GONE);
       			textView.requestLayout();
			}
   		}

   		// App support mail address
   		textView = (TextView) findViewById(R.id.info_appEmail);
   		if(textView != null)
   		{
			if(textView.getText().length() <= 0)
			{
    			textView.setVisibility(View.GONE);
       			textView.requestLayout();
			}
   		}

   		// Company web address
   		textView = (TextView) findViewById(R.id.info_companyWeb);
   		if(textView != null)
   		{
			if(textView.getText().length() <= 0)
			{
    			textView.setVisibility(View.GONE);
       			textView.requestLayout();
			}
   		}
   	}

   	/**
   	 * Opens the installed package file at ApplicationInfo.sourceDir, takes the modification time
   	 * of its classes.dex entry and formats it as year-month-day. Any failure, including a missing
   	 * entry, which makes ze null, ends in the catch and returns an empty string.
   	 */
   	@SuppressWarnings("deprecation")
	private String getBuildDate()
	{
		try
		{
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			long time = ze.getTime();
			return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
		}
		catch(Exception e)
		{
			return "";
		}
	}
   	
   	@Override
   	public void onConfigurationChanged(Configuration newConfig)
   	{
   		super.onConfigurationChanged(newConfig);
   	}

	@Override
	public void onClick(View v)
	{
		finish();
	}
	
	/**
	 * Compares the touch coordinates with the decor view's bounds and finishes when the point lies
	 * outside them on either axis; the event is still passed to the superclass afterwards.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		Window curWindow = getWindow();
		View view = curWindow.getDecorView();
		
		if((me.getX()<view.getLeft())||(me.getX()>view.getRight())) finish();
		if((me.getY()<view.getTop())||(me.getY()>view.getBottom())) finish();
		
		return super.onTouchEvent(me);
	}
}
