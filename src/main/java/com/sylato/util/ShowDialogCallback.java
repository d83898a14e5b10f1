package com.sylato.util;

/**
 * Answer of ActivityHelper.showDialog: complete is true for OK, false for cancel.
 */
public interface ShowDialogCallback {
	void callback(boolean complete);
}
