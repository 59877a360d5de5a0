/*
 * Runs the game against a local QpayGateway and checks the QPay path. It covers the price list and
 * config loaded at launch, the order request, the order dialog, each pay mode's pay request, and
 * what the game records for each result. The helpers order item 3, price 1000, and pick an entry
 * in the order dialog. lastRequest reads the gateway's newest request.
 */
package wb.gc.xppl.kxppl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.google.payment.PayUtils;
import com.google.purchase.PurchaseMessages;
import com.google.purchase.RepeatService;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QpayTest extends GameTest {
	private AlertDialog orderDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Orders price 1000 and returns the order dialog, with the game's record cleared. */
	private AlertDialog orderDialogFor1000() throws Exception {
		bubbleDragon.enterOrder(3);
		settle();
		// Cleared after ordering, so only what follows the dialog choice is compared.
		received.clear();
		return orderDialog();
	}

	private void orderAndChoose(int item) throws Exception {
		shadowOf(orderDialogFor1000()).clickOnItem(item);
		settle();
	}

	private String lastRequest() {
		return gateway.requests.get(gateway.requests.size() - 1);
	}

	@Test
	public void modeTwoOrdersTheListedPriceThroughTheOrderDialog() throws Exception {
		startGateway();
		launch("46000");
		// The config from startGateway gives mode 2, and both listed prices were loaded.
		assertEquals(2, PayUtils.config.mode);
		assertEquals(2, bubbleDragon.priceList.size());
		bubbleDragon.enterOrder(3);
		settle();
		assertEquals(0, bubbleDragon.payType);
		// The imsi parameter is empty here; the web pay test shows it filled once a permission and
		// subscriber id are set. Project 7 comes from setting 16.
		assertEquals("order?appid=YOUR_QPAY_APP_ID&project=7&imsi=&paycode=QP_CODE_1000&price=1000",
				lastRequest());
		// The first dialog shown is a progress dialog, already dismissed by the time the order
		// dialog appears.
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
		// 1000 fen divided by 100.0 gives 10.0 in the title.
		assertEquals("金币礼包 10.0元", shadowOf(orderDialog()).getTitle());
	}

	@Test
	public void gatewayDownLeavesPurchasesToTheOperator() throws Exception {
		launch("46000");
		// With no gateway the config request fails and mode stays 0, and the order goes to the SMS
		// SDK with MM_CODE_1000.
		assertEquals(0, PayUtils.config.mode);
		assertTrue(bubbleDragon.priceList.isEmpty());
		SMSPurchase.getInstance().lastPaycode = null;
		bubbleDragon.enterOrder(3);
		settle();
		assertEquals("MM_CODE_1000", SMSPurchase.getInstance().lastPaycode);
	}

	@Test
	public void aPriceMissingFromTheListIsNotOrdered() throws Exception {
		startGateway();
		launch("46000");
		received.clear();
		// Item 2's price is not among the gateway's two prices, so no order request is made and
		// failure is reported twice.
		bubbleDragon.enterOrder(2);
		settle();
		assertEquals(Arrays.asList("orderFailedOrCancel(2)", "orderFailedOrCancel(2)"), received);
		for (String request : gateway.requests)
			assertFalse(request.startsWith("order?"));
	}

	@Test
	public void eachPayModePaysThroughTheGateway() throws Exception {
		startGateway();
		launch("46000");
		gateway.setPaid(true);
		// Item 0 is the first list entry, pay mode 4.
		orderAndChoose(0);
		assertEquals("pay?OrderId=Q1&Paymode=4", lastRequest());
		// The paid answer's code 102 gives orderSuccess before the log entry, the reverse of the
		// carrier path's order.
		assertEquals(Arrays.asList("orderSuccess()", "commitOrderLog(0, QPAY, 1000, 2, 102)"), received);
		assertEquals("尊敬的用户，商品购买成功", ShadowToast.getTextOfLatestToast());
		gateway.setPaid(false);
		// Indexed by dialog item: items 1 to 3 pay in modes 2, 1 and 3.
		int[] modes = { 4, 2, 1, 3 };
		for (int item = 1; item < 4; item++) {
			orderAndChoose(item);
			// Each order gets the next order id from the gateway; item 0 used Q1, so these are Q2
			// to Q4.
			assertEquals("pay?OrderId=Q" + (item + 1) + "&Paymode=" + modes[item], lastRequest());
			// An unpaid answer carries code 271, reported as failure 2, with that code's message
			// as the toast.
			assertEquals(Arrays.asList("orderFailedOrCancel(2)", "commitOrderLog(0, QPAY, 1000, 2, 271)"),
					received);
			assertEquals(PurchaseMessages.getMessage(271), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void webPaySendsTheImsiAndPayDataWhenTheImsiIsKnown() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// With a readable subscriber id the pay extra is non-empty, so the web item takes the 225
		// route and sends extra and data.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSubscriberId("460001234567890");
		startGateway();
		launch("46000");
		orderAndChoose(3);
		// data is the gateway's order answer, URL-encoded.
		assertEquals("pay?OrderId=Q1&Paymode=3&extra=460001234567890&data="
				+ URLEncoder.encode("{\"OrderId\":\"Q1\"}", "UTF-8"), lastRequest());
	}

	@Test
	public void cancelInTheOrderDialogReports401() throws Exception {
		startGateway();
		launch("46000");
		orderDialogFor1000().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Cancelling posts message 2, which the game reports as failure 3 and logs with 401.
		assertEquals(Arrays.asList("orderFailedOrCancel(3)", "commitOrderLog(0, QPAY, 1000, 2, 401)"),
				received);
		assertEquals("支付结果，取消支付401", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gatewayFailingDuringAnOrderIsANetworkFailure() throws Exception {
		startGateway();
		launch("46000");
		gateway.stop();
		// Cleared so stopGateway does not stop it a second time.
		gateway = null;
		received.clear();
		bubbleDragon.enterOrder(3);
		settle();
		// The order request fails, so the 160 message carries 121, which the game logs and shows.
		assertEquals(Arrays.asList("orderFailedOrCancel(2)", "commitOrderLog(0, QPAY, 1000, 2, 121)"),
				received);
		assertEquals(PurchaseMessages.getMessage(121), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushOffersBecomeNotifications() throws Exception {
		// The gateway serves this one offer and afterwards holds none.
		startGateway("{\"title\":\"限时礼包\",\"content\":\"金币半价\"}");
		launch("46000");
		// Created directly, so onCreate asks for an offer at once.
		Robolectric.buildService(RepeatService.class).create();
		settle();
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(
				NotificationManager.class);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("限时礼包", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("金币半价", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// the next ask finds the gateway holding none
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(30));
		// Thirty minutes equals REPEAT_DELAY, so the second poll fires, and settle waits for its
		// thread to finish.
		settle();
		assertEquals("push?appid=YOUR_QPAY_APP_ID", lastRequest());
		// There is still one notification, because an answer without a title shows nothing.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}
}
