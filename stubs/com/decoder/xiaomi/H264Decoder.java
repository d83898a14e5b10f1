// Stand-in for the native H.264 decoder (not available here): decodes the simulated devices'
// frames (com.tutk.IOTC.SimulatedStream) into a picture whose band moves with the frame number.
package com.decoder.xiaomi;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tutk.IOTC.Packet;
import com.tutk.IOTC.SimulatedStream;

public class H264Decoder {
	private int width;
	private int height;
	private int number;

	/** False for data that is not a frame. */
	public boolean decode(byte[] data, int length, long timestamp) {
		if (data == null || length < SimulatedStream.HEADER || data[0] != 'S' || data[1] != 'I' || data[2] != 'M'
				|| data[3] != 'V') {
			return false;
		}
		width = Packet.byteArrayToShort_Little(data, 4) & 0xffff;
		height = Packet.byteArrayToShort_Little(data, 6) & 0xffff;
		number = Packet.byteArrayToInt_Little(data, 8);
		return true;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Paints the last decoded frame: a dark picture with a light band that moves a step a frame. */
	public void toBitmap(Bitmap bitmap) {
		bitmap.eraseColor(Color.rgb(40, 60, 90));
		int bandWidth = Math.max(1, bitmap.getWidth() / 8);
		int left = (number * bandWidth / 2) % bitmap.getWidth();
		int right = Math.min(bitmap.getWidth(), left + bandWidth);
		int[] pixels = new int[(right - left) * bitmap.getHeight()];
		java.util.Arrays.fill(pixels, Color.rgb(230, 200, 80));
		bitmap.setPixels(pixels, 0, right - left, left, 0, right - left, bitmap.getHeight());
	}

	public void release() {
	}
}
