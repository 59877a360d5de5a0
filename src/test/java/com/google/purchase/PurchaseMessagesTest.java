/*
 * Checks PurchaseMessages texts for several codes. Code 270 has its number inside the text, and an
 * unknown code such as 999 gets a generic text.
 */
package com.google.purchase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PurchaseMessagesTest {
	@Test
	public void messageRules() {
		assertEquals("尊敬的用户，话费支付成功后将以短信的方式通知您", PurchaseMessages.getMessage(1001));
		assertEquals("尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:270",
				PurchaseMessages.getMessage(270));
		assertEquals("尊敬的用户，支付失败，暂时无法购买。返回码：", PurchaseMessages.getMessage(0));
		assertEquals("尊敬的用户，该商品已经购买。", PurchaseMessages.getMessage(104));
		assertEquals("未定义错误", PurchaseMessages.getMessage(999));
	}
}
