package com.sylato.bean;

import java.io.Serializable;

/**
 * A device's IP settings as it reports them: each address as four numbers and as text, and
 * whether the device takes them from DHCP.
 */
public class DevIpInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean fgDhcp;
	public int ipAddress1, ipAddress2, ipAddress3, ipAddress4;
	public int subNetMask1, subNetMask2, subNetMask3, subNetMask4;
	public int gateway1, gateway2, gateway3, gateway4;
	public int dns1, dns2, dns3, dns4;
	public String ipAddressStr = "", subNetMaskStr = "", gatewayStr = "", dnsStr = "";

	public DevIpInfo() {
	}

	/** A copy of the settings; an empty one when there are none yet. */
	public DevIpInfo(DevIpInfo other) {
		if (other == null) return;
		fgDhcp = other.fgDhcp;
		ipAddress1 = other.ipAddress1; ipAddress2 = other.ipAddress2; ipAddress3 = other.ipAddress3; ipAddress4 = other.ipAddress4;
		subNetMask1 = other.subNetMask1; subNetMask2 = other.subNetMask2; subNetMask3 = other.subNetMask3; subNetMask4 = other.subNetMask4;
		gateway1 = other.gateway1; gateway2 = other.gateway2; gateway3 = other.gateway3; gateway4 = other.gateway4;
		dns1 = other.dns1; dns2 = other.dns2; dns3 = other.dns3; dns4 = other.dns4;
		ipAddressStr = other.ipAddressStr; subNetMaskStr = other.subNetMaskStr;
		gatewayStr = other.gatewayStr; dnsStr = other.dnsStr;
	}
}
