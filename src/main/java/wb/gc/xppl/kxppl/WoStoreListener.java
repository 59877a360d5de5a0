package wb.gc.xppl.kxppl;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class WoStoreListener extends IAPListener implements
    Utils.UnipayPayResultListener
{
  private static IAPHandler handler4;
  private static bubbleDragon activity;
  private static FeeInfo feeInfo = null;

  public WoStoreListener(Context context, IAPHandler mainHandler)
  {
    super(context);
    activity = (bubbleDragon)context;
    handler4 = mainHandler;
  }

  /**
   * Needs initSdk first for feeInfo. Returns -1 when the price has no code in the table.
   */
  public static int startPay(int price)
  {
    int result = -1;
    String code = feeInfo.getCode(price);
    bubbleDragon.orderInfo = code;
    if (code.length() > 0) {
      WoStoreListener l = new WoStoreListener(activity, handler4);

      Utils.getInstances().pay(activity, code, l);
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

  /**
   * 9 or 15 count as success, 2 as failure and 3 as cancel. Any other code posts nothing and logs
   * no order.
   */
  public void PayResult(String arg0, int arg1, String resultMsg)
  {
    Message msg = new Message();
    if ((arg1 == 9) || (arg1 == 15)) {
      msg.what = 2;
      bubbleDragon.iapHandler.sendMessage(msg);
      super.sendPayResult(0, resultMsg, arg1 + "");
    } else if (arg1 == 2) {
      msg.what = 3;
      bubbleDragon.iapHandler.sendMessage(msg);
      super.sendPayResult(1, resultMsg, arg1 + "");
    } else if (arg1 == 3) {
      msg.what = 33;
      bubbleDragon.iapHandler.sendMessage(msg);
      super.sendPayResult(2, "支付取消：" + resultMsg, arg1 + "");
    }
  }
}
