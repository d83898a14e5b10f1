package com.sylato.util;

import com.sylato.bean.DeviceInfo;
import com.sylato.fragment.MainCameraFragment;

import java.util.Collections;
import java.util.Comparator;

/**
 * Orders the device list.
 */
public class CameraDataUtil {

	/** Online devices first, then by name; the order within equal devices is kept. */
	public static void sortCamera() {
		Collections.sort(MainCameraFragment.DeviceList, new Comparator<DeviceInfo>() {
			@Override
			public int compare(DeviceInfo a, DeviceInfo b) {
				if (a.online != b.online) return a.online ? -1 : 1;
				String na = a.nickName == null ? "" : a.nickName, nb = b.nickName == null ? "" : b.nickName;
				return na.compareToIgnoreCase(nb);
			}
		});
	}
}
