package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the China Telecom Egame SDK's pay listener.
 */
public interface EgamePayListener {
	void payCancel(Map payInfo);

	void payFailed(Map payInfo, int errorCode);

	void paySuccess(Map payInfo);
}
