package com.sylato.widget;

/**
 * Fills the menu a row of a SlidingMenuListView shows when it is swiped open.
 */
public interface SlidingMenuCreator {
	void create(SlidingMenu menu);
}
