/*
 * Runs the game on each carrier's SIM without a gateway, and checks which carrier SDK handles an
 * order and what the game records. order clears the record, orders an item, settles, and compares
 * the calls in order. The SDK stubs take a queued answer for the next order; with none queued, the
 * order fails.
 */
package wb.gc.xppl.kxppl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.provider.Settings;

import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.chinaMobile.MobileAgent;
import com.unicom.dcLoader.Utils;

import java.util.Arrays;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OperatorTest extends GameTest {
	private void order(int item, String... calls) throws Exception {
		received.clear();
		bubbleDragon.enterOrder(item);
		settle();
		assertEquals(Arrays.asList(calls), received);
	}

	@Test
	public void chinaMobileBuysBySms() throws Exception {
		launch("46000");
		SMSPurchase.answerNextOrder(SMSPurchase.PAID);
		// Item 3 is price 1000 with paycode MM_CODE_1000. The answer code 1001 is the last field
		// of the log entry, which comes before orderSuccess.
		order(3, "commitOrderLog(6, MM_CODE_1000, 1000, 2, 1001)", "orderSuccess()");
		assertEquals("MM_CODE_1000", SMSPurchase.getInstance().lastPaycode);
		// Nothing is queued this time, so the order fails with 2.
		order(3, "orderFailedOrCancel(2)");
		SMSPurchase.answerNextOrder(1201);
		// Answer 1201 is reported as 3 rather than 2.
		order(3, "orderFailedOrCancel(3)");
		// Item 10 is price 1, sent as MM_CODE_1.
		order(10, "orderFailedOrCancel(2)");
		assertEquals("MM_CODE_1", SMSPurchase.getInstance().lastPaycode);
	}

	@Test
	public void chinaUnicomBuysThroughWoStore() throws Exception {
		launch("46001");
		assertTrue(received.contains("setOperatorType(2)"));
		Utils.getInstances().answerNextPay(9);
		order(3, "commitOrderLog(5, WO_CODE_1000, 1000, 2, 9)", "orderSuccess()");
		assertEquals("WO_CODE_1000", Utils.getInstances().lastPaycode);
		// Without a queued answer, Utils logs 2 and the order fails with 2; answer 3 is reported
		// as 3.
		order(3, "commitOrderLog(5, WO_CODE_1000, 1000, 2, 2)", "orderFailedOrCancel(2)");
		Utils.getInstances().answerNextPay(3);
		order(10, "commitOrderLog(5, WO_CODE_1, 1, 2, 3)", "orderFailedOrCancel(3)");
	}

	@Test
	public void chinaTelecomBuysThroughEgame() throws Exception {
		launch("46003");
		assertTrue(received.contains("setOperatorType(3)"));
		EgamePay.answerNextPay(EgamePay.PAID);
		// A paid order logs an empty last field, and an unanswered one logs -1.
		order(3, "commitOrderLog(13, EGAME_CODE_1000, 1000, 2, )", "orderSuccess()");
		assertEquals("EGAME_CODE_1000", EgamePay.lastPayInfo.get("toolsAlias"));
		order(3, "commitOrderLog(13, EGAME_CODE_1000, 1000, 2, -1)", "orderFailedOrCancel(2)");
		EgamePay.answerNextPay(EgamePay.CANCELLED);
		order(10, "commitOrderLog(13, EGAME_CODE_1, 1, 2, )", "orderFailedOrCancel(3)");
	}

	@Test
	public void airplaneModeStopsTheOrderBeforeAnySdk() throws Exception {
		bubbleDragon game = launch("46000");
		// With airplane mode on, the game shows a toast and stops before the SMS SDK, so no
		// paycode is recorded.
		Settings.System.putInt(game.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		SMSPurchase.getInstance().lastPaycode = null;
		order(3);
		assertEquals("请关闭飞行模式再尝试支付", ShadowToast.getTextOfLatestToast());
		assertNull(SMSPurchase.getInstance().lastPaycode);
	}

	@Test
	public void unlistedOperatorHasNothingToSell() throws Exception {
		// 31026 is in none of PurchaseConfig's lists, so no carrier applies and the sold-out toast
		// is shown.
		launch("31026");
		order(3, "orderFailedOrCancel(2)");
		assertEquals("此价格的礼包已经卖完！请选择其他礼包", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksFirst() throws Exception {
		bubbleDragon game = launch("46000");
		bubbleDragon.exit();
		settle();
		// The negative button leaves the game running; the positive button finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(game.isFinishing());
		bubbleDragon.exit();
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void moreGamesRunsOnTheUiThread() throws Exception {
		launch("46000");
		CheckTool.moreCalls.clear();
		bubbleDragon.getMoreGamesOnOff();
		settle();
		// Robolectric runs the main looper on the test thread, so this shows that CheckTool was
		// called on the UI thread.
		assertEquals(Arrays.asList(Thread.currentThread()), CheckTool.moreCalls);
	}

	@Test
	public void serviceAndSoldOutShowTheirToasts() throws Exception {
		launch("46000");
		bubbleDragon.hxkf();
		settle();
		assertEquals("后续开放，敬请期待", ShadowToast.getTextOfLatestToast());
		bubbleDragon.noneOrder(1);
		settle();
		assertEquals("抱歉,礼包已卖完", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventsAndLifecycleReachMobileAgent() throws Exception {
		launch("46000");
		bubbleDragon.getEvent("level", "3");
		settle();
		controller.pause().resume();
		// The launch itself produces the first onResume.
		assertEquals(Arrays.asList("onResume", "onEvent level 3", "onPause", "onResume"),
				MobileAgent.calls);
	}

	@Test
	public void qpayIsConfirmedOffChinaMobileOnly() throws Exception {
		launch("46000");
		received.clear();
		bubbleDragon.confirmQpay();
		settle();
		setSim("46001");
		bubbleDragon.confirmQpay();
		settle();
		// A 46000 SIM confirms false, and a 46001 SIM confirms true.
		assertEquals(Arrays.asList("confirmIsQpay(false)", "confirmIsQpay(true)"), received);
	}
}
