/*
 * Drives the client through the activity, helper, guide and settings windows, and through dialogs
 * and events the server pushes, by tapping named buttons or points and checking shown texts, sent
 * requests and a few static flags. The tests run in name order as one session. a01 starts the
 * host, a02 answers the quiz a01 opened, and o01 opens the settings window that o02 to o05 keep
 * using, so none of them runs alone. Pushes go through host.server.push as protocol text. viewed
 * reads the intents the game starts through Robolectric's instrumentation shadow, text reads an
 * answer's field, and tapUntil pages through dialogue inside a wait loop.
 */
package com.solnonia.csdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.util.PartnerChannel;
import com.solnonia.ChannelConfig;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.gameicon.GameMapUi;
import com.solnonia.message.GameHandler;
import com.solnonia.opration.SetUpWindow;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import play.Display;
import play.Host;

/**
 * Activities, guides, settings, links and the server's own events: O01-O05 from the
 * settings icon, X04/X10 the server's dialogs and the scripts their buttons carry, X09 event
 * pushes, A01-A03 the activity, quiz and helper windows, N01-N03 the guides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActivityJobsTest {
	/**
	 * The timeout in milliseconds for every wait in this class.
	 */
	private static final int WAIT = 10000;
	/**
	 * Shared by all tests and set only by a01, the first by name.
	 */
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void a01_activityWindowTabsAndGoingToAnEvent() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("setter", "设置达人");
		// Icon 118 opens the activity window, which requests its list as it opens.
		host.icon(118);
		assertTrue(host.waitForRequest("4 12006", WAIT));
		assertTrue(host.screenText(), host.waitForText("活动内容：回答题目，答对得积分", WAIT));
		host.tap("登录有礼", 0);
		assertTrue(host.screenText(), host.waitForText("活动内容：每天登录领取礼包", WAIT));
		host.tap("日常活动", 0);
		assertTrue(host.screenText(), host.waitForText("参加：竞技场报名", WAIT));
		host.shot("a01-daily");
		host.tap("更新公告", 0);
		// The notices tab loads its text with a request of its own.
		assertTrue(host.waitForRequest("4 1821", WAIT));
		assertTrue(host.screenText(), host.waitForText("开服七天，每天登录送好礼。", WAIT));
		host.shot("a01-notices");
		host.tap("精彩活动", 0);
		host.tap("答题活动", 0);
		// Going to the quiz event opens the quiz window that a02 answers.
		host.tap("前往", 0);
		assertTrue(host.waitForRequest("4 10000", WAIT));
	}

	@Test
	public void a02_quizNeedsAnAnswerThenScores() throws Exception {
		assertTrue(host.screenText(), host.waitForText("游戏中的圣灵在哪里培养？", WAIT));
		// Submitting with nothing picked is refused.
		host.tap("提交答案", 0);
		assertTrue(host.screenText(), host.waitForText("请选择答案!", WAIT));
		// Answers are SelectB parts, matched by the text field that text reads.
		host.tap(host.shown(c -> c.getClass().getSimpleName().equals("SelectB") && "圣灵窗口".equals(text(c)), 0, "answer"));
		host.tap("提交答案", 0);
		assertTrue(host.waitForRequest("4 10002", WAIT));
		assertTrue(host.screenText(), host.waitForText("回答正确，积分+10", WAIT));
		assertTrue(host.screenText(), host.waitForText("当前积分：10", WAIT));
		host.shot("a02-quiz");
		host.tap("确定", 0);
		Component w = GameHandler.askWindow;
		// The close mark sits 25 pixels in from the window's top-right corner.
		host.tap(w.getX() + w.getWidth() - 25, w.getY() + 25);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
	}

	@Test
	public void a03_helperGoalsWhatToDoDailyPlanAndTasks() throws Exception {
		// Icon 105 opens the helper, which loads three lists.
		host.icon(105);
		assertTrue(host.waitForRequest("4 12000", WAIT));
		assertTrue(host.waitForRequest("4 12001", WAIT));
		assertTrue(host.waitForRequest("4 12002", WAIT));
		assertTrue(host.screenText(), host.waitForText("角色等级达到10级即可领取", WAIT));
		host.shot("a03-goals");
		// Claiming the level-10 goal sends its request and shows the next goal.
		host.tap("领取奖励", 0);
		assertTrue(host.waitForRequest("4 12005", WAIT));
		assertTrue(host.screenText(), host.waitForText("升到30级即可领取", WAIT));
		host.tap("功能指引", 0);
		assertTrue(host.waitForRequest("4 12003", WAIT));
		assertTrue(host.screenText(), host.waitForText("参加活动赚取银币", WAIT));
		host.tap("提升战力", 0);
		host.tap("去炼金", 0);
		// This helper link is refused because its function is not open yet.
		assertTrue(host.screenText(), host.waitForText("炼金功能尚未开启", WAIT));
		host.shot("a03-todo");
		host.tap("每日攻略", 0);
		assertTrue(host.waitForRequest("4 7823", WAIT));
		assertTrue(host.waitForRequest("4 8300", WAIT));
		assertTrue(host.screenText(), host.waitForText("活动中心", WAIT));
		host.shot("a03-daily");
		host.tap("前往", 0);
		// Here 前往 asks which target to act on before anything else happens.
		assertTrue(host.screenText(), host.waitForText("请选择操作对象", WAIT));
		// A snapshot, because a01 and later openings already sent the activity list request.
		int asked = host.count("4 12006");
		host.tap("查看", 0);
		assertTrue(host.waitForRequest("4 8304", WAIT));
		// 查看 opens the activity window, seen as a new list request, and the helper is hidden.
		assertTrue(host.waitFor(() -> host.count("4 12006") > asked, WAIT));
		assertFalse(GameHandler.newCsdn.isVisible());
		Component w = GameHandler.activityWindow;
		// The close mark sits 30 pixels in from the activity window's corner.
		host.tap(w.getX() + w.getWidth() - 30, w.getY() + 30);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
		host.icon(105);
		host.tap("任务成就", 0);
		assertTrue(host.waitForRequest("4 6012", WAIT));
		assertTrue(host.screenText(), host.waitForText("每日巡逻", WAIT));
		host.tap("可接任务", 0);
		assertTrue(host.screenText(), host.waitForText("城郊采药", WAIT));
		host.shot("a03-tasks");
		host.tap("已接任务", 0);
		// Going to an accepted task sends a request and closes the helper.
		host.tap("去看看", 0);
		assertTrue(host.waitForRequest("4 6005", WAIT));
		assertTrue(host.waitFor(() -> !GameHandler.newCsdn.isVisible(), WAIT));
	}

	@Test
	public void n01_guidePointerOnTheActivityIcon() throws Exception {
		// A snapshot before the guide, so the test can see icon 118 reopen the activity window.
		int asked = host.count("4 12006");
		// A guide push that points at icon 118 and carries a hint and a guide line.
		host.server.push("4 7819 i16 118 str 点击这里查看活动 bool 1 i32 25040 i8 0 i8 1 str 向导：活动有奖励 i16 118 i8 0");
		assertTrue(host.screenText(), host.waitForText("点击这里查看活动", WAIT));
		assertTrue(host.screenText(), host.waitForText("向导：活动有奖励", WAIT));
		host.shot("n01-pointer");
		host.icon(118);
		assertTrue(host.waitFor(() -> host.count("4 12006") > asked, WAIT));
		// Tapping the pointed icon releases the guide lock and clears the icon's guide flag.
		assertFalse(GameMapUi.newBieGuideLock);
		assertFalse(HandFunction.INSTANCE.getUi((short) 118).hasGuide());
		Component w = GameHandler.activityWindow;
		host.tap(w.getX() + w.getWidth() - 30, w.getY() + 30);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
	}

	@Test
	public void n02_newSystemNoticeTalksThenShowsItsTip() throws Exception {
		// Two speakers, each text in two pages, followed by a tip.
		host.server.push("4 7817 i16 143 i16 2 i8 1 i32 25020 str 向导 str 圣灵系统开启了！ i8 0"
				+ " i8 2 i32 25021 str 圣灵 str 点击右侧的圣灵图标培养我。 i8 0 i32 25022 i32 0");
		assertTrue(host.screenText(), host.waitForText("圣灵系统开启了！", WAIT));
		host.shot("n02-talk");
		// Taps turn the pages (each speaker's text has two) once the speakers have slid in.
		assertTrue(host.waitFor(() -> tapUntil(() -> host.screenText().contains("点击右侧的圣灵图标培养我。")), WAIT));
		// The tip is found by its class name.
		Predicate<Component> isTip = c -> c.getClass().getSimpleName().equals("TipeWindow");
		// waitFor calls tapUntil again and again, so a tap follows about every 700 ms until a tip
		// shows or the timeout ends.
		assertTrue(host.waitFor(() -> tapUntil(() -> Host.shownNow(isTip, 0) != null), WAIT));
		Component tip = Host.shownNow(isTip, 0);
		host.shot("n02-tip");
		// A tap anywhere, here the centre, closes the tip.
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> !tip.isVisible(), WAIT));
	}

	@Test
	public void n03_missionHintsCommentaryAndTheUniversalKey() throws Exception {
		// A mission-hint push carrying two hints, both checked on screen.
		host.server.push("4 6023 i8 2 i8 5 i32 25040 i8 0 i8 1 str 向导：去神殿祈福"
				+ " i8 4 i32 177 str 点这里一键完成任务 bool 0");
		assertTrue(host.screenText(), host.waitForText("向导：去神殿祈福", WAIT));
		assertTrue(host.screenText(), host.waitForText("点这里一键完成任务", WAIT));
		host.shot("n03-hints");
	}

	@Test
	public void o01_settingsToggleMusicAndHidePlayers() throws Exception {
		// The YYwan channel's build, whose settings also carry the SDK's 个人中心 (O05).
		ChannelConfig.channelID = PartnerChannel.CHANNEL_ID_YYwan;
		host.icon(175);
		// Lets icon 175's effect settle before the settings icon, 171, is tapped.
		host.idle(1500);
		host.icon(171);
		assertTrue(host.screenText(), host.waitForText("关闭音乐", WAIT));
		host.shot("o01-settings");
		// The music flag changes at once, so it is checked without waiting.
		host.tap("关闭音乐", 0);
		assertFalse(SetUpWindow.isPlayMusic);
		host.tap("屏蔽玩家", 0);
		host.tap("拒绝私聊", 0);
		// Each of the two toggles sends one settings request, two in all.
		assertTrue(host.waitFor(() -> host.count("4 1822") == 2, WAIT));
		// A second tap turns music back on and leaves the flag as it was found.
		host.tap("关闭音乐", 0);
		assertTrue(SetUpWindow.isPlayMusic);
	}

	@Test
	public void o02_giftCodeChecksThenSends() throws Exception {
		host.tap("礼包兑换", 0);
		assertTrue(host.screenText(), host.waitForText("请输入兑换码:", WAIT));
		// An empty code is refused.
		host.tap("提交", 0);
		assertTrue(host.screenText(), host.waitForText("您没有输入任何内容", WAIT));
		// The code field is the first Edit part shown.
		host.tap(host.shown(c -> c.getClass().getSimpleName().equals("Edit"), 0, "edit"));
		host.type("GIFT2024");
		host.tap("提交", 0);
		// A non-empty code is sent to the server.
		assertTrue(host.waitForRequest("4 8407", WAIT));
		assertTrue(host.screenText(), host.waitForText("兑换成功", WAIT));
		host.shot("o02-gift");
		host.tap("确定", 0);
	}

	@Test
	public void o03_checkForUpdateOffersTheDownload() throws Exception {
		host.tap("检查更新", 0);
		// The update check is a "2 14" request, and the reply offers a newer version.
		assertTrue(host.waitForRequest("2 14", WAIT));
		assertTrue(host.screenText(), host.waitForText("发现新版本", WAIT));
		host.shot("o03-update");
		// Accepting opens the download address as a view intent, which viewed reads.
		host.tap("更新", 0);
		Intent i = viewed();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://127.0.0.1/knight.apk", i.getDataString());
	}

	@Test
	public void o04_officialSiteOpensTheConfiguredAddress() throws Exception {
		// The site address comes from the client's configuration; the test checks only the intent.
		host.tap("访问官网", 0);
		Intent i = viewed();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://bbs.forum.example", i.getDataString());
	}

	@Test
	public void o05_userCentreThroughTheChannelSdk() throws Exception {
		host.tap("个人中心", 0);
		// The channel SDK's user centre appears as a dialog, checked by its text.
		assertTrue(host.waitFor(() -> host.dialog() != null, WAIT));
		// The user name is the one a01 entered the world with.
		assertTrue(host.dialogText(), host.dialogText().contains("个人中心\n用户名：setter"));
		host.dialog(0);
		// The settings window opened in o01 is still open; it is closed here at 40 pixels in from
		// its corner.
		Component w = host.shown(c -> c instanceof SetUpWindow, 0, "settings");
		host.tap(w.getX() + w.getWidth() - 40, w.getY() + 40);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
	}

	@Test
	public void x04_serverDialogAndItsButton() throws Exception {
		// A server dialog with one button, 前往.
		host.server.push("4 1807 i8 0 str 公告 str 服务器开启双倍经验活动 i8 1 str 前往 i32 118 str \"\"");
		assertTrue(host.screenText(), host.waitForText("服务器开启双倍经验活动", WAIT));
		assertTrue(host.screenText(), host.screenText().contains("公告"));
		host.shot("x04-dialog");
		host.tap("前往", 0);
		// The button reports back to the server.
		assertTrue(host.waitForRequest("4 1808", WAIT));
		// The server answers the button with a dialog of its own (world.txt's 1808).
		assertTrue(host.waitFor(() -> PublicData.serverUiWindow.isVisible(), WAIT));
		host.tap("确定", 0);
		assertTrue(host.waitFor(() -> !PublicData.serverUiWindow.isVisible(), WAIT));
		// Two plain message pushes follow, each checked by its text.
		host.server.push("4 1899 str 活动即将开始");
		assertTrue(host.screenText(), host.waitForText("活动即将开始", WAIT));
		host.server.push("4 1877 str 今日活动已结束");
		assertTrue(host.screenText(), host.waitForText("今日活动已结束", WAIT));
		host.tap("确定", 0);
		// Rewards show from level 21.
		host.server.push("4 7806 i16 21 i32 0 i32 1000");
		// The reward list arrives after the level threshold has been set.
		host.server.push("4 7004 i8 2 i32 25001 str 银币x1000 i32 25002 str 经验丹x2");
		assertTrue(host.screenText(), host.waitForText("经验丹x2", WAIT));
		host.shot("x04-rewards");
		host.tap("确定", 0);
	}

	/**
	 * The next activity that the game started (a view intent: nothing is contacted), as the
	 * game's activity's own instrumentation, from the class's first test, recorded it.
	 */
	private static Intent viewed() throws Exception {
		// Robolectric keeps the record of started activities on the activity's instrumentation,
		// reached here by reflection on the private field.
		Field f = Activity.class.getDeclaredField("mInstrumentation");
		f.setAccessible(true);
		ShadowInstrumentation in = shadowOf((Instrumentation) f.get(host.activity));
		// Called reflectively; each call takes the next recorded intent off the list, so o03 and
		// o04 each read their own.
		Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
		next.setAccessible(true);
		// The array lets the lambda pass the intent out.
		Intent[] i = new Intent[1];
		assertTrue(host.waitFor(() -> {
			try {
				// The value is null until the game has started something, and waitFor keeps
				// polling until then.
				return (i[0] = (Intent) next.invoke(in)) != null;
			} catch (ReflectiveOperationException e) {
				// A reflection failure ends the test instead of being retried.
				throw new AssertionError(e);
			}
		}, WAIT));
		return i[0];
	}

	@Test
	public void x09_eventStatePushes() throws Exception {
		// The quiz shown by the server, then its end.
		host.server.push("4 10000 i8 2 bool 0");
		assertTrue(host.waitFor(() -> GameHandler.askWindow.isVisible(), WAIT));
		// Ending the quiz while it is shown brings up its end message.
		host.server.push("4 10003 bool 0");
		assertTrue(host.screenText(), host.waitForText("答题活动结束了，请下次再来参与!", WAIT));
		host.shot("x09-quiz-over");
		host.tap("确定", 0);
		assertTrue(host.waitFor(() -> !GameHandler.askWindow.isVisible(), WAIT));
		// The activity ranking the server opens (its replies are pvp.txt's).
		host.server.push("4 1880");
		// The ranking push makes the client request two lists by itself.
		assertTrue(host.waitForRequest("4 1881", WAIT));
		assertTrue(host.waitForRequest("4 1882", WAIT));
		assertTrue(host.screenText(), host.waitForText("刀客", WAIT));
		host.shot("x09-ranking");
		Component top = GameHandler.publicTopWindow;
		// The close mark sits 40 pixels in from the ranking window's corner.
		host.tap(top.getX() + top.getWidth() - 40, top.getY() + 40);
		assertTrue(host.waitFor(() -> !top.isVisible(), WAIT));
		// The day's reset offers the sign-in (icon 106, animated).
		host.server.push("4 7820 bool 1 bool 1 bool 0 i8 2 i8 0 i8 1 i16 20");
		// getUi may return null until the push adds the icon, so null is checked first.
		assertTrue(host.waitFor(() -> HandFunction.INSTANCE.getUi((short) 106) != null
				&& HandFunction.INSTANCE.getUi((short) 106).isShowAnimation(), WAIT));
	}

	@Test
	public void x10_scriptsThatDialogButtonsCarry() throws Exception {
		// A button script starting with @fun opens a function by number; 171 opens the settings,
		// as the icon does.
		host.server.push("4 1807 i8 0 str 系统 str 打开设置看看 i8 1 str 设置 i32 0 str \"@fun 171\"");
		host.tap("设置", 0);
		assertTrue(host.screenText(), host.waitForText("关闭音乐", WAIT));
		Component w = host.shown(c -> c instanceof SetUpWindow, 0, "settings");
		host.tap(w.getX() + w.getWidth() - 40, w.getY() + 40);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
		// Of the two buttons, 喊话 carries a script starting with /, which goes out as a chat line,
		// a "4 7600" request.
		host.server.push("4 1807 i8 0 str 系统 str 喊一声 i8 2 str 坏功能 i32 0 str \"@fun abc\" str 喊话 i32 0 str \"/大家好\"");
		host.tap("喊话", 0);
		assertTrue(host.waitForRequest("4 7600", WAIT));
		// An unknown function name gives an error that names it.
		host.server.push("4 1807 i8 0 str 系统 str 再试 i8 1 str 坏功能 i32 0 str \"@fun abc\"");
		host.tap("坏功能", 0);
		assertTrue(host.screenText(), host.waitForText("找不到功能:abc", WAIT));
	}

	/** The text field of a part (the quiz's answers keep theirs there). */
	private static Object text(Component c) {
		try {
			// getDeclaredField sees only the part's own class and not inherited fields.
			Field f = c.getClass().getDeclaredField("text");
			f.setAccessible(true);
			return f.get(c);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test.
			throw new AssertionError(e);
		}
	}

	/** Taps the dialogue unless done already; then whether done, a moment later. */
	private static boolean tapUntil(BooleanSupplier done) {
		// Checked first so that no tap follows once done, since a further tap could skip past the
		// wanted page.
		if (done.getAsBoolean()) {
			return true;
		}
		host.tap(400, 440);
		// Waits for the tap's effect before checking again.
		host.idle(700);
		return done.getAsBoolean();
	}
}
