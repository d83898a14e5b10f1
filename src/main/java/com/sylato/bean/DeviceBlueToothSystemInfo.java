package com.sylato.bean;

/**
 * The state of a device's Bluetooth system.
 */
public class DeviceBlueToothSystemInfo {
}
