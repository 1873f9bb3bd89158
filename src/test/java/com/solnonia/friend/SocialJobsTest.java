package com.solnonia.friend;

import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;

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
 * Friends, master, the player menu, lovers, camp and legion: jobs K01 to K10, each from its icon
 * through the game's own windows and the stand-in's replies (stubs/server/replies/social.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialJobsTest {
	private static final int WAIT = 8000;
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	private static void open(int fn) {
		PublicShowWindow.jumpWindowForFunctionID((short) fn);
		host.idle(500);
	}

	private static void see(String... texts) throws Exception {
		for (String t : texts) {
			if (!host.waitForText(t, WAIT)) {
				host.shot("fail");
			}
			assertTrue(t + " not in:\n" + host.screenText(), host.waitForText(t, 10));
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
		host.server.push("4 7613 bool 0 i32 6 i16 0 i16 170 bool 1 bool 0 i16 0 i16 180 bool 1 bool 0"
				+ " i16 0 i16 144 bool 1 bool 0 i16 0 i16 512 bool 1 bool 0 i16 0 i16 702 bool 1 bool 0"
				+ " i16 0 i16 116 bool 1 bool 0");
		host.idle(500);
		open(170);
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
		host.tap(460, 35);
		see("岳不群", "左冷禅");
		host.shot("k01-blacklist");
	}

	@Test
	public void k02_masterApprenticesRecommendAndRemove() throws Exception {
		host.tap(330, 35);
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
		open(512);
		asked("4 8551");
		see("东方不败", "蓝凤凰");
		host.shot("k04-adventure");
		host.tap(277, 423);
		see("请不要频繁刷新！");
		host.tap(715, 152);
		asked("4 8552");
		host.tap(107, 423);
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
		host.back();
		host.back();
		open(702);
		host.shot("k05-camp");
		// The first tap marks the camp, the second on the mark picks it.
		host.tap(275, 245);
		host.tap(275, 245);
		see("加入阵营后将不能更改", "圣殿");
		host.tap(327, 289);
		asked("4 7818");
		see("恭喜您加入圣殿阵营成功!");
	}

	@Test
	public void k06_legionBrowseSearchApplyCreate() throws Exception {
		open(144);
		asked("4 2804", "4 2814");
		see("日月神教", "任我行", "五岳剑派", "已申请");
		host.shot("k06-list");
		host.tap(83, 443);
		host.shot("k06-search");
		host.tap(400, 315);
		see("你没有输入任何信息");
		host.tap(400, 263);
		host.type("青城派");
		host.tap(400, 315);
		asked("4 2808");
		see("青城派", "余沧海");
		host.tap(83, 443);
		host.tap(690, 150);
		asked("4 2801");
		see("申请成功");
		host.tap(703, 443);
		host.shot("k06-create");
		host.tap(400, 327);
		see("请输入名字");
		host.tap(410, 220);
		host.type("笑傲江湖");
		host.tap(400, 327);
		see("您的银币不足100万");
		host.server.push("4 8601 bool 1 i8 1 i8 1 i64 2000000");
		host.tap(400, 327);
		see("创建军团需消耗100万银币");
		host.tap(327, 289);
		asked("4 2800");
		see("创建军团成功", "欢迎加入笑傲江湖", "向问天", "田伯光");
		host.shot("k06-created");
	}

	@Test
	public void k07_legionApplicantsNoticeMembersLeaving() throws Exception {
		host.tap(335, 343);
		asked("4 2802");
		see("你批准了'田伯光'加入你的军团");
		host.tap(718, 278);
		host.type("");
		see("你还没有输入内容");
		host.shot("k07-info");
		host.tap(420, 40);
		asked("4 2803");
		see("向问天", "副团长", "曲洋");
		host.shot("k07-members");
		host.tap(300, 184);
		see("任命精英", "驱逐出团");
		host.tap(400, 279);
		asked("4 2812");
		see("转让或者任命成功!");
		host.tap(107, 443);
		asked("4 2805");
		see("申请团长成功!");
		host.tap(700, 443);
		see("确定要退出军团吗?");
		host.shot("k07-leave");
		host.tap(327, 289);
		asked("4 2811");
		see("团长不能退出军团");
	}

	@Test
	public void k08_legionBuildAndLuckyNumber() throws Exception {
		host.tap(300, 40);
		host.tap(370, 241);
		see("银币建设", "金币建设");
		host.shot("k08-build");
		host.tap(400, 221);
		see("本次军团建设将消耗10000银币");
		host.tap(322, 252);
		asked("4 2817");
		see("建设成功，消耗10000银币", "0次");
		host.tap(503, 177);
		host.tap(370, 241);
		see("今日建设次数已达上限");
		host.tap(525, 277);
		see("选择一个签到数字");
		host.shot("k08-number");
		host.tap(271, 326);
		asked("4 2861");
		see("选号成功！");
	}

	@Test
	public void k09_legionTempleBuffs() throws Exception {
		host.tap(540, 40);
		asked("4 2850");
		see("攻击祝福 Lv3", "防御祝福", "军团6级开启", "战神", "智慧女神");
		host.shot("k09-temple");
		host.tap(677, 362);
		see("刷新神灵需要10金币");
		host.shot("k09-refresh");
		host.tap(322, 252);
		asked("4 2851");
		host.tap(155, 225);
		see("军团成员防御提升5%");
		host.tap(400, 289);
		host.tap(677, 422);
		see("当前技能还没开启，请升级军团！");
		host.tap(155, 145);
		see("军团成员攻击提升5%");
		host.tap(400, 289);
		host.tap(677, 422);
		see("祭祀智慧女神");
		host.shot("k09-sacrifice");
		host.tap(322, 252);
		asked("4 2852");
		see("军团成员攻击提升6%");
	}

	@Test
	public void k10_legionSituationRankings() throws Exception {
		host.tap(660, 40);
		asked("4 2819", "4 2820");
		see("洛阳", "笑傲江湖", "5000", "向问天", "800");
		host.shot("k10-situation");
	}
}
