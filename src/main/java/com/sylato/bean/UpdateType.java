package com.sylato.bean;

import java.io.Serializable;

/**
 * A device's answer about firmware that it can be updated to.
 */
public class UpdateType implements Serializable {
	private static final long serialVersionUID = 1L;
}
