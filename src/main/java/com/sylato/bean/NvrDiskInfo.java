package com.sylato.bean;

/**
 * The disks of an NVR as it reports them.
 */
public class NvrDiskInfo {
}
