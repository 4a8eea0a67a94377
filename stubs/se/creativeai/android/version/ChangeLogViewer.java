// Stand-in for the maker's version library (not served by any registry): the change log dialog.
package se.creativeai.android.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Shows the app's version name in a plain dialog; OK closes it and tells the listener.
 */
public class ChangeLogViewer {

	private final Activity mActivity;
	private final ChangeLogListener mListener;

	public ChangeLogViewer(Activity activity, ChangeLogListener listener)
	{
		mActivity = activity;
		mListener = listener;
	}

	public void loadAndShowChangeLog()
	{
		String versionName;
		try
		{
			versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			versionName = "";
		}

		new AlertDialog.Builder(mActivity)
			.setTitle("Version " + versionName)
			.setMessage("The changes of each version would be listed here.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					mListener.onChangeLogClosed();
				}
			})
			.show();
	}
}
