package com.sylato.util;

import android.os.Handler;

import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.Packet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

/**
 * Searches the LAN for devices: sends "LANS" to the search port of the LAN broadcast address (the
 * system property lan.broadcast, the broadcast address by default) and posts each answer, until
 * stopListenSearch, as message what 17 with a LanSerchNVRResult. An answer is "LANR", the UID (32
 * bytes) and the little-endian shorts camera (1) or recorder (0), channel count, AP mode.
 */
public class DeviceSerachHelper {
	public static final int SEARCHLAN_SUCCESS = 17;
	private final int port;
	private volatile DatagramSocket mSocket;

	public DeviceSerachHelper(int port) {
		this.port = port;
	}

	public void setCallBackAndStartListenSearch(final Handler handler) {
		stopListenSearch();
		final DatagramSocket socket;
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			LogHelper.d("LAN search: " + e.getMessage());
			return;
		}
		mSocket = socket;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					socket.setBroadcast(true);
					byte[] request = "LANS".getBytes(StandardCharsets.US_ASCII);
					InetAddress to = InetAddress.getByName(System.getProperty("lan.broadcast", "255.255.255.255"));
					socket.send(new DatagramPacket(request, request.length, to, port));
					byte[] buffer = new byte[256];
					while (mSocket == socket) {
						DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
						socket.receive(answer);
						if (answer.getLength() < 42 || buffer[0] != 'L' || buffer[3] != 'R') continue;
						String uid = StringUtils.getStringFromByte(Arrays.copyOfRange(buffer, 4, 36));
						handler.obtainMessage(SEARCHLAN_SUCCESS, new LanSerchNVRResult(uid,
								Packet.byteArrayToShort_Little(buffer, 36), Packet.byteArrayToShort_Little(buffer, 38),
								Packet.byteArrayToShort_Little(buffer, 40))).sendToTarget();
					}
				} catch (IOException e) {
					LogHelper.d("LAN search ended: " + e.getMessage());
				} finally {
					socket.close();
				}
			}
		}).start();
	}

	public void stopListenSearch() {
		DatagramSocket socket = mSocket;
		mSocket = null;
		if (socket != null) socket.close();
	}
}
