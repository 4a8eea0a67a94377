package se.lantatro.android.game;

/** Resources for the game. */
public final class R
{
	public static final class string
	{
		public static final int app_name = 0x7f0c0020;
	}

	public static final class layout
	{
		public static final int main = 0x7f0a0024;
	}

	public static final class drawable
	{
		public static final int game_background = 0x7f070072;
		public static final int ic_launcher = 0x7f070076;
	}
}
