/*
 * Starts Wo store payments by price and maps their results to the game. initSdk loads
 * feedata_uni_wo.xml and initialises the SDK, startPay looks up the pay code, and PayResult
 * reports the outcome. The fields are static and shared, so initSdk must run first.
 */
package wb.gc.xppl.kxppl;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class WoStoreListener extends IAPListener implements
    Utils.UnipayPayResultListener
{
  private static IAPHandler mainHandler;
  private static bubbleDragon activity;
  private static FeeInfo feeInfo = null;

  public WoStoreListener(Context context, IAPHandler mainHandler)
  {
    super(context);
    activity = (bubbleDragon)context;
    WoStoreListener.mainHandler = mainHandler;
  }

  public static int startPay(int price)
  {
    int result = -1;
    // feeInfo is null until initSdk has run, so calling startPay earlier throws
    // NullPointerException.
    String code = feeInfo.getCode(price);
    bubbleDragon.orderInfo = code;
    if (code.length() > 0) {
      WoStoreListener listener = new WoStoreListener(activity, mainHandler);

      Utils.getInstances().pay(activity, code, listener);
      result = 0;
    }
    return result;
  }

  public static void initSdk(Context context)
  {
    activity = (bubbleDragon)context;
    feeInfo = new FeeInfo();
    feeInfo.loadFeed(context, "feedata_uni_wo.xml");
    Log.v("zsh", "initUniWoPayBefore");
    Utils.getInstances().initSDK(activity, 1);
    Log.v("zsh", "initUniWoPayAftet");
  }

  public void PayResult(String payCode, int resultCode, String resultMsg)
  {
    Message msg = new Message();
    // Codes 9 and 15 count as success, 2 as failure and 3 as cancel; any other code sends nothing
    // and skips sendPayResult.
    if ((resultCode == 9) || (resultCode == 15)) {
      msg.what = 2;
      bubbleDragon.iapHandler.sendMessage(msg);
      super.sendPayResult(0, resultMsg, resultCode + "");
    } else if (resultCode == 2) {
      msg.what = 3;
      bubbleDragon.iapHandler.sendMessage(msg);
      super.sendPayResult(1, resultMsg, resultCode + "");
    } else if (resultCode == 3) {
      msg.what = 33;
      bubbleDragon.iapHandler.sendMessage(msg);
      super.sendPayResult(2, "支付取消：" + resultMsg, resultCode + "");
    }
  }
}
