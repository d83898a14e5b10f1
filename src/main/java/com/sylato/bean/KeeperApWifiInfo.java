/*
 * A plain holder for a Wi-Fi name, its encryption type and a selection flag.
 */
package com.sylato.bean;

public class KeeperApWifiInfo {
	/***选中的wifi名字***/
	public String mWifiName ;
	/***加密方式***/
	public int dwEncType ;
	/***是否被选中***/
	public boolean isSelect ;
}
