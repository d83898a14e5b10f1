package com.sylato.bean;

/**
 * A tab of the live view's settings menu: its title and icon.
 */
public class VelbeVoLiveViewTopMenu {
	private final String menuName;
	private final int menuImageId;

	public VelbeVoLiveViewTopMenu(String menuName, int menuImageId) {
		this.menuName = menuName;
		this.menuImageId = menuImageId;
	}

	public String getMenuName() {
		return menuName;
	}

	public int getMenuImageId() {
		return menuImageId;
	}
}
