/*
 * Stand-in for the channel SDK's wxd.util.CallbackListener (the SDK's jar can't be had here):
 * what the SDK's sign-in reports back to the game.
 */
package wxd.util;

public interface CallbackListener {
	void loginReback(String fid, String sessionId, String userName);

	void loginBackKey(boolean b);
}
