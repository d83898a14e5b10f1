package com.sylato.manager.callbackif;

import com.sylato.bean.FingerLockBean;

/**
 * Results of the finger lock user requests, as FingerLockUserManagerCallback forwards them.
 */
public interface FingerLockUserManagerInterface {
	void getFingerLockUsersList(boolean result, FingerLockBean fingerLockBean);

	void addFingerLockUser(boolean result, int userid);

	void editFingerLockUser(boolean result);

	void delFingerLockUser(boolean result);
}
