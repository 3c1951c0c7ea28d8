package com.pritevo.sdk;

import java.util.Dictionary;

/**
 * 拿到订单后由渠道拉起支付
 */
public interface IPay {
	/**
	 * @param orderId
	 *            服务器生成的订单号
	 * @param extra
	 *            订单返回的额外参数
	 */
	void StartPay(String orderId, Dictionary<String, String> extra);
}
