/*
 * Drives the game client through mail and chat as a player would, tapping screen points and named
 * buttons on a shared Host and checking the texts it shows and the requests it sends to the
 * server. The tests run in name order and form one session. c01 starts the host and enters the
 * world, and each later test starts from the screen the previous one left, so reordering or
 * running one alone breaks them. Request counts such as "4 7600" add up over the whole session,
 * which is why each chat test expects one more than the last. said and count search the chat
 * history, and close dismisses a window by its top-right mark.
 */
package com.solnonia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartText;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.gameicon.BottomTaskManager;
import com.solnonia.itempack.ItemButton;
import com.solnonia.mail.MailMessageHandler;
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
 * Mail and chat: ML01 read mail and take its attachment, ML02 write and reply, ML03 delete (the
 * bottom bar's mail icon 142); C01 the public channels, C02 private chat, C03 the big speaker,
 * C04 the report to the GM (the chat icon 172), C05 an item shown in chat (the item popup); X07
 * the new-mail push, X08 chat pushes and the GM's marquee (106, 108).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MailChatJobsTest {
	/**
	 * Static so the one started client outlives each test method, since JUnit makes a new instance
	 * per test.
	 */
	private static Host host;

	/**
	 * Runs before every test, including those that reuse the running host.
	 */
	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void c01_talkingInTheWorldChannel() throws Exception {
		// Only this test, first by name, starts the client; every later test assumes it is
		// running.
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("mailer", "飞鸽传书");
		host.icon(172);
		host.tap("世界", 0);
		// A quick phrase and an emoticon (the bar at 488,411: delete, phrases, emoticons, send).
		host.tap(584, 438);
		// The phrase list opens from the phrases button, and the wanted phrase is found by its
		// exact text, first match.
		host.tap(host.shown(x -> x instanceof PartText && "我去吃饭了，一会再联系。".equals(((PartText) x).getText()), 0, "phrase"));
		host.tap(649, 438);
		// Emoticons are matched by simple class name, so the first ExpressionAni shown is picked.
		host.tap(host.shown(x -> x.getClass().getSimpleName().equals("ExpressionAni"), 0, "emoticon"));
		host.shot("c01-typed");
		// The send button; the world message goes out as a "4 7600" request and the server's world
		// lines come back.
		host.tap(731, 438);
		assertTrue(host.waitForRequest("4 7600", 10000));
		assertTrue(host.screenText(), host.waitForText("新人你好，欢迎来到新手村", 10000));
		assertTrue(host.screenText(), host.waitForText("今晚一起打副本吗", 10000));
		host.shot("c01-world");
		// The text box (at 194,411).
		host.tap(340, 438);
		// Fifty digits plus X make 51 characters, over the input's limit.
		host.type("12345678901234567890123456789012345678901234567890X");
		host.tap(731, 438);
		assertTrue(host.screenText(), host.waitForText("超出字符最大限制！", 10000));
		// Still one: the overlong text never reaches the server, so no second request is sent.
		assertEquals(1, host.count("4 7600"));
	}

	@Test
	public void c02_privateChatFromAPlayersName() throws Exception {
		// Continues in the chat window c01 left open; with no recipient chosen yet, the private
		// send is refused.
		host.tap("私密", 0);
		host.tap(340, 438);
		host.type("在吗");
		host.tap(731, 438);
		assertTrue(host.screenText(), host.waitForText("错误的用户名！", 10000));
		host.tap("全部", 0);
		// Tapping a speaker's name in the 全部 history opens a menu whose 私密聊天 item sets the private
		// target.
		host.tap(host.shown(x -> x instanceof ChatText && "李逍遥".equals(((ChatText) x).getText()), 0, "李逍遥"));
		host.tap("私密聊天", 0);
		assertTrue(host.screenText(), host.waitForText("对李逍遥", 10000));
		host.tap(340, 438);
		host.type("在吗");
		host.tap(731, 438);
		// The second send of the session, so the running count reaches two.
		assertTrue(host.waitFor(() -> host.count("4 7600") == 2, 10000));
		assertTrue(host.screenText(), host.waitForText("在的，马上来", 10000));
		host.shot("c02-private");
	}

	@Test
	public void c03_theBigSpeaker() throws Exception {
		// The speaker button left of the text box, which first asks the player to confirm its gold
		// cost.
		host.tap(50, 440);
		assertTrue(host.screenText(), host.waitForText("50金币，是否继续？", 10000));
		host.tap("是", 0);
		assertTrue(host.screenText(), host.waitForText("【大喇叭】", 10000));
		host.tap(340, 438);
		host.type("军团招人，速来");
		host.tap(731, 438);
		assertTrue(host.waitFor(() -> host.count("4 7600") == 3, 10000));
		assertTrue(host.screenText(), host.waitForText("好厉害的喇叭", 10000));
		// The marquee carries the speaker's words.
		assertTrue(host.waitFor(() -> GameHandler.movePromptWindow.isVisible(), 10000));
		host.shot("c03-speaker");
		// The private target chosen in c02 is still shown after the speaker message.
		assertTrue(host.screenText(), host.waitForText("对李逍遥", 10000));
	}

	@Test
	public void c04_reportingToTheGm() throws Exception {
		// GM reports go out as "4 101" rather than as a chat request.
		host.tap("给GM留言", 0);
		assertTrue(host.screenText(), host.waitForText("您的热情参与就是我们的动力", 10000));
		host.tap(340, 438);
		host.type("有bug");
		host.tap(731, 438);
		// The four-character text is refused as too short.
		assertTrue(host.screenText(), host.waitForText("您输入的字数太少或内容无效，请重新输入！", 10000));
		host.tap(340, 438);
		host.type("新手村的门传送不了，请看看");
		host.tap(731, 438);
		assertTrue(host.waitForRequest("4 101", 10000));
		assertTrue(host.screenText(), host.waitForText("感谢您的热情参与，我们将尽快处理您提出的宝贵意见！", 10000));
		host.shot("c04-gm");
		host.tap("世界", 0);
		host.tap("给GM留言", 0);
		// A second report straight after the first is held back with a wait message.
		assertTrue(host.screenText(), host.waitForText("请耐心等待！", 10000));
		// Leaves the chat window closed so c05 can work in the backpack.
		close(GameHandler.chatWindow);
	}

	@Test
	public void c05_showingAnItemInChat() throws Exception {
		// Bottom-bar icon 145 opens the item window that is closed again below.
		host.bar(145);
		host.tap("道具", 0);
		// Gives the item grid time to fill before its buttons are searched.
		host.idle(500);
		// Buttons holding no item are skipped before their name is read.
		host.tap(host.shown(x -> x instanceof ItemButton && ((ItemButton) x).getItem() != null
				&& "小还丹".equals(((ItemButton) x).getItem().name), 0, "小还丹"));
		assertTrue(host.screenText(), host.waitForText("等级需求：20", 10000));
		// The popup's copy button, found by class name, puts the item into the chat input.
		host.tap(host.shown(x -> x.getClass().getSimpleName().equals("ShowPngcNameButton"), 0, "copy"));
		assertTrue(host.screenText(), host.waitForText("道具信息已插入聊天窗口！", 10000));
		close(GameHandler.itemBackPackWindow);
		host.icon(172);
		// The item's name in brackets is already in the chat input when the window opens.
		assertTrue(host.screenText(), host.waitForText("[小还丹]", 10000));
		host.tap(731, 438);
		assertTrue(host.waitFor(() -> host.count("4 7600") == 4, 10000));
		assertTrue(host.screenText(), host.waitForText("这个丹药不错", 10000));
		// A snapshot of the item-detail requests so far, because earlier steps may have sent some.
		int asked = host.count("4 8002");
		// The sent line's item link carries template 14162, and tapping it asks the server about
		// the item once more.
		host.tap(host.shown(x -> x instanceof ChatText && ((ChatText) x).templetID == 14162, 0, "link"));
		assertTrue(host.waitFor(() -> host.count("4 8002") == asked + 1, 10000));
		assertTrue(host.screenText(), host.waitForText("等级需求：20", 10000));
		host.shot("c05-link");
		host.tap("确定", 0);
		close(GameHandler.chatWindow);
	}

	@Test
	public void ml01_readingTheSystemMailAndTakingItsAttachment() throws Exception {
		// The first opening of the mailbox sends the list request and shows three system mails,
		// two of them with unclaimed attachments.
		host.bar(142);
		assertTrue(host.waitForRequest("4 5000", 10000));
		assertTrue(host.screenText(), host.waitForText("签到奖励", 10000));
		assertTrue(host.screenText(), host.waitForText("容量：3/50", 10000));
		assertTrue(host.screenText(), host.waitForText("您还有2封邮件没提取附件！", 10000));
		host.shot("ml01-system");
		// The first row (rows at 48,125, 37 apart), right of its tick box.
		host.tap(400, 145);
		// Opening a mail sends a read request of its own.
		assertTrue(host.waitForRequest("4 5001", 10000));
		assertTrue(host.screenText(), host.waitForText("恭喜你在活动中获得奖励，请提取附件。", 10000));
		assertTrue(host.screenText(), host.waitForText("X5", 10000));
		host.shot("ml01-reward");
		host.tap("提取附件", 0);
		// Claiming the attachment sends "4 5005", and the unclaimed count falls from 2 to 1.
		assertTrue(host.waitForRequest("4 5005", 10000));
		assertTrue(host.screenText(), host.waitForText("附件已提取", 10000));
		assertTrue(host.screenText(), host.waitForText("您还有1封邮件没提取附件！", 10000));
		// Back to the list, where ml02 continues.
		host.tap("返回", 0);
	}

	@Test
	public void ml02_replyingToALetterAndWritingOne() throws Exception {
		// A letter with no recipient is refused.
		host.tap("写邮件", 0);
		host.tap("发送", 0);
		assertTrue(host.screenText(), host.waitForText("请输入收件人名称", 10000));
		host.tap("收件箱", 0);
		assertTrue(host.screenText(), host.waitForText("组队打副本", 10000));
		// The same first-row tap as in ml01, now in the inbox.
		host.tap(400, 145);
		assertTrue(host.screenText(), host.waitForText("今晚八点一起打副本吧！", 10000));
		// A reply fills in the recipient but not the body, so the send is refused again.
		host.tap("回复", 0);
		host.tap("发送", 0);
		assertTrue(host.screenText(), host.waitForText("请输入正文内容", 10000));
		// The letter's body (at 163,185 on the screen).
		host.tap(400, 250);
		host.type("好的，八点见");
		host.shot("ml02-reply");
		host.tap("发送", 0);
		// Only this filled-in send reaches the server.
		assertTrue(host.waitForRequest("4 5003", 10000));
		assertTrue(host.screenText(), host.waitForText("发送邮件成功", 10000));
		// The outbox tab lists the mail already sent.
		host.tap("发件箱", 0);
		assertTrue(host.screenText(), host.waitForText("谢谢", 10000));
		host.shot("ml02-outbox");
	}

	@Test
	public void ml03_deletingMail() throws Exception {
		// Back to the system tab, whose list still holds the three mails from ml01.
		host.tap("系统邮件", 0);
		assertTrue(host.screenText(), host.waitForText("签到奖励", 10000));
		// The tick boxes of the second (unclaimed attachment) and third rows.
		host.tap(80, 182);
		host.tap("删除选中项", 0);
		// Deleting a mail whose attachment is still unclaimed asks for confirmation first.
		assertTrue(host.screenText(), host.waitForText("你要删除的邮件中，包含了带有附件的邮件", 10000));
		host.shot("ml03-attachment");
		host.tap("确定", 0);
		// Rows start at y 125 and are 37 apart, so 182 and 219 fall in the second row (162 to 199)
		// and the third row (199 to 236).
		host.tap(80, 182);
		host.tap(80, 219);
		host.tap("删除选中项", 0);
		assertTrue(host.waitForRequest("4 5002", 10000));
		assertTrue(host.screenText(), host.waitForText("删除邮件成功", 10000));
		// The third row's 维护公告 leaves the list, and the capacity falls from 3/50 to 2/50.
		assertTrue(host.screenText(), host.waitFor(() -> !host.screenText().contains("维护公告"), 10000));
		assertTrue(host.screenText(), host.waitForText("容量：2/50", 10000));
		close(MailMessageHandler.getMailWindow());
	}

	@Test
	public void x07_newMailMakesTheIconAnimateAndOpensTheInbox() throws Exception {
		// A pushed new-mail notice makes mail icon 142 animate without any tap.
		host.server.push("4 5004 i8 1");
		assertTrue(host.waitFor(() -> HandFunction.INSTANCE.getUi((short) 142).isShowAnimation(), 10000));
		host.bar(142);
		// The count runs over the session: the earlier openings of the mail lists already sent
		// this request, so this reopening brings it to four.
		assertTrue(host.waitFor(() -> host.count("4 5000") == 4, 10000));
		assertTrue(host.screenText(), host.waitForText("军团集合", 10000));
		assertTrue(host.screenText(), host.waitForText("组队打副本", 10000));
		// The refreshed inbox is the server's new list, without the older letter.
		assertTrue(host.screenText(), host.waitFor(() -> !host.screenText().contains("生日快乐"), 10000));
		host.shot("x07-inbox");
		close(MailMessageHandler.getMailWindow());
	}

	@Test
	public void x08_chatPushesAndTheGmsMarquee() throws Exception {
		// The bottom bar out, the chat's strip in.
		BottomTaskManager bar = GameHandler.gameMapUi.bottomTaskManager;
		host.icon(175);
		// Both flags are checked so that the bar's slide has ended before the pushes arrive.
		assertTrue(host.waitFor(() -> !bar.isEnter() && bar.isOver(), 10000));
		host.server.push("4 7600 i8 1 i32 4 str \"\" str \"<font fcolor=ffffff>服务器将于今晚十点维护\"");
		assertTrue(host.screenText(), host.waitForText("服务器将于今晚十点维护", 10000));
		// The GM marquee push; while it runs, its text repeats into the chat history.
		host.server.push("4 106 i32 1 i32 7 str \"<font fcolor=ffff00>双倍经验活动已开启\" i32 -1 i32 1 i32 1");
		assertTrue(host.screenText(), host.waitForText("双倍经验活动已开启", 10000));
		host.shot("x08-marquee");
		// At least two history lines must hold the text, which shows that it repeats.
		assertTrue(host.waitFor(() -> said("双倍经验活动已开启") >= 2, 10000));
		// Stops the marquee with the same id, 7, that started it.
		host.server.push("4 108 i32 7");
		// The first idle lets a line already under way land before the count is taken.
		host.idle(1500);
		int n = said("双倍经验活动已开启");
		host.idle(2500);
		// No new line appears in the next 2.5 seconds, so the marquee has stopped repeating.
		assertEquals(n, said("双倍经验活动已开启"));
	}

	/** How many lines of the chat's history hold text. */
	private static int said(String text) {
		// A one-element array lets the recursion add to one shared count.
		int[] n = { 0 };
		count(GameHandler.chatWindow, text, n);
		return n[0];
	}

	private static void count(Component c, String text, int[] n) {
		// A ChatDoc is one history line; its PartText children are joined so that text split
		// across parts, such as a name part and a message part, still matches.
		if (c instanceof ChatDoc) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < c.getComponentCount(); i++) {
				if (c.getComponent(i) instanceof PartText) {
					sb.append(((PartText) c.getComponent(i)).getText());
				}
			}
			// Each line counts at most once, however often the text occurs in it, and a ChatDoc's
			// children are not searched further.
			n[0] += sb.toString().contains(text) ? 1 : 0;
			return;
		}
		// Anything else is treated as a container, and every child is searched.
		for (int i = 0; i < c.getComponentCount(); i++) {
			count(c.getComponent(i), text, n);
		}
	}

	/** Closes window w (its close mark at the top right) and waits until it is gone. */
	private static void close(Window w) {
		// The mark's point is fixed on screen, so w must be the top window with its mark there.
		host.tap(760, 40);
		assertTrue(host.waitFor(() -> !w.isVisible(), 10000));
	}
}
