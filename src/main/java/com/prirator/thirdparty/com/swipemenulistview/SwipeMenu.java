/*
 * Holds the ordered buttons of one swipe row. Items keep the order of addMenuItem calls, and a
 * button's index in this list is the index reported when it is tapped.
 */
package com.prirator.thirdparty.com.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one SwipeMenuListView row, in order from left to right. A SwipeMenuCreator
 * fills it; the index of an item is passed to OnMenuItemClickListener.
 */
public class SwipeMenu {

    /**
     * getMenuItems hands out this live list, so changes made through it alter the menu itself.
     */
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
