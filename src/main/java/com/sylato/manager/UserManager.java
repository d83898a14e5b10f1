package com.sylato.manager;

/**
 * Holds the app's user account. There is always a user: before any login it is a logged-out one.
 */
public class UserManager {
	private static UserManager instance;
	private User mUser;

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public User getUser() {
		if (mUser == null) {
			mUser = new User();
		}
		return mUser;
	}

	public void setUser(User user) {
		this.mUser = user;
	}

	public static class User {
		private boolean login;

		public boolean isLogin() {
			return login;
		}

		public void logout() {
			login = false;
		}
	}
}
