/*
 * Stand-in for the channel SDK's wxd.util.Operate (the SDK's jar can't be had here); it is not
 * the SDK. Sign-in is a plain dialog that asks for a user name and reports it back; the user
 * centre is a dialog that names that user. Billing always answers unpaid; only a test's own call
 * to setPaid may let a payment through.
 */
package wxd.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import java.util.UUID;

public class Operate {
	private static OperateGame operateGame;

	private static String userName;

	private static boolean paid = false;

	public static void setOperateGame(OperateGame game) {
		operateGame = game;
	}

	/**
	 * For tests only: whether the next payments go through.
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void startMain(final Activity activity, final CallbackListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final EditText name = new EditText(activity);
				name.setSingleLine(true);
				new AlertDialog.Builder(activity).setTitle("登录").setMessage("用户名").setView(name)
						.setCancelable(false)
						.setPositiveButton("确定", (dialog, which) -> {
							String user = name.getText().toString().trim();
							if (user.length() == 0) {
								startMain(activity, listener);
								return;
							}
							userName = user;
							listener.loginReback(user, UUID.randomUUID().toString(), user);
						})
						.setNegativeButton("取消", (dialog, which) -> listener.loginBackKey(true))
						.show();
			}
		});
	}

	/** The SDK's user centre: a plain dialog naming the signed-in user. */
	public static void userCenter(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle("个人中心").setMessage("用户名：" + userName)
						.setPositiveButton("确定", null).show();
			}
		});
	}

	public static void payMoney(final Activity activity, Integer serverId) {
		if (paid) {
			operateGame.payFinish(userName);
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle("充值").setMessage("未支付")
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
