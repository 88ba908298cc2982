package com.d3.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pack list lazily. The constructor replaces the static itemList every time it runs.
 */
public class ItemManager {
	private static ItemManager itemManager = null;
	public static List<Item> itemList = null;

	private static final String sdktestma = "-1408891301";

	public ItemManager() {
		itemList = new ArrayList<Item>();
		Item item;

		//coins
		item = new Item("coins15", "coins15", "297", 4, "15000 Coins", 1);
		itemList.add(item);
		item = new Item("coins33", "coins33", "301", 10, "33000 Coins", 2);
		itemList.add(item);
		item = new Item("coins72", "coins72", "301", 20, "72000 Coins", 2);
		itemList.add(item);
		item = new Item("coins234", "coins234", "301", 59, "234000 Coins", 2);
		itemList.add(item);
		item = new Item("coins420", "coins420", "301", 99, "420000 Coins", 2);
		itemList.add(item);

	}

	/**
	 * The static lookups below need this to have run first, because itemList starts null.
	 */
	public static ItemManager getInstance() {
		if (itemManager == null) {
			itemManager = new ItemManager();
		}
		return itemManager;
	}

	/**
	 * An unmatched name returns the first pack, coins15, rather than null. A null name throws.
	 */
	public static Item getItemByName(String name) {
		for (int i = 0; i < itemList.size(); i++) {
			Item item = itemList.get(i);
			if (name.equals(item.getName())) {
				return item;
			}
		}
		return itemList.get(0);
	}

	/**
	 * Several packs share pay code 301, so looking up 301 returns the first of them, coins33.
	 */
	public static Item getItemByPayCodeDK(String payCode) {
		for (int i = 0; i < itemList.size(); i++) {
			Item item = itemList.get(i);
			if (payCode.equals(item.getPayCodeDK())) {
				return item;
			}
		}
		return itemList.get(0);
	}

	public static Item getItemByPayCodeMM(String payCode) {
		for (int i = 0; i < itemList.size(); i++) {
			Item item = itemList.get(i);
			if (payCode.equals(item.getPayCodeMM())) {
				return item;
			}
		}
		return itemList.get(0);
	}
}
