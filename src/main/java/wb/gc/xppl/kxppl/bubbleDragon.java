/*
 * Hosts a Cocos2d-x game and connects it to several payment SDKs. Native game code calls the
 * static entry points such as enterOrder, exit, confirmQpay and getEvent. These store any
 * arguments in static fields and post a numbered message to the shared static iapHandler. onCreate
 * must run first: it creates that handler, reads the IMSI and project id, and initialises Qpay. It
 * then sets up SMS, WoStore or TelEgame according to the operator string. Results go back to the
 * game through the native methods, and runNativeCallback maps a result type to the matching one.
 */
package wb.gc.xppl.kxppl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.google.offers.OffersManager;
import com.google.payment.PayUtils;
import com.google.payment.PrefsHelper;
import com.google.purchase.OrderInfo;
import com.google.purchase.PayCallback;
import com.google.purchase.Purchase;
import com.google.purchase.config.PurchaseConfig;

import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class bubbleDragon extends Cocos2dxActivity {
	private FeeInfo feeInfo = new FeeInfo();
	private Context context;
	private SmsListener smsListener;
	private SMSPurchase smsPurchase = null;
	
	/**
	 * Entry index-1 belongs to product index 1..10, and selectProduct multiplies it by 100 to get
	 * the price.
	 */
	private final int[] feeTable = { 3, 6, 10, 15, 30, 29, 20,18,15,10 };
	/**
	 * Static, so the index set by selectProduct is still there when orderBySms reads it later,
	 * even from another instance.
	 */
	private static int productIndex;
	public static int price;
	static {
		productIndex = 0;
		isReady = false;
		flag = false;
		// Loading the library in the static initializer binds the native methods before any of
		// them can be called.
		System.loadLibrary("cocos2dcpp");
	}
	public static OffersManager offersManager;
	public static int payType;
    public  static  String orderInfo;
	public static boolean flag;
	
	private PayCallback payCallback;
	public static boolean isReady;
	//电信定价点的价格 
	public static 	List priceList;
	private QpayListener qpayListener;
	private String imsi;
	private int mProjectId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		// Must be set before any static entry point runs, because they all call
		// iapHandler.sendMessage without a null check.
		iapHandler = new IAPHandler(this);
		Log.v("zsh", "onCreate");
		offersManager = OffersManager.getInstance();
		offersManager.setContext(this);
		System.out.println("发送消息");
		PurchaseConfig.activity = this;
		PrefsHelper.context = this;
		Log.v("zsh", "preInit");
		imsi = PurchaseConfig.getImsi();
		// A missing IMSI becomes an empty string, and a longer value is cut to 15 characters, the
		// standard IMSI maximum.
		if (imsi == null)
			imsi = "";
		if (imsi.length() > 15) {
			imsi = imsi.substring(0, 15);
		}
		mProjectId = PrefsHelper.getSettingValue(16);
		System.out.println("IMSI is "+imsi);
		System.out.println("获取产品ID"); 
		System.out.println("mProjectId is "+mProjectId);
		System.out.println("获取成功");
		PayUtils.requestConfig(this, ""+mProjectId);
		System.out.println("成功之后");
		initQpay();
		String operator = PurchaseConfig.getOperator(this);
		Message msg = new Message();
		// The default of 10 is also posted when the operator matches none of the three strings,
		// but then initSms is not called.
		msg.what = 10;
		if ("SZX".equals(operator)) {
			msg.what = 10;
			initSms();
		} else if ("UNICOM".equals(operator)) {
			msg.what = 11;
			Log.v("zsh", "init woStore");
			new WoStoreListener(context, iapHandler);
			WoStoreListener.initSdk(context);
		} else if("TELECOM".equals(operator))
		{
			msg.what = 12;
			new TelEgameListener(context, iapHandler);
			TelEgameListener.initSdk(context);
		}
		iapHandler.sendMessage(msg);
		
	}
	
	 public static   void exit()
	    {
		 System.out.println("接收到静态C++的消息");
	    	Message msg = new Message();

			msg.what = 0;
			iapHandler.sendMessage(msg);
	    }
		public static   void enterOrder(int item){
			
			System.out.println("进入java购买");
			// payType is stored before the message is posted, so the handler can read it when
			// message 1 arrives.
			payType = item;
			Message msg = new Message();

			msg.what = 1;
			
			iapHandler.sendMessage(msg);	
		}
		public static native void orderFailedOrCancel(int  productIndex);
		public static native void orderSuccess();
	
	    public static  native void getGiftTag(int giftTag);
	    public static native void moreGamesOnOff(int tag1);
	    public static void getMoreGamesOnOff(){
	    	Message msg = new Message();
			msg.what = 8;
			iapHandler.sendMessage(msg);	
	    }
	    public static void hxkf() {
	    	Message msg = new Message();
			msg.what = 5;
			iapHandler.sendMessage(msg);
	    }
	    public static void noneOrder(int i) {
	    	Message msg = new Message();
			// The argument is ignored; only message 9 is posted.
			msg.what = 9;
			iapHandler.sendMessage(msg);
	    }
	    static void setPayType(int type)
		{
			payType = type;
		}
	    public static boolean isAirplaneModeOn(Context context) {
			// Returns true only when the setting equals 1; a missing setting falls back to 0 and
			// gives false.
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		}
	    public static native void enterLayer();
	    public static native void setOperatorType(int mType);
	    public static String eventName;
	    public static   String eventValue;
		public static	void getEvent(String name,String value)
	    {
			// A second call before the handler runs overwrites both fields, so only the latest
			// pair is seen.
			eventName=name;
			eventValue=value;
	    	Message msg = new Message();
			msg.what = 13;
			iapHandler.sendMessage(msg);
	    	
	    }
		
		/**
		 * Hands a result to the game: type 1 orderSuccess(), type 2 orderFailedOrCancel(code)
		 * (2 failure, 3 cancel), type 3 getGiftTag(value).
		 */
		static void runNativeCallback(int type, int value, int code) {
			// Any other type does nothing.
			if (type == 1)
				orderSuccess();
			else if (type == 2)
				orderFailedOrCancel(code);
			else if (type == 3)
				getGiftTag(value);
		}

		public static native void commitOrderLog(int result, String contentid,int cost,int dockingid,String vcode);

		@Override
		public Cocos2dxGLSurfaceView onCreateView() {
			Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
			// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
			// buffer.
			glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

			return glSurfaceView;
		}

		@Override
		public void onPause() {
			super.onPause();
			// MobileAgent is paused and resumed in step with the activity lifecycle.
			MobileAgent.onPause(this);
		}

		@Override
		public void onResume() {
			super.onResume();
			MobileAgent.onResume(this);
		}
		
		public static  void confirmQpay()
		{
			Message msg = new Message();
			msg.what = 6;
			iapHandler.sendMessage(msg);
		}	
		public static native void confirmIsQpay(boolean result);
		public static IAPHandler iapHandler ;

		// 记录当前计费点并按计费表计算价格，第10个计费点固定为1
		public final int selectProduct(int index) {
			System.out.println("G");
			productIndex = index;
			// Index must be 1..10, or the array access throws. For example, index 3 gives
			// feeTable[2] = 10, so the price is 10 * 100 = 1000.
			int value = feeTable[index - 1] * 100;
			if (index == 10)
				value = 1;
			price = value;
			return value;
		}
		
		final int getPayTypeFromParams() {
			Log.v("zsh", "getPayTypeFromParamsBefore");
			int i = -1;
			// Modes 0 and 1 both choose by operator, mode 2 returns 0, and any other mode returns
			// -1.
			if (PayUtils.config.mode == 0)
				i = getOperatorPayType();
			else if (2 == PayUtils.config.mode)
				i = 0;
			else if (1 == PayUtils.config.mode)
				i = getOperatorPayType();
			Log.v("zsh", "getPayTypeFromParamsAfter");
			return i;
		
		}
		
		private int getOperatorPayType() {
			Log.v("zsh", "getOperatorPayTypeBeFore");
			String operator = PurchaseConfig.getOperator(this);
			Log.v("zsh", "getOperatorPayTypeAfter");
			
			int tag=-1;
			// Besides returning the tag, this writes it into the static payType; an unrecognised
			// operator leaves payType unchanged and returns -1.
			if (operator.equals("SZX")) {
				payType = 6;
				tag=6;
			} else if (operator.equals("UNICOM")) {
				payType = 5;
				tag=5;
			} else if (operator.equals("TELECOM")) {
				payType = 13;
				tag=13;
			} else {
				tag=-1;
			}
			return tag;			
		
		}
		private void initSms() {
			String appId, appKey;
			context = this;
			// feeInfo is loaded only here, and getCode in orderBySms and startQpayOrder reads from
			// the data loaded here.
			feeInfo.loadFeed(context, "feedata.xml");
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("请稍后...");
			System.out.println("初始化移动 之前");
			smsListener = new SmsListener(this,iapHandler);
			System.out.println("new SmsListener");
			if (smsPurchase == null) {
				smsPurchase = SMSPurchase.getInstance();
			}
			System.out.println("getInstance");
			appId = feeInfo.appId;
			appKey = feeInfo.appKey;
			// Each SDK call has its own try, so smsInit is still attempted when setAppInfo throws.
			try {
				smsPurchase.setAppInfo(appId, appKey, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				smsPurchase.smsInit(context, smsListener);
				System.out.println("smsInit");
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("初始化移动 之后");
		}
		final int orderBySms(int price) {
			int result = -1;
			System.out.println("prepare");
			int feePrice = price;
			// Checks the static productIndex from selectProduct, not price, so after
			// selectProduct(10) the code for price 1 is sent whatever price says.
			if (productIndex == 10)
				feePrice = 1;
			// The fee code is stored in the static orderInfo; an empty code means no SMS order is
			// sent and -1 is returned.
			String code = feeInfo.getCode(feePrice);
			orderInfo = code;
			System.out.println(code);
			if (code.length() > 0) {
				System.out.println("paybefore");
				smsPurchase.smsOrder(context, code, smsListener);
				System.out.println("payafter");
				result = 0;
			}
			return result;
		}
		private ProgressDialog progressDialog;

		public final void dismissProgress() {
			// progressDialog is created only in initSms, so it is null for other operators and the
			// check avoids a NullPointerException.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

		final int startQpayOrder(int price)
		{
			int result = -1;
			String code=feeInfo.getCode(price);
			// A result of 0 only means startPay was called, not that payment succeeded.
			if (code.length() > 0) {
				// 回调结果在此不做处理
				payCallback = new PayCallback() {
					@Override
					public final void onPaySuccess(int tag) {
					}

					@Override
					public final void onPayFailed(int tag) {
					}
				};
				Purchase.getInstance().startPay(context);
				result = 0;
			}
			return result;
		}
		
		final int orderByQpayPrice(int price) {
			System.out.println("已经进入Qpay");
			int result = -1;
			OrderInfo order = null;
			try {
			
				System.out.println("查看price");
				System.out.println(price);
				System.out.println("结束查看price");
				int j = 0;
				// Takes the first entry whose price equals the asked price exactly. A miss posts
				// what = 3 and returns -1, and a null priceList is caught and also returns -1.
				while (true) {
					// Matching is exact: if priceList holds 600 and 1000, a price of 1000 selects
					// the second entry, while 999 matches none.
					if (j >= priceList.size())
						break;
					OrderInfo entry = (OrderInfo) priceList.get(j);
					Log.d("fish", "price=" + entry.getPrice() + ",username="
							+ entry.getUsername());
					if (entry.getPrice() == price) {
						System.out.println("qpay计费点： " + entry.getDesc());
						orderInfo = "QPAY";
						order = entry;
						break;
					}
					j++;
				}
				if (order == null) {
					Message msg = new Message();
					msg.what = 3;
					iapHandler.sendMessage(msg);
					result = -1;
				} else {
					// Uses the IMSI and project id prepared in onCreate. purchase comes from
					// initQpay; if it is null, the exception is caught and -1 is returned.
					purchase.order(this, imsi, "" + mProjectId, order, qpayListener);
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
			return result;
		}
		public static Purchase purchase;

		public final void checkFee(int n) {
			int type = payType;
			if (n < 6 && n > 0) {
				int[] table = this.feeTable;
			}
		}

		public final void initQpay() {
			try {
				Log.v("zsh", "initQpay");
				// The listener is created once per activity, but purchase is static, so the SDK is
				// initialised only once per process, even when the activity is recreated.
				if (qpayListener == null) {
					qpayListener = new QpayListener(this);
				}
				if (purchase == null) {
				
					System.out.println("开始初始化QPAY");
					purchase = Purchase.getInstance();
					Log.v("zsh", "initQpayGetInstance");
					Purchase.setAppInfo("YOUR_QPAY_APP_ID", "YOUR_QPAY_APP_KEY");
					Log.v("zsh", "initQpaySetAppInfo");
					purchase.init(this, qpayListener);
					Log.v("zsh", "QpayInitAfter");
					System.out.println("结束初始化");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
