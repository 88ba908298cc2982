/*
 * A fixed list of local games, built once when the class loads and read by index.
 */
package com.sp.sdk;

import com.google.android.gms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The games that the app knows locally, listed after the ads server's games.
 */
public class ItemGameManager {
	private static final List<ItemGame> itemList = new ArrayList<ItemGame>();

	static {
		ItemGame item;

		// The download link is a market: details page, and the bitmap is null because the icon
		// comes from the resource.
		item = new ItemGame("Example Game", "Try our other game",
				"market://details?id=com.example.game", null, R.drawable.game_icon_1);
		itemList.add(item);
		item = new ItemGame("Example Puzzle", "A puzzle a day",
				"market://details?id=com.example.puzzle", null, R.drawable.game_icon_2);
		itemList.add(item);
	}

	public static int getItemCount() {
		return itemList.size();
	}

	public static ItemGame getItemByIndex(int index) {
		// Valid indexes run from 0 to getItemCount() - 1; any other index throws
		// IndexOutOfBoundsException.
		return itemList.get(index);
	}
}
