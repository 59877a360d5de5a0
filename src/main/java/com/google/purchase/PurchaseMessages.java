/*
 * Maps numeric return codes to user-facing prompt texts. The table is built on the first
 * getMessage call and reused afterwards; many codes share one prompt text. For codes above 104,
 * except 1001, the code is appended to the text; unknown codes get a fixed undefined-error text.
 */
package com.google.purchase;

import java.util.HashMap;

/**
 * All members are static, so callers use getMessage without creating an instance.
 */
public final class PurchaseMessages {

	/**
	 * 弹出掉网提示常量
	 */
	private static String netFailMessage = "尊敬的用户，网络连接失败，暂时无法购买。返回码：";
	/**
	 * 弹出系统初始化失败提示常量
	 */
	private static String initFailMessage = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
	/**
	 * 弹出网络未连接提示常量
	 */
	private static String netNotConnectedMessage = "尊敬的用户，网络未连接，暂时无法购买。返回码：";
	/**
	 * 弹出非中国移动用户提示常量
	 */
	private static String nonChinaMobileMessage = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	/**
	 * 弹出设备不支持GSM信息提示常量
	 */
	private static String nonGsmMessage = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
	/**
	 * 弹出网络超时提示常量
	 */
	private static String netTimeoutMessage = "尊敬的用户，网络连接超时，请重新购买。返回码:";
	/**
	 * 弹出业务已暂停提示常量
	 */
	private static String suspendedMessage = "尊敬的用户，该业务已暂停，暂时无法订购。返回码:";
	/**
	 * 弹出用户本月消费金额已累计超过月限额提示常量
	 */
	private static String monthlyLimitMessage = "尊敬的用户，您本月消费的金额已累计超过月限额，暂时无法订购。返回码:";
	/**
	 * 弹出网络环境提示常量
	 */
	private static String networkSecurityMessage = "尊敬的用户，网络环境安全，请支付。返回码:";
	/**
	 * 弹出订购过于频繁提示常量
	 */
	private static String tooFrequentMessage = "尊敬的用户，您订购太频繁，请稍后再试！返回码:";
	/**
	 * 
	 * 弹出所订商品数量超出限制提示常量
	 */
	private static String quantityLimitMessage = "尊敬的用户，您所订购商品的数量超出限制，请重新订购。返回码:";
	/**
	 * 弹出用户今天消费的金额已累计超过今日限额提示常量
	 */
	private static String dailyLimitMessage = "尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:";
	/**
	 * 弹出话费余额不足提示常量
	 */
	private static String insufficientBalanceMessage = "尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码";
	/**
	 * 弹出输入验证码错误提示常量
	 */
	private static String captchaErrorMessage = "尊敬的用户，验证码输入错误，请重新订购。返回码:";
	/**
	 * 弹出输入支付密码错误提示常量
	 */
	private static String payPasswordErrorMessage = "尊敬的用户，支付密码错误，请重新输入。返回码：";
	/**
	 * 弹出手机SIM卡变更提示常量
	 */
	private static String simChangedMessage = "尊敬的用户，由于您手机SIM卡变更，请你重新订购。返回码：";
	/**
	 * 弹出短信验证码错误提示常量
	 */
	private static String smsCaptchaErrorMessage = "尊敬的用户，短信验证码输入错误，支付失败。返回码:";
	/**
	 * 弹出商品不存在提示常量
	 */
	private static String productNotExistMessage = "尊敬的用户，该商品不存在，暂时无法订购。返回码:";
	/**
	 * 弹出短信发送超时提示常量
	 */
	private static String smsTimeoutMessage = "尊敬的用户，短信发送超时，暂时无法购买。返回码：";
	/**
	 * 话费支付成功后的通知提示常量
	 */
	private static String paymentSmsNoticeMessage = "尊敬的用户，话费支付成功后将以短信的方式通知您";
	/**
	 * 弹出订单生成失败提示常量
	 */
	private static String orderFailMessage = "尊敬的用户，订单生成失败，暂时无法购买。返回码：";
	/**
	 * 弹出非中国移动用户提示常量
	 */
	private static String nonChinaMobileSimMessage = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	/**
	 * Stays null until the first getMessage call fills it. Keys are autoboxed Integer return codes
	 * and values are prompt Strings.
	 */
	private static HashMap messageTable = null;

