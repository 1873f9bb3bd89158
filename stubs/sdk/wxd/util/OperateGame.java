/*
 * Stand-in for the channel SDK's wxd.util.OperateGame (the SDK's jar can't be had here): the
 * game's side of the SDK's billing.
 */
package wxd.util;

public interface OperateGame {
	void payFinish(String user);
}
