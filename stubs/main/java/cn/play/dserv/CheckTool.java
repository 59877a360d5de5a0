package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel service SDK: exit asks in a dialog, more records the call and the
 * thread that made it.
 */
public class CheckTool {
	public static final List<Thread> moreCalls = new ArrayList<Thread>();

	public static void exit(Activity activity, final ExitCallBack callBack) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).show();
	}

	public static void more(Activity activity) {
		moreCalls.add(Thread.currentThread());
	}
}
