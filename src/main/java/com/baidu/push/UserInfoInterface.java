package com.baidu.push;

import com.sylato.bean.SmartHomeUserInfo;
import com.sylato.bean.tempUser;

/**
 * A device's answers about its users. getUserListback brings one user a call with isComplete
 * false, then a call with isComplete true once the list is complete. temporaryAuthenticationCode
 * brings the invitation code of a new user, ret -213 when the device has no room for one more.
 */
public interface UserInfoInterface {
	void getUserListback(SmartHomeUserInfo user, boolean isComplete);

	void delUserback(boolean success);

	void editUserback(boolean success);

	void createUserback(boolean success);

	void applicationCovered();

	void temporaryAuthenticationCode(String code, int ret);

	void applyforLoginback(tempUser userInfo);

	void applyforLoginback(boolean success);

	void exitUser(boolean success);

	void applyforLoginbackSHUI(SmartHomeUserInfo userInfo);

	void qrCodeTimeOut(boolean success);

	void newUserLoginSuccess();

	void createTempUserback(tempUser userInfo);
}
