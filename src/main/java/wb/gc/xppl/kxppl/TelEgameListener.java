/*
 * Bridges price-based purchases to the Egame pay SDK. initSdk loads the fee table from
 * feedata_egame.xml and initialises the SDK, and startPay turns a price into a tool alias and
 * launches payment. SDK callbacks post 2, 3 or 33 to bubbleDragon.iapHandler and report the result
 * text through sendPayResult. State is static and shared by all instances, so initSdk must run
 * before startPay, or feeInfo is still null.
 */
package wb.gc.xppl.kxppl;

import android.content.Context;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class TelEgameListener extends IAPListener implements
    EgamePayListener
{
  /**
   * Set only by the constructor; initSdk leaves it as it was.
   */
  private static IAPHandler mainHandler;
  private static bubbleDragon activity = null;
  private static FeeInfo feeInfo = null;

  public TelEgameListener(Context context, IAPHandler mainHandler)
  {
    super(context);
    activity = (bubbleDragon)context;
    TelEgameListener.mainHandler = mainHandler;
  }

  public static int startPay(int price)
  {
    int result = -1;
    String code = feeInfo.getCode(price);
    // Stored even when empty, because sendPayResult later logs orderInfo together with the result.
    bubbleDragon.orderInfo = code;
    // An empty code means the price is not in the fee table, so -1 is returned and no payment
    // starts.
    if (code.length() > 0) {
      HashMap payInfo = new HashMap();
      payInfo.put("toolsAlias", code);

      payInfo.put("toolsDesc", "");
      // Each payment gets a new listener, which also resets the static activity and mainHandler.
      TelEgameListener listener = new TelEgameListener(activity, mainHandler);
      EgamePay.pay(activity, payInfo, listener);
      result = 0;
    }
    return result;
  }

  public static void initSdk(Context context)
  {
    activity = (bubbleDragon)context;
    feeInfo = new FeeInfo();
    feeInfo.loadFeed(activity, "feedata_egame.xml");
    System.out.println("initEgameBefore");
    EgamePay.init(activity);
    System.out.println("initEgameBeforeAfter");
  }

  public void payCancel(Map payInfo)
  {
    Message msg = new Message();
    msg.what = 33;
    bubbleDragon.iapHandler.sendMessage(msg);
    super.sendPayResult(2, (String)payInfo.get("toolsDesc") + "支付已取消", "");
  }

  public void payFailed(Map payInfo, int errorCode)
  {
    Message msg = new Message();
    msg.what = 3;
    bubbleDragon.iapHandler.sendMessage(msg);
    super.sendPayResult(1, (String)payInfo.get("toolsDesc") + "支付失败：" + 
      errorCode, errorCode + "");
  }

  public void paySuccess(Map payInfo)
  {
    Message msg = new Message();
    msg.what = 2;
    bubbleDragon.iapHandler.sendMessage(msg);
    super.sendPayResult(0, (String)payInfo.get("toolsDesc") + "支付成功", "");
  }
}
