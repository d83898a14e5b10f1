// Stand-in for the P2P camera SDK (not available here): the marker interface of a screen that
// listens to a device. The answers themselves come through com.sylato.BridgeService's interfaces.
package com.tutk.IOTC;

public interface IRegisterIOTCListener {
}
