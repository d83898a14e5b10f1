package com.sylato.bean;

/**
 * A photo or video of a device in the phone's storage.
 */
public class ImageInfo {
	public String name;
	public String path;
	public String uri;
	public long lastModified;
	public DeviceInfo device;
	public boolean isRecordImage;
}
