/*
 * Listens on a UDP port in a background thread for a datagram whose first byte is 'Z', echoes it
 * to the sender's port 24242, and passes the 20 bytes at offset 4 to the registered Handler as a
 * UID. Call setCallBack before StartListen: with no Handler, a 'Z' packet is neither echoed nor
 * reported, and listening goes on. The listener thread and StopListen share the socket and the two
 * Boolean flags. StopListen ends a blocked receive by closing the socket.
 */
package com.sylato.util;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDPHelper {

    public static final int HANDLER_MESSAGE_BIND_ERROR = 0x1;
    public static final int HANDLER_MESSAGE_RECEIVE_MSG = 0x2;
    InetAddress mInetAddress;
    /**
     * Static, so each new instance replaces the lock that the listener of every instance acquires
     * and releases.
     */
    private static WifiManager.MulticastLock lock;
    public Boolean IsThreadDisable = false;// 指示监听线程是否终止
    public Boolean isStartListen = false;// 是否开始接收本频道信息
    DatagramSocket datagramSocket = null;
    public int port;
    public Handler mHandler;

    public UDPHelper(int port, WifiManager wm) {
        super();
        this.port = port;
        lock = wm.createMulticastLock("UDPwifi");
    }

    public void setCallBack(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * 接收线程
     */
    public void StartListen() {
        // The isStartListen guard stops a second call from starting a second listener. Clearing
        // IsThreadDisable lets a listener that StopListen ended be started again.
        if (isStartListen) {
            LogHelper.e("", "准备接收数据接收中，StartListen返回");
            return;
        }
        isStartListen = true;
        IsThreadDisable = false;
        new Thread(new Runnable() {

            public void run() {
                // 数据缓冲区
                byte[] inBuff = new byte[1024];

                try {
                    try {
                        // The socket is created unbound so that SO_REUSEADDR is set before the
                        // bind below takes effect.
                        datagramSocket = new DatagramSocket(null);
                        datagramSocket.setReuseAddress(true);
                        datagramSocket.bind(new InetSocketAddress(port));
                        LogHelper.e("test", "准备接收数据 port=" + port);
                    } catch (Exception e) {
                        // 绑定失败时改用固定端口
                        port = 24240;
                        datagramSocket = new DatagramSocket(port + 4);
                        LogHelper.e("test", "准备接收数据=" + port + e.getLocalizedMessage());
                    }

                    datagramSocket.setBroadcast(true);

                    DatagramPacket datagramPacket = new DatagramPacket(inBuff, inBuff.length);

                    LogHelper.v("test", "准备接收数据.....1..");
                    // 接收数据
                    while (!IsThreadDisable) {
                        LogHelper.v("test", "准备接收数据....111.2..");
                        // The multicast lock is held while receive blocks, so Wi-Fi keeps
                        // delivering broadcast and multicast datagrams; it is released after each
                        // packet, and in the finally block when the loop ends without one.
                        lock.acquire();
                        // A closed socket ends the loop: the flag is set, so the while test fails.
                        if (datagramSocket != null && datagramSocket.isClosed()) {
                            IsThreadDisable = true;
                            continue;
                        } else {
                            datagramSocket.receive(datagramPacket);
                            lock.release();
                            // getData returns the whole reused 1024-byte buffer, not just the
                            // bytes received, so the echo below sends only getLength bytes of it
                            // to port 24242 on the sender.
                            byte[] data = datagramPacket.getData();
                            LogHelper.v("test", "准备接收数据.....2..");
                            // Only datagrams whose first byte is 'Z' are acted on. Other datagrams
                            // are dropped, and the loop waits for the next one.
                            if (data[0] == 'Z') {
                                LogHelper.v("test", "准备接收数据....3...data[0]=" + data[0] + "=====" + mHandler);
                                // 回复消息
                                if (mHandler != null) {

                                    // 发送回复
                                    DatagramPacket dataPacket = new DatagramPacket(data, datagramPacket.getLength(), datagramPacket
                                            .getAddress(), 24242);

                                    datagramSocket.send(dataPacket);
                                    byte[] uidBytes = new byte[20];
                                    // The UID comes from offsets 4 to 23 of the full 1024-byte
                                    // buffer, so the copy stays in range even when the packet is
                                    // shorter.
                                    System.arraycopy(data, 4, uidBytes, 0, 20);
                                    Bundle mBundle = new Bundle();
                                    Message mMessage = new Message();
                                    mMessage.what = HANDLER_MESSAGE_RECEIVE_MSG;
                                    mBundle.putString("UID", StringUtils.getStringFromByte(uidBytes));
                                    // Every report carries the fixed value 65535 under the
                                    // "ablitity" key.
                                    mBundle.putInt("ablitity", 65535);
                                    mMessage.setData(mBundle);
                                    mHandler.sendMessage(mMessage);
                                    // The thread stops after the first handled 'Z' packet, so
                                    // StartListen must be called again to catch another.
                                    break;
                                }
                            }
                        }
                    }

                } catch (SocketException se) {
                    // Reached when the fallback bind fails, or when StopListen closes the socket
                    // while receive blocks. So a normal stop also sends HANDLER_MESSAGE_BIND_ERROR
                    // if a Handler is set.
                    LogHelper.e("test", "2222eeeeport=" + port + se.getLocalizedMessage());
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(HANDLER_MESSAGE_BIND_ERROR);
                    }
                } catch (Exception se) {
                    se.printStackTrace();
                    IsThreadDisable = true;
                    LogHelper.e("test", "333eeeeport=" + port + se.getLocalizedMessage());
                } finally {
                    // Releases the lock when the loop ended while holding it, as when receive
                    // threw or the closed-socket branch exited.
                    if (lock.isHeld()) {
                        lock.release();
                    }
                    if (datagramSocket != null) {
                        datagramSocket.close();
                        LogHelper.e("test", "4444444eeeeport=" + port);
                        datagramSocket = null;
                        isStartListen = false;
                    }

                }
                isStartListen = false;
            }
        }).start();
        // Blocks the calling thread for 1000 ms after the listener starts, whatever the bind
        // outcome.
        SystemClock.sleep(1000);
    }

    /**
     * 停止线程
     */
    public void StopListen() {
        // Closing the socket makes a blocked receive throw, which ends the thread through the
        // handlers above. The flags alone would not wake it.
        IsThreadDisable = true;
        isStartListen = false;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        LogHelper.v("test", "停止接收接收数据.....<<<<======..");
    }
}
