package cn.play.dserv;

/**
 * Stand-in for the channel service SDK's exit callback.
 */
public interface ExitCallBack {
	void cancel();

	void exit();
}
