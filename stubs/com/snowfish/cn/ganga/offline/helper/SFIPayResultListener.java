// Stand-in for the snowfish channel SDK: the result of a payment.
package com.snowfish.cn.ganga.offline.helper;

public interface SFIPayResultListener {
	void onSuccess(String result);

	void onFailed(String result);

	void onCanceled(String result);
}
