package se.lantatro.android.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.lantatro.android.game.Score;

/**
 * Best scores, highest first, padded with default items so a new list always holds mMaxItems
 * entries.
 */
public class Highscore {
	private static int					mMaxItems = 10;
	private Vector<HighscoreItem>		data;

	// Instances are created with the methods load or reset
	public static void setMaxItems(int maxItems) {
		mMaxItems = maxItems;
	}

	/**
	 * Gets a new, empty highscore list. WARNING: Overwrites (resets) any previous highscore list.
	 * @param context Application context
	 * @param highscoreFile String filename of highscore list to reset
	 * @return A valid highscore
	 */
	public static Highscore reset(Context context, String highscoreFile) {
		Highscore highscore = new Highscore();
		
		highscore.save(context, highscoreFile);
		
		return highscore;
	}
	/**
	 * Gets a loaded highscore list from file (if it exists, otherwise an empty one is returned as result of a reset) 
	 * @param context Application context
	 * @param highscoreFile String filename of highscore list to load
	 * @return A valid highscore
	 */
	public static Highscore load(Context context, String highscoreFile) {
		Highscore highscore = new Highscore();
		ObjectInputStream ois;
		try {
            FileInputStream fis = context.openFileInput(highscoreFile);
            ois = new ObjectInputStream(fis);
		}
		catch (Exception e) {
			// Any failure to open, including a missing file, overwrites the file with a default
			// list.
			return reset(context, highscoreFile);
		}
        Object retObj;
        try {
			retObj = ois.readObject();
			// save ends the stream with null, and reading stops there.
			while (retObj != null) {
				HighscoreItem item = (HighscoreItem)retObj;
				if (item != null) {
					// Loaded items are inserted into a list already full of defaults. Each one
					// pushes out the lowest entry, so the size stays mMaxItems.
					highscore.insertItem(item);
				}
				retObj = ois.readObject();
			}
			ois.close();
        }
        catch (Exception e) {
        	try {
        		ois.close();
        	} catch (IOException e2) {
        	}
        }
        
        // After a read error, the items inserted before it are kept.
        return highscore;
	}
	
	/**
	 * Saves highscore list to file
	 * @param context Application context
	 * @param highscoreFile String filename of highscore list to save
	 */
	public void save(Context context, String highscoreFile) {
		try (FileOutputStream fos = context.openFileOutput(highscoreFile, Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
	        for (int i = 0; i < data.size(); ++i) {
				oos.writeObject(data.elementAt(i));
	        }
	        // Terminator that load relies on to stop reading.
	        oos.writeObject(null);
		} catch (IOException e) {
		}
	}
	
	private Highscore() {
		data = new Vector<HighscoreItem>();
		for (int i = 0; i < mMaxItems; ++i) {
			data.add(HighscoreItem.createDefaultItem());
		}
	}
	
	/**
	 * Inserts a score into highscore list.
	 * @param item Item containing a valid high score instance
	 * @return Returns place in list, starting with 0. -1 if score not in highscore.
	 */
	public int insertItem(HighscoreItem item) {
		int place = -1;
		if (item != null) {
			int i = 0;
			for (; i < data.size(); ++i) {
				// The item goes in just before the first entry it beats.
				if (item.greaterThan(data.get(i))) {
					data.insertElementAt(item, i);	// Insert new high score in list
					break;
				}
			}
	        // i reaches the size only when no entry was beaten; after an insert the list has
	        // grown, so i is below it.
	        if (i != data.size()) {
	        	place = i;	// Only show place in top list to player
	        }
	        // Drops the lowest entry after an insert. If mMaxItems has grown, Vector.setSize pads
	        // the list with null.
	        data.setSize(mMaxItems);	// Ensure there are not more than maxItems items in highscore list
		}
		
		return place;
	}
	
	/**
	 * @param score Score containing a valid high score instance
	 * @return Returns place in list, starting with 0. -1 if score is not in highscore.
	 */
	public int getHighscorePlace(Score score) {
		for (int i = 0; i < data.size(); ++i) {
			// Returns the place the score would take, without changing the list.
			if (score.greaterThan(data.get(i).getScore())) {
				return i;	// Only show place in top list to player
			}
        }
        return -1;	// Only show place in top list to player
	}
	
	/**
	 * Get amount of items in high score list.
	 * @return amount of items in high score list.
	 */
	public int getNumItems() {
		return data.size();
	}
	/**
	 * Get an item in the high score list.
	 * @param index The index of the item in high score list
	 * @return Highscore item at specified index. Null if index is outside of bounds.
	 */
	public HighscoreItem getItem(int index) {
		if (index >= 0 && index < data.size()) {
			return data.get(index);
		}
		else {
			return null;
		}
	}

}
