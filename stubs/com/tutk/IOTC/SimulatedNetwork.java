// Stand-in for the simulated devices' side of the local network (not available here), over real
// UDP on this machine. Devices on the network answer the LAN search (com.sylato.util.
// DeviceSerachHelper). The camera not yet on a network (the first offline camera or doorbell of
// the settings file) runs its access point: it reports the Wi-Fi networks it sees (setting
// wifis=name:encryption,...) and takes the one to join (com.sylato.util.KeerperAPWiFiHelper). A
// camera that joined a network announces its UID to the app (com.sylato.util.UDPHelper) at the
// address of the system property lan.broadcast (the broadcast address by default).
package com.tutk.IOTC;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class SimulatedNetwork {
	static final int SEARCH_PORT = 24220, AP_PORT = 24230, ANNOUNCE_PORT = 24240, ANNOUNCE_ACK_PORT = 24242;
	private static boolean started;

	interface Answer {
		void answer(DatagramSocket socket, DatagramPacket request) throws IOException;
	}

	static synchronized void start() {
		if (started) return;
		started = true;
		serve(SEARCH_PORT, SimulatedNetwork::answerSearch);
		serve(AP_PORT, SimulatedNetwork::answerAccessPoint);
	}

	private static void serve(final int port, final Answer answer) {
		Thread thread = new Thread(() -> {
			try (DatagramSocket socket = new DatagramSocket(port)) {
				byte[] buffer = new byte[1024];
				while (true) {
					DatagramPacket request = new DatagramPacket(buffer, buffer.length);
					socket.receive(request);
					answer.answer(socket, request);
				}
			} catch (IOException e) {
				System.err.println("simulated network, port " + port + ": " + e);
			}
		}, "sim-udp-" + port);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Request "LANS". Each device on the network answers "LANR", its UID (32 bytes) and the
	 * little-endian shorts camera (1) or recorder (0), channel count, AP mode.
	 */
	private static void answerSearch(DatagramSocket socket, DatagramPacket request) throws IOException {
		if (request.getLength() < 4 || !"LANS".equals(text(request.getData(), 0, 4))) return;
		for (SimulatedDevice device : SimulatedDevice.all()) {
			if (!"online".equals(device.state)) continue;
			boolean nvr = "nvr".equals(device.kind);
			byte[] reply = new byte[42];
			put(reply, 0, "LANR", 4);
			put(reply, 4, device.uid, 32);
			putShort(reply, 36, nvr ? 0 : 1);
			putShort(reply, 38, Integer.parseInt(device.settings.getOrDefault("channels", nvr ? "4" : "1")));
			putShort(reply, 40, Integer.parseInt(device.settings.getOrDefault("apmode", "0")));
			socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
		}
	}

	/** The camera whose access point the phone can join: the first camera or doorbell not on a network. */
	public static SimulatedDevice accessPointDevice() {
		for (SimulatedDevice device : SimulatedDevice.all()) {
			if ("offline".equals(device.state) && !"nvr".equals(device.kind)) return device;
		}
		return null;
	}

	/**
	 * Little-endian short command at 0 of a 20-byte header. 1 asks for the Wi-Fi list: the answer
	 * has the count at 2 and 16 and from 20 one 36-byte entry a network (encryption short at 0,
	 * SSID at 4). 2 joins a network (SSID at 20, 32 bytes; key at 52, 64 bytes; encryption at 116).
	 */
	private static void answerAccessPoint(DatagramSocket socket, DatagramPacket request) throws IOException {
		SimulatedDevice device = accessPointDevice();
		byte[] data = request.getData();
		if (device == null || request.getLength() < 20) return;
		int command = Packet.byteArrayToShort_Little(data, 0);
		if (command == 1) {
			String[] wifis = wifis(device);
			byte[] reply = new byte[20 + 36 * wifis.length];
			putShort(reply, 0, 1);
			putShort(reply, 2, wifis.length);
			putShort(reply, 16, wifis.length);
			for (int i = 0; i < wifis.length; i++) {
				String[] wifi = wifis[i].split(":");
				putShort(reply, 20 + 36 * i, Integer.parseInt(wifi[1]));
				put(reply, 24 + 36 * i, wifi[0], 32);
			}
			socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
		} else if (command == 2 && request.getLength() >= 118) {
			joinWifi(device, text(data, 20, 32));
		}
	}

	private static String[] wifis(SimulatedDevice device) {
		String wifis = device.settings.getOrDefault("wifis", "");
		return wifis.isEmpty() ? new String[0] : wifis.split(",");
	}

	/** The device joins the network if it sees it (or by WPS), goes online and announces itself. */
	public static boolean joinWifi(SimulatedDevice device, String ssid) {
		for (String wifi : wifis(device)) {
			if (wifi.split(":")[0].equals(ssid)) {
				device.settings.put("ssid", ssid);
				device.state = "online";
				announce(device.uid);
				return true;
			}
		}
		return false;
	}

	/** Sends "Z" with the UID at 4 (20 bytes) until the app echoes it to port 24242, at most 20 times. */
	static void announce(final String uid) {
		Thread thread = new Thread(() -> {
			byte[] message = new byte[24];
			message[0] = 'Z';
			put(message, 4, uid, 20);
			try (DatagramSocket socket = ackSocket()) {
				socket.setBroadcast(true);
				socket.setSoTimeout(300);
				InetAddress to = InetAddress.getByName(System.getProperty("lan.broadcast", "255.255.255.255"));
				for (int i = 0; i < 20; i++) {
					socket.send(new DatagramPacket(message, message.length, to, ANNOUNCE_PORT));
					try {
						DatagramPacket echo = new DatagramPacket(new byte[1024], 1024);
						socket.receive(echo);
						if (echo.getData()[0] == 'Z') return;
					} catch (SocketTimeoutException e) {
						// not heard yet: announce again
					}
				}
			} catch (IOException e) {
				System.err.println("simulated network, announcement: " + e);
			}
		}, "sim-announce");
		thread.setDaemon(true);
		thread.start();
	}

	private static DatagramSocket ackSocket() throws SocketException {
		try {
			return new DatagramSocket(ANNOUNCE_ACK_PORT);
		} catch (SocketException e) {
			return new DatagramSocket();
		}
	}

	private static void put(byte[] data, int offset, String text, int length) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, length));
	}

	private static void putShort(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
	}

	private static String text(byte[] data, int offset, int length) {
		int end = offset;
		while (end < offset + length && data[end] != 0) end++;
		return new String(data, offset, end - offset, StandardCharsets.UTF_8);
	}
}
