/*
 * Filters a collection in place, keeping only the items whose text matches a search key.
 */
package com.prirator.mm.util;

import android.text.TextUtils;

import com.prirator.mm.common.view.sortlistview.CharacterParser;

import java.util.Iterator;

public class UtilSearch {

	public static interface Search {
		public String text();
	}

	/**
	 * Keeps an item if its lowercased text(), its getSelling form or its getSellingAbb form
	 * contains the lowercased key; any other item is removed through the iterator. The iterator
	 * must therefore support remove. A null or empty key leaves the collection unchanged.
	 */
	public static <T extends Search> void search(Iterable<T> lists, String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		key = key.toLowerCase();
		Iterator<T> iterator = lists.iterator();
		CharacterParser characterParser = CharacterParser.getInstance();
		while (iterator.hasNext()) {
			T t = iterator.next();
			String text = t.text().toLowerCase();
			// The parser is only consulted when the plain text does not already match.
			if (!text.contains(key)) {
				String selling = characterParser.getSelling(text).toLowerCase();
				if (!selling.contains(key)) {
					String sellingAbb = characterParser.getSellingAbb(text).toLowerCase();
					if (!sellingAbb.contains(key)) {
						iterator.remove();
					}
				}
			}
		}
	}
}
