/*
 * Base class for tests that launch the game activity bubbleDragon under Robolectric, with a chosen
 * SIM operator and optionally a local QpayGateway. Each test starts from reset static state.
 * settle runs after every step so that the SDK's background threads and the main looper have both
 * gone quiet before the next assertion.
 */
package wb.gc.xppl.kxppl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.chinaMobile.MobileAgent;
import com.google.payment.PayUtils;
import com.google.payment.QpayGateway;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches bubbleDragon as Android does, on a SIM of the given operator, after the static state of
 * an earlier launch is cleared as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * The two price points the gateway serves, 1000 and 300 fen, each with its own paycode.
	 */
	protected static final String PRICES = "[{\"price\":1000,\"username\":\"qpay\",\"desc\":\"金币礼包\","
			+ "\"paycode\":\"QP_CODE_1000\"},{\"price\":300,\"username\":\"qpay\",\"desc\":\"体力礼包\","
			+ "\"paycode\":\"QP_CODE_300\"}]";
	/**
	 * The same static list ShadowBubbleDragon records game callbacks into, so newProcess clears it
	 * before each test.
	 */
	protected final List<String> received = ShadowBubbleDragon.received;
	protected ActivityController<bubbleDragon> controller;
	protected QpayGateway gateway;

	@Before
	public void newProcess() {
		received.clear();
		MobileAgent.calls.clear();
		bubbleDragon.purchase = null;
		bubbleDragon.priceList = null;
		// A fresh Config has mode 0, which the tests without a gateway expect.
		PayUtils.config = new PayUtils.Config();
	}

	@After
	public void stopGateway() {
		// Tests that stop the gateway themselves set it to null so it is not stopped twice.
		if (gateway != null)
			gateway.stop();
	}

	/** Project 7 in setting 16, and a gateway that holds its config (mode 2, gift tag 5). */
	protected void startGateway(String... offers) throws Exception {
		gateway = new QpayGateway("7", "{\"mode\":2,\"giftTag\":5,\"giftOnOff\":1,\"auditOnOff\":0}",
				PRICES, offers);
		gateway.start();
		// Setting 16 is the project id that PrefsHelper reads; 7 matches the project the gateway
		// was given.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("16", 7).commit();
	}

	protected void setSim(String mccMnc) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator(mccMnc);
	}

	/** The gateway's answers to onCreate are in before the game's looper first runs. */
	protected bubbleDragon launch(String mccMnc) throws Exception {
		setSim(mccMnc);
		controller = Robolectric.buildActivity(bubbleDragon.class).create();
		// Settling right after create lets the gateway's answers to onCreate land before start and
		// resume run.
		settle();
		controller.start().postCreate(null).resume().visible();
		settle();
		return controller.get();
	}

	/** Runs the main looper until it and the SDK's background requests are done, with no answer left unread. */
	protected void settle() throws Exception {
		// At most 500 rounds with 10 ms sleeps, about 5 seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			if (!sdkThreadRunning()) {
				// The looper is idled only when no SDK thread runs. Both checks then repeat,
				// because idling can start new threads and a finishing thread can post more
				// messages.
				shadowOf(getMainLooper()).idle();
				if (!sdkThreadRunning() && shadowOf(getMainLooper()).isIdle())
					return;
			}
			Thread.sleep(10);
		}
		fail("the SDK's background work did not end");
	}

	/** The SDK's background requests run on threads that it leaves unnamed. */
	private static boolean sdkThreadRunning() {
		// Threads made with new Thread(Runnable) get the default names Thread-0, Thread-1 and so
		// on, so any such thread in the process counts, not only the SDK's.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Thread-"))
				return true;
		return false;
	}
}
