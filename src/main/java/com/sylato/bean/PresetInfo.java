package com.sylato.bean;

/**
 * A PTZ preset position of a device: its index and name, and for a guard (watch) preset whether
 * the camera returns to it and after how many seconds.
 */
public class PresetInfo {
	private String presetName;
	private int presetIndex;
	private boolean guard;
	private int fgSwitch;
	private int wDelaySec;

	public String getPresetName() {
		return presetName;
	}

	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}

	public int getPresetIndex() {
		return presetIndex;
	}

	public void setPresetIndex(int presetIndex) {
		this.presetIndex = presetIndex;
	}

	public boolean isGuard() {
		return guard;
	}

	public void setGuard(boolean guard) {
		this.guard = guard;
	}

	public int getFgSwitch() {
		return fgSwitch;
	}

	public void setFgSwitch(int fgSwitch) {
		this.fgSwitch = fgSwitch;
	}

	public int getwDelaySec() {
		return wDelaySec;
	}

	public void setwDelaySec(int wDelaySec) {
		this.wDelaySec = wDelaySec;
	}
}
