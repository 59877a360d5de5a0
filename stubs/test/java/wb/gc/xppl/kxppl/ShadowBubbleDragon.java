/*
 * Under Robolectric, bubbleDragon's static methods listed here run this code instead: each call is
 * printed and appended to received as its name with its arguments, and does nothing more.
 */
package wb.gc.xppl.kxppl;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game library libcocos2dcpp: records and prints each call of bubbleDragon's
 * native methods with its arguments.
 */
@Implements(bubbleDragon.class)
public class ShadowBubbleDragon extends ShadowActivity {
	public static final List<String> received = new ArrayList<String>();

	private static void receive(String call) {
		System.out.println("game side received: " + call);
		received.add(call);
	}

	@Implementation
	protected static void orderFailedOrCancel(int productIndex) {
		receive("orderFailedOrCancel(" + productIndex + ")");
	}

	@Implementation
	protected static void orderSuccess() {
		receive("orderSuccess()");
	}

	@Implementation
	protected static void getGiftTag(int giftTag) {
		receive("getGiftTag(" + giftTag + ")");
	}

	@Implementation
	protected static void moreGamesOnOff(int tag1) {
		receive("moreGamesOnOff(" + tag1 + ")");
	}

	@Implementation
	protected static void enterLayer() {
		receive("enterLayer()");
	}

	@Implementation
	protected static void setOperatorType(int mType) {
		receive("setOperatorType(" + mType + ")");
	}

	@Implementation
	protected static void commitOrderLog(int result, String contentid, int cost, int dockingid,
			String vcode) {
		receive("commitOrderLog(" + result + ", " + contentid + ", " + cost + ", " + dockingid
				+ ", " + vcode + ")");
	}

	@Implementation
	protected static void confirmIsQpay(boolean result) {
		receive("confirmIsQpay(" + result + ")");
	}
}
