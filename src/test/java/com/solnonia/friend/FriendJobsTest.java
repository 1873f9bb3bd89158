package com.solnonia.friend;

import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.res.ResManager3;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import play.Display;
import play.Host;

/**
 * Friends, master, the player menu, lovers and camp: jobs K01 to K05, each from its icon through
 * the game's own windows and the stand-in's replies (stubs/server/replies/social.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendJobsTest {
	private static final int WAIT = 8000;
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	/** Taps child n (0 the first, five a row) of the play list (120): 3 love, 5 camp. */
	private static void play(int n) {
		host.icon(120);
		see("特色玩法");
		host.tap(208 + n % 5 * 92, 153 + n / 5 * 92);
	}

	private static void see(String... texts) {
		for (String t : texts) {
			assertTrue(t + " not in:\n" + host.screenText(), host.waitForText(t, WAIT));
		}
	}

	private static void asked(String... requests) {
		for (String r : requests) {
			assertTrue(r + " not in " + host.server.received(), host.waitForRequest(r, WAIT));
		}
	}

	@Test
	public void k01_friendsListAddAndBlacklist() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("tester", "勇者无敌");
		// The bottom bar (its switch 175) holds the friends (170) and legion (144) icons.
		host.bar(170);
		asked("4 7103");
		see("风清扬", "林平之", "离线");
		host.shot("k01-friends");
		host.tap(GameHandler.friendMainWindow.fButton);
		see("你还没有输入名字!");
		host.tap(268, 118);
		host.type("令狐冲");
		host.tap(GameHandler.friendMainWindow.fButton);
		asked("4 7106", "4 7100");
		see("建立好友成功");
		host.tap(GameHandler.friendMainWindow.menus.get(2).getButton());
		see("岳不群", "左冷禅");
		host.shot("k01-blacklist");
	}

	@Test
	public void k02_masterApprenticesRecommendAndRemove() throws Exception {
		host.tap(GameHandler.friendMainWindow.menus.get(1).getButton());
		asked("4 7111");
		see("小师妹", "陆大有", "授道(3)", "良师");
		host.shot("k02-master");
		host.tap(GameHandler.friendMainWindow.masterPane.removeRelationButton);
		see("你还没有选择要与谁解除关系");
		host.tap(GameHandler.friendMainWindow.recommendButton);
		asked("4 7113");
		see("推荐人列表", "田伯光");
		host.shot("k02-recommend");
	}

	@Test
	public void k03_playerMenuGivesFlowers() throws Exception {
		host.tap(300, 151);
		see("送鲜花", "扔鸡蛋");
		host.tap(400, 173);
		see("是否继续");
		host.shot("k03-confirm");
		host.tap(322, 252);
		asked("4 8045");
		see("赠送成功");
	}

	@Test
	public void k04_loveAdventureRefreshInviteAndLovers() throws Exception {
		host.tap(760, 40);
		play(3);
		asked("4 8551");
		see("东方不败", "蓝凤凰");
		host.shot("k04-adventure");
		// The refresh button sits 40 px after the friends button, which is as wide as its image.
		int w = Math.max(ResManager3.getPngc(4523).getWidth(), ResManager3.getPngc(5104).getWidth());
		host.tap(13 + 70 + w + 10, 417);
		see("请不要频繁刷新！");
		host.tap(715, 152);
		asked("4 8552");
		host.tap(53, 417);
		asked("4 7107");
		see("任盈盈", "岳灵珊");
		host.shot("k04-friends");
		host.server.push("4 8553 bool 1 bool 0 bool 0 bool 1 i64 600000 i64 5003 i32 17001 str 勇者无敌 i32 10"
				+ " i64 6401 i32 17002 str 任盈盈 i32 30 str 前世情缘 str 与情侣一同击败十只野狼 str 奖励:经验1000");
		see("前世情缘", "与情侣一同击败十只野狼");
		host.shot("k04-lovers");
	}

	@Test
	public void k05_chooseACamp() throws Exception {
		// A tap outside closes the lovers' window, then the friends list; then the close corner.
		host.tap(775, 25);
		host.tap(775, 25);
		host.tap(775, 25);
		play(5);
		host.shot("k05-camp");
		// The first tap marks the camp, the second on the mark picks it.
		host.tap(275, 245);
		host.tap(275, 245);
		see("加入阵营后将不能更改", "圣殿");
		host.tap(327, 289);
		asked("4 7818");
		see("恭喜您加入圣殿阵营成功!");
	}
}
