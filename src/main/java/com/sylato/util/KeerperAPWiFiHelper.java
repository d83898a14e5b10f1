package com.sylato.util;

import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Talks to a camera's own access point at ipString over UDP. startWork asks for the Wi-Fi
 * networks the camera sees and posts each answer, until stopListen, as message what 1111 with
 * the reply bytes; sendWifiConfig tells it the network to join. A request is a 20-byte header
 * with the command as a little-endian short at 0 (1 Wi-Fi list, 2 join: SSID at 20, 32 bytes;
 * key at 52, 64 bytes; encryption short at 116).
 */
public class KeerperAPWiFiHelper {
	public static final int GET_WIFI_SUCCESS = 1111;
	static final int PORT = 24230;
	public String ipString;
	private Handler mHandler;
	private volatile DatagramSocket mSocket;

	public void setmHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void startWork() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DatagramSocket socket = mSocket;
				boolean listening = socket != null;
				byte[] request = new byte[20];
				request[0] = 1;
				try {
					if (!listening) {
						socket = new DatagramSocket();
						mSocket = socket;
					}
					send(socket, request);
					if (!listening) receive(socket);
				} catch (IOException e) {
					LogHelper.d("AP Wi-Fi list ended: " + e.getMessage());
				} finally {
					if (!listening && socket != null) socket.close();
				}
			}
		}).start();
	}

	private void receive(DatagramSocket socket) throws IOException {
		byte[] buffer = new byte[2048];
		while (mSocket == socket) {
			DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
			socket.receive(reply);
			if (mHandler != null) {
				mHandler.obtainMessage(GET_WIFI_SUCCESS, Arrays.copyOf(buffer, reply.getLength())).sendToTarget();
			}
		}
	}

	/** Sends on the caller's thread: not the main one. */
	public void sendWifiConfig(String ssid, String key, int encType) {
		byte[] request = new byte[118];
		request[0] = 2;
		byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
		byte[] password = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(name, 0, request, 20, Math.min(name.length, 32));
		System.arraycopy(password, 0, request, 52, Math.min(password.length, 64));
		request[116] = (byte) encType;
		request[117] = (byte) (encType >> 8);
		try {
			DatagramSocket socket = new DatagramSocket();
			try {
				send(socket, request);
			} finally {
				socket.close();
			}
		} catch (IOException e) {
			LogHelper.d("AP Wi-Fi setup: " + e.getMessage());
		}
	}

	private void send(DatagramSocket socket, byte[] request) throws IOException {
		socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(ipString), PORT));
	}

	public void stopListen() {
		DatagramSocket socket = mSocket;
		mSocket = null;
		if (socket != null) socket.close();
	}
}
