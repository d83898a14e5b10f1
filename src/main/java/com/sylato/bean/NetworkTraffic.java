package com.sylato.bean;

/**
 * The mobile data used since the count was last reset, in bytes, and whether its monitoring is
 * suspended.
 */
public class NetworkTraffic {
	public static long UploadTraffic;
	public static long DownloadTraffic;
	public static boolean isSuspendMonitoring;
}
