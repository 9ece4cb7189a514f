/*
 * Single-method callback interface: implementers receive a SwipeMenu in create and return nothing.
 */
package com.prirator.thirdparty.com.swipemenulistview;

/**
 * SwipeMenu creator
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