	/**
	 * 根据传入的返回码，返回提示消息。
	 * 
	 * @param msgId 返回码
	 * @return 提示消息
	 */
	public static String getMessage(int msgId) {
		// The puts run only while the table is still null, so later calls just read it.
		if (messageTable == null) {
			messageTable = new HashMap();
			// Codes 100 to 104 are success or status results. Their texts carry no return-code
			// label because getMessage returns codes at or below 104 unchanged.
			messageTable.put(100, new String("初始化成功"));// 返回码100-初始化成功
			messageTable.put(101, new String("查询成功"));
			messageTable.put(102, new String("尊敬的用户，商品购买成功"));// 返回码102-商品购买成功
			messageTable.put(103, new String("退订成功"));// 返回码103-退订成功
			messageTable.put(104, new String("尊敬的用户，该商品已经购买。"));// 返回码104-商品已购买
			// Most failure codes share netFailMessage, so the user sees the same sentence and only
			// the appended code tells them apart; for example, 210 yields that text followed by
			// "210".
			messageTable.put(121, new String(netFailMessage));
			messageTable.put(210, new String(netFailMessage));
			messageTable.put(211, new String(netFailMessage));
			messageTable.put(212, new String(netFailMessage));
			messageTable.put(214, new String(netFailMessage));
			messageTable.put(213, new String(netFailMessage));
			messageTable.put(215, new String(netFailMessage));
			messageTable.put(221, new String(netFailMessage));
			messageTable.put(218, new String(netFailMessage));
			messageTable.put(219, new String(netFailMessage));
			messageTable.put(216, new String(netFailMessage));
			messageTable.put(217, new String(netFailMessage));
			messageTable.put(220, new String(netFailMessage));
			// The initialization and validation codes (112, 113, 116 to 120, 200, 300) share
			// initFailMessage. PurchaseHandler dispatches 113 when initialization fails.
			messageTable.put(120, new String(initFailMessage));// 返回码120-系统初始化异常
			messageTable.put(110, new String(netNotConnectedMessage));// 返回码110-网络未连接
			messageTable.put(111, new String(nonChinaMobileMessage));// 返回码111-非中国移动用户
			messageTable.put(112, new String(initFailMessage));// 返回码112-IMSI缺失
			messageTable.put(113, new String(initFailMessage));// 返回码113-accMD5校验失败
			messageTable.put(114, new String(nonGsmMessage));// 返回码114-非GSM用户
			messageTable.put(115, new String(netTimeoutMessage));// 返回码115-网络超时
			messageTable.put(116, new String(initFailMessage));// 返回码116-读取Metadata失败
			messageTable.put(300, new String(initFailMessage));// 返回码300-请在程序入口申请所有权限
			messageTable.put(117, new String(initFailMessage));// 返回码117-渠道号AppID合法性校验失败
			messageTable.put(118, new String(initFailMessage));// 返回码118-程序包名合法性校验
			messageTable.put(119, new String(initFailMessage));// 返回码119-程序签名合法性校验
			messageTable.put(200, new String(initFailMessage));// 返回码200-支付网关初始化失败，请重新初始化
			messageTable.put(501, new String(netFailMessage));// 返回码501 - 联网失败
			messageTable.put(502, new String(netFailMessage));// 返回码502 - 拼串失败
			messageTable.put(503, new String(netFailMessage));// 返回码503 - 签名失败
			messageTable.put(504, new String(netFailMessage));// 返回码504 - 组报文失败
			messageTable.put(505, new String(netFailMessage));// 返回码505 - 响应报文错误
			// Code 0 is below 104, so it is returned as is: the caller gets a text ending in the
			// return-code label with no number after it.
			messageTable.put(0, "尊敬的用户，支付失败，暂时无法购买。返回码：");
			messageTable.put(506, new String(netFailMessage));// 返回码506 - JSonobject解析异常
			messageTable.put(507, new String(netFailMessage));// 返回码507 -
																// Jsonobject保存异常
			messageTable.put(508, new String(netFailMessage));// 返回码508 - 未找到对应的商品列表
			messageTable.put(509, new String(netFailMessage));// 返回码509 -
																// 打开对应网站失败
			messageTable.put(510, new String(netFailMessage));// 返回码510 -
																// 没有找到对应渠道
			messageTable.put(511, new String(netFailMessage));// 返回码511 -
																// 获得对应类别应用列表失败
			messageTable.put(512, new String(netFailMessage));// 返回码512 -
																// 获得推荐应用列表失败
			messageTable.put(240, new String(networkSecurityMessage));
			messageTable.put(241, new String(netFailMessage));
			messageTable.put(242, new String(netFailMessage));
			messageTable.put(243, new String(netFailMessage));
			// Code 244 uses its own literal text rather than one of the shared fields.
			messageTable.put(244, "尊敬的用户，数据校验失败，暂时无法购买。返回码：");
			messageTable.put(245, new String(netFailMessage));
			// Codes 246 and 247 have distinct prompts, for a suspended service and a missing
			// product.
			messageTable.put(246, new String(suspendedMessage));
			messageTable.put(247, new String(productNotExistMessage));
			messageTable.put(248, new String(netFailMessage));
			messageTable.put(249, new String(netFailMessage));// 返回码249 -
																// 异常订单取消失败
			messageTable.put(250, new String(netFailMessage));// 返回码250 -
																// 异常订单查询失败
			messageTable.put(251, new String(netFailMessage));// 返回码251 -
																// 订单取消失败
			messageTable.put(252, new String(netFailMessage));// 返回码252 -
																// 订单查询异常
			messageTable.put(253, new String(netFailMessage));// 返回码253 -
																// 获取渠道全部商品异常
			messageTable.put(254, new String(simChangedMessage));// 返回码254 -
																	// SIM卡变更
			messageTable.put(255, new String(netFailMessage));// 返回码255 -
																// 不支持的IMSI码
			messageTable.put(256, new String(netFailMessage));// 返回码256 -
																// 商品编号为空
			messageTable.put(257, new String(netFailMessage));// 返回码257 -
																// 网关信息不完整
			messageTable.put(258, new String(netFailMessage));// 返回码258 -
																// 组装密文失败
			messageTable.put(259, new String(netFailMessage));// 返回码259 -
																// tms地址加载错误
			messageTable.put(260, new String(netFailMessage));// 返回码260 -
																// 订单重复提交
			messageTable.put(261, new String(tooFrequentMessage));// 返回码261 -
																	// 下载请求过于频繁！返回码
			messageTable.put(262, new String(netFailMessage));// 返回码262 -
																// SMS回调空指针
			messageTable.put(263, new String(netFailMessage));// 返回码263 -
																// 用户请求非法
			messageTable.put(264, new String(netFailMessage));// 返回码264 -
																// 服务器繁忙
			messageTable.put(265, new String(networkSecurityMessage));
			// Codes 266 and 417 both map to quantityLimitMessage.
			messageTable.put(266, new String(quantityLimitMessage));// 返回码266
																	// - 数量超限
			messageTable.put(267, new String(netFailMessage));// 返回码267 -
																// convertCurring请求错误
			messageTable.put(268, new String(netFailMessage));// 返回码268 -
																// convertCurring逻辑错误
			messageTable.put(269, new String(netFailMessage));
			// The daily-limit prompt belongs to 270; the monthly-limit prompt is registered
			// separately under 274.
			messageTable.put(270, new String(dailyLimitMessage));// 返回码270 -
																	// 超过本日购买额度
			messageTable.put(271, new String(insufficientBalanceMessage));
			messageTable.put(272, new String(netFailMessage));// 返回码272 -
																// 支付网关初始化失败
			messageTable.put(273, new String(netFailMessage));
			messageTable.put(274, new String(monthlyLimitMessage));
			messageTable.put(400, new String(netFailMessage));// 返回码400 - 参数异常
			// 401 is the code PurchaseHandler dispatches when a payment is cancelled; since it is
			// above 104, the result is this text followed by "401".
			messageTable.put(401, new String("支付结果，取消支付"));// 返回码401 - 回调Callback
			messageTable.put(402, new String(netFailMessage));// 返回码402 -
																// 解析交易影响json数据异常
			messageTable.put(403, new String(captchaErrorMessage));// 返回码403
																	// - 输入验证码
																	// 错误
			messageTable.put(404, new String(payPasswordErrorMessage));// 返回码404
																		// 输入支付密码错误
			messageTable.put(405, new String(netFailMessage));// 返回码405 -
																// 重复提交
			messageTable.put(406, new String(netFailMessage));// 返回码406 -
																// SIM卡变动
			messageTable.put(408, new String(netFailMessage));// 返回码408 -
																// 网关临时错误，请稍后再试！
			messageTable.put(409, new String(netFailMessage));// 返回码409 -
																// 不存在此次操作！
			messageTable.put(410, new String(netFailMessage));// 返回码410 -
																// 订单状态有误！
			messageTable.put(411, new String(netFailMessage));// 返回码411 -
																// 交易订单号有误！
			messageTable.put(412, new String(netFailMessage));// 返回码412 -
																// 银行账户有误！
			messageTable.put(413, new String(netFailMessage));// 返回码413 - 月限额有误！
			messageTable.put(414, new String(netFailMessage));// 返回码414 -
																// 地址信息有误！
			messageTable.put(415, new String(netFailMessage));// 返回码415 -
																// 客户通知有误！
			messageTable.put(416, new String(netFailMessage));// 返回码416 -
																// 风险信息有误！
			messageTable.put(417, new String(quantityLimitMessage));// 返回码417 - 接口数量超限！
			messageTable.put(418, new String(netFailMessage));// 返回码418 -
																// 交易完成但支付系统处理异常！
			messageTable.put(419, new String(netFailMessage));// 返回码419 -
																// 请求重试次数达上限！
			messageTable.put(420, new String(smsCaptchaErrorMessage));
			messageTable.put(421, new String(netFailMessage));
			// The 230 to 233 group is registered after 421, but the order of puts has no effect
			// because lookup is by key.
			messageTable.put(230, new String(netFailMessage));// 返回码230 -
																// 移动基地改版异常
			messageTable.put(231, new String(netFailMessage));// 返回码231 -
																// 移动获取当前业务异常
			messageTable.put(232, new String(netFailMessage));// 返回码232 -
																// 移动TOKEN失效
			messageTable.put(233, new String(netFailMessage));// 返回码233 -
																// 移动获取随机认证号异常
			messageTable.put(1214, new String(smsTimeoutMessage));
			// 1001 is the only code getMessage returns without the number appended, which matches
			// its text having no return-code label.
			messageTable.put(1001, new String(paymentSmsNoticeMessage));
			messageTable.put(1213, new String(orderFailMessage));
			// 1100 and 111 produce identical text through two fields with the same content.
			messageTable.put(1100, new String(nonChinaMobileSimMessage));
		}

		String msg = (String) messageTable.get(msgId);
		// A null lookup means the code is not in the table, so control falls to the
		// undefined-error text.
		if (messageTable.get(msgId) != null) {
			// 1001 must be tested before the greater-than-104 branch; otherwise its notice would
			// get "1001" appended.
			if (msgId == 1001) {
				return (String) messageTable.get(msgId);
			} else if (msgId > 104) {
				msg = (String) messageTable.get(msgId) + msgId;
				return msg;
			} else {
				msg = (String) messageTable.get(msgId);
				return msg;
			}
		}
		// Codes absent from the table, such as 107, 407 or any negative value, get this fixed text
		// with no code attached.
		return "未定义错误";
	}
}
