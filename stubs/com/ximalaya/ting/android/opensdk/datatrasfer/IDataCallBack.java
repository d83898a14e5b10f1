// Stand-in for the online music catalogue SDK (not available here): the answer to a request.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
	void onSuccess(T result);

	void onError(int code, String message);
}
