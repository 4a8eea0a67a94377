package se.lantatro.android.cards;

import android.content.Context;

import java.util.ArrayList;

/**
 * Parallel lists: backside names and ids share indices, and the three table lists share indices.
 * Any method that adds or moves an entry must change every list of its group in step.
 */
public class CardResources {
	private ArrayList<String>	mCardBacksideNames = new ArrayList<String>();
	private ArrayList<Integer>	mCardBacksideIds = new ArrayList<Integer>();
	private ArrayList<String>	mCardTableNames = new ArrayList<String>();
	private ArrayList<Integer>	mCardTableBuildTypes = new ArrayList<Integer>();
	private ArrayList<String>	mCardTableResourceIds = new ArrayList<String>();
	
	/**
	 * Creates a CardResources object and populates it with the default backside and table definitions.
	 * Note that if you want to add your own/custom card resource definitions you must subclass this class.
	 * @param context A valid application context used to get localised names
	 */
	public CardResources(Context context) {
		// Add default backsides
		putBackside(context.getString(R.string.card_backside_redPattern), 66);
		putBackside(context.getString(R.string.card_backside_bluePattern), 65);
		putBackside(context.getString(R.string.card_backside_purple), 56);
		putBackside(context.getString(R.string.card_backside_red), 57);
		putBackside(context.getString(R.string.card_backside_blue), 58);
		putBackside(context.getString(R.string.card_backside_darkBlue), 59);
		putBackside(context.getString(R.string.card_backside_smiley), 60);
		putBackside(context.getString(R.string.card_backside_dice), 61);
		
		// Add default tables
		putTable(context.getString(R.string.card_table_darkTree), 1, "dark_tree");
		putTable(context.getString(R.string.card_table_brownTree), 1, "brown_tree");
		putTable(context.getString(R.string.card_table_lightTree), 1, "light_tree");
		putTable(context.getString(R.string.card_table_oakTree), 1, "oak_tree");
		putTable(context.getString(R.string.card_table_birchTree), 1, "birch_tree");
		
		putTable(context.getString(R.string.card_table_gradientGreen), 0, "green");
		putTable(context.getString(R.string.card_table_gradientBlue), 0, "blue");
	}
	
	/**
	 * Sets a card backside, a visual representation of the card's back.
	 * @param name Name of backside
	 * @param id Unique id of backside.
	 */
	protected void putBackside(String name, int id) {
		mCardBacksideNames.add(name);
		mCardBacksideIds.add(id);
	}
	
	/**
	 * Sets a card table, the background of the surface on which you play.
	 * @param name Name of table
	 * @param type Type/style of table
	 * @param resourceId Resource ID string - the actual resource to use depends on type
	 */
	protected void putTable(String name, int type, String resourceId) {
		mCardTableNames.add(name);
		mCardTableBuildTypes.add(type);
		mCardTableResourceIds.add(resourceId);
	}

	/**
	 * Sets a card table to have top priority in lists, thus also making it the default background.
	 * @param name Name of table
	 * @param type Type/style of table
	 * @param resourceId Resource ID string - the actual resource to use depends on type
	 */
	protected void putTableFirst(String name, int type, String resourceId) {
		mCardTableNames.add(name);
		mCardTableBuildTypes.add(type);
		mCardTableResourceIds.add(resourceId);
		// Appending first grows each list by one. Shifting from the back then moves every entry up
		// one slot without overwriting any, which frees index 0. Example: [A,B] becomes [A,B,N],
		// then [A,A,B], then [N,A,B].
		for (int i = mCardTableNames.size() - 1; i > 0; --i) {
			mCardTableNames.set(i, mCardTableNames.get(i - 1));
			mCardTableBuildTypes.set(i, mCardTableBuildTypes.get(i - 1));
			mCardTableResourceIds.set(i, mCardTableResourceIds.get(i - 1));
		}
		mCardTableNames.set(0, name);
		mCardTableBuildTypes.set(0, type);
		mCardTableResourceIds.set(0, resourceId);
	}

	/**
	 * Sets a card table and inserts it in the priority list.
	 * @param name Name of table
	 * @param type Type/style of table
	 * @param resourceId Resource ID string - the actual resource to use depends on type
	 * @param afterId Position in priority list above which following tables are shifted down.
	 */
	protected void insertTable(String name, int type, String resourceId, int afterId) {
		mCardTableNames.add(name);
		mCardTableBuildTypes.add(type);
		mCardTableResourceIds.add(resourceId);
		for (int i = mCardTableNames.size() - 1; i > afterId; --i) {
			mCardTableNames.set(i, mCardTableNames.get(i - 1));
			mCardTableBuildTypes.set(i, mCardTableBuildTypes.get(i - 1));
			mCardTableResourceIds.set(i, mCardTableResourceIds.get(i - 1));
		}
		mCardTableNames.set(afterId, name);
		mCardTableBuildTypes.set(afterId, type);
		mCardTableResourceIds.set(afterId, resourceId);
		
	}
	
	/**
	 * Gets an array of back sides ranked by priority. First element has highest priority
	 * @return An array of back sides ranked by priority.
	 */
	public final String[] getCardBacksideNameArray() {
		// Returns a new array, so changing it leaves the lists untouched.
		return mCardBacksideNames.toArray(new String[mCardBacksideNames.size()]);
	}
	
	/**
	 * Gets unique ID of card backside. You should never need to access this directly,
	 * use this method to retrieve the ID in programming code.
	 * @param name Name of card backside
	 * @return Unique ID of card backside.
	 */
	public final int getCardBacksideId(String name) {
		// Names come from localised strings, so a name stored under another locale is not found
		// here. With duplicate names, indexOf returns the first.
		int index = mCardBacksideNames.indexOf(name);	// TODO: getIndex(name) for simplicity
		if (index >=0) {
			return mCardBacksideIds.get(index);
		}
		else {
			// An unknown name falls back to the first backside added, redPattern under the
			// defaults.
			return mCardBacksideIds.get(0);
		}
	}
	
	/**
	 * Gets an array of table names ranked by priority. First element has highest priority
	 * @return An array of table names ranked by priority.
	 */
	public final String[] getCardTableNameArray() {
		// Order is registration order unless putTableFirst moved an entry. Index 0 is the default
		// table.
		return mCardTableNames.toArray(new String[mCardTableNames.size()]);
	}
	/**
	 * Get type of card table. You should never need to access this directly.
	 * @param name Name of card table
	 * @return The build type.
	 */
	public final int getCardTableBuildType(String name) {
		int index = mCardTableNames.indexOf(name);	// TODO: getIndex(name) for simplicity
		if (index >= 0) {
			return mCardTableBuildTypes.get(index);
		}
		else {
			// An unknown name falls back to the first table, like the other lookups.
			return mCardTableBuildTypes.get(0);
		}
	}
	/**
	 * Get unique resource string ID of card table. You should never need to access this directly.
	 * @param name Name of card table
	 * @return The resource string ID.
	 */
	public final String getCardTableResourceId(String name) {
		int index = mCardTableNames.indexOf(name);	// TODO: getIndex(name) for simplicity
		if (index >= 0) {
			return mCardTableResourceIds.get(index);
		}
		else {
			return mCardTableResourceIds.get(0);
		}
	}
}
