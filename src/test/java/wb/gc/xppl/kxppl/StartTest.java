/*
 * Starts the gateway, launches with operator code 46000, then checks that the SMS billing SDK got
 * its app id and the exact order of calls recorded in received.
 */
package wb.gc.xppl.kxppl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startsOnChinaMobileWithSmsAndQpay() throws Exception {
		startGateway();
		launch("46000");
		assertEquals("MM_APPID_PLACEHOLDER", SMSPurchase.getInstance().appId);
		// getGiftTag(0) from the SMS SDK's init, getGiftTag(5) from QPay's
		assertEquals(Arrays.asList("getGiftTag(0)", "setOperatorType(1)", "getGiftTag(5)"), received);
	}
}
