// Stand-in for the maker's version library (not served by any registry): told when the change log closes.
package se.creativeai.android.version;

public interface ChangeLogListener {

	public void onChangeLogClosed();
}
