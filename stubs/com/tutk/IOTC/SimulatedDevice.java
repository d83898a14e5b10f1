// Stand-in for the cameras and doorbells behind the P2P camera SDK (not available here): one
// simulated device, its kind and its state, read from the stand-in's settings file (devices.txt in
// stubs/, or the file the system property sim.devices names).
package com.tutk.IOTC;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimulatedDevice {
	public final String uid;
	public volatile String password;
	/** camera, doorbell or nvr */
	public final String kind;
	/** online, offline or asleep */
	public volatile String state;
	public final Map<String, String> settings = new HashMap<String, String>();
	public volatile int sleepTime;

	private static Map<String, SimulatedDevice> devices;

	SimulatedDevice(String[] fields) {
		uid = fields[0];
		password = fields[1];
		kind = fields[2];
		state = fields[3];
		for (int i = 4; i < fields.length; i++) {
			int eq = fields[i].indexOf('=');
			settings.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
		}
	}

	/** The device with this UID, or null when there is none. */
	public static synchronized SimulatedDevice get(String uid) {
		if (devices == null) {
			devices = new LinkedHashMap<String, SimulatedDevice>();
			String file = System.getProperty("sim.devices", "stubs/devices.txt");
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				for (String line; (line = reader.readLine()) != null;) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) continue;
					SimulatedDevice device = new SimulatedDevice(line.split("\\s+"));
					devices.put(device.uid, device);
				}
			} catch (IOException e) {
				throw new IllegalStateException("device settings " + file, e);
			}
		}
		return uid == null ? null : devices.get(uid);
	}

	/** The connection status a login with this password gets: 2 online, 6 offline, 8 wrong password, 12 asleep. */
	int login(String pwd) {
		if ("offline".equals(state)) return 6;
		if ("asleep".equals(state)) return 12;
		return password.equals(pwd) ? CPPPPIPCChannelManagement.ONLINE : 8;
	}

	/** Every device, in the order of the settings file. */
	public static synchronized Collection<SimulatedDevice> all() {
		get(null);
		return new ArrayList<SimulatedDevice>(devices.values());
	}
}
