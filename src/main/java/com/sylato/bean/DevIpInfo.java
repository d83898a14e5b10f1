package com.sylato.bean;

import java.io.Serializable;

/**
 * A device's IP settings as it reports them.
 */
public class DevIpInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
