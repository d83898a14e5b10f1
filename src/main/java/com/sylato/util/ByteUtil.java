package com.sylato.util;

import android.graphics.Bitmap;

/**
 * Byte conversions of pictures.
 */
public class ByteUtil {

	/**
	 * The bitmap as YUV 4:2:0 planar (I420): the Y plane, then U and V at half width and height.
	 * Null for a missing or recycled bitmap.
	 */
	public static byte[] get420(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) return null;
		int w = bitmap.getWidth() & ~1, h = bitmap.getHeight() & ~1;
		if (w == 0 || h == 0) return null;
		int[] argb = new int[w * h];
		bitmap.getPixels(argb, 0, w, 0, 0, w, h);
		byte[] yuv = new byte[w * h * 3 / 2];
		int u = w * h, v = u + u / 4;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = argb[y * w + x];
				int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
				yuv[y * w + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
				if ((y & 1) == 0 && (x & 1) == 0) {
					yuv[u++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
					yuv[v++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
				}
			}
		}
		return yuv;
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : Math.min(255, value);
	}
}
