package com.sylato.manager.callbackif;

/**
 * A device told the phone that its users changed (type: what changed).
 */
public interface Push_UserInofChangeInterface {
	void push_UserInfoChange(int type);
}
