/*
 * Shows a scrollable list of member rows rebuilt from server replies. requestMembers redraws any
 * rows already held and calls sendMessage, which sends request 8300 carrying isFirst and opens a
 * wait dialog, but only while requested is false. fillMembers parses the reply into reused
 * MemberPart rows, trims surplus rows, sorts them by priority, closes the wait dialog and rebuilds
 * the pane through setScrollPane. A successful reply clears isFirst and sets requested, so no
 * further request goes out until setRequested(false) is called.
 */
package com.solnonia.csdn.strategy;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/*
 * 成员列表滑动面板
 */
public class MembersScrollPane extends PartScroller
{
	public MemberPart selectmMemberPart;
	ArrayList<MemberPart> memberParts = new ArrayList<MemberPart>(20);
	boolean isFirst = true;
	boolean requested = false;

	private final MemberSort memberSort = new MemberSort();

	/**
	 * Attaches itself to the parent and sizes to it: a 480x320 parent gives a 460x180 pane at (10,
	 * 50).
	 */
	public MembersScrollPane(Part parentPart)
	{
		if (parentPart == null)
		{
			throw new NullPointerException("每日攻略面板父控件不存在" + parentPart);
		}
		parentPart.add(this);
		setSize(parentPart.getWidth() - 20, parentPart.getHeight() / 2 + 20);
		setPosition(10, 50);
	}

	/**
	 * 请求成员列表
	 */
	public void requestMembers()
	{
		// With rows already held, the old list is redrawn first so it stays visible while the new
		// reply is awaited.
		if (CheckString.listIsNull(memberParts))
		{
			sendMessage();
		}
		else
		{
			setScrollPane();
			sendMessage();
		}
	}

	private void sendMessage()
	{
		if (!requested)
		{
			MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8300);
			mos.writeBoolean(isFirst);// 是否是第一次请求
			NetHandler.instance.sendMessageToGameServer(mos);
			DialogWindow.showWaitDialog();
		}
	}

	/**
	 * Reads, in order: an ok flag; on success atOnceReturn, a row count, per row five optional
	 * detail fields then modelID, limitSum, sum, name and hasEvent, and finally one trailing int;
	 * on failure, one message string. Reads must stay in this order or later fields go out of
	 * step.
	 */
	public void fillMembers(MessageInputStream mis)
	{
		boolean ok = mis.readBoolean();
		if (ok)
		{
			boolean atOnceReturn = mis.readBoolean();
			int size = mis.readInt();
			for (int i = 0; i < size; i++)// 成员列表
			{
				MemberPart mp;
				// Rows are reused by position; only rows past the current list length are created,
				// at pane width and height 48.
				if (i < memberParts.size())
				{
					mp = memberParts.get(i);
				}
				else
				{
					mp = new MemberPart();
					mp.setSize(width, 48);
					memberParts.add(mp);
				}

				// 只有 atOnceReturn 为 true 时才返回成员的详细信息
				if (atOnceReturn)
				{
					String info = mis.readUTF();// 成员的信息
					mp.setInfo(info);
					String evp = mis.readUTF();// 事件
					mp.evpValue = evp;
					byte pri = mis.readByte();// 事件优先级
					mp.priority = pri;
					int eventID = mis.readInt();// 事件ID
					mp.eventID = eventID;
					String dStr = mis.readUTF();// 事件描述
					mp.dstr = dStr;
				}

				int modelID = mis.readInt();// 攻略id
				// A modelID not yet held by any row goes to the row at this position; otherwise
				// the row already holding it is updated. For example, with rows [id 5, id 7] and
				// modelID 7 arriving at position 0, the id 7 row is updated and row 0 keeps id 5.
				if (getMemberPart(modelID) == null)
				{
					mp.modelID = modelID;
					boolean limitSum = mis.readBoolean();// 主动攻略的次数限制标志
					mp.limitSum = limitSum;
					int sum = mis.readInt();// 批量攻略限制次数
					mp.sum = sum;
					String name = mis.readUTF();// 按钮显示的名字
					mp.updateEventButton(name);
					boolean hasEvent = mis.readBoolean();// 是否有事件
					mp.hasEvent = hasEvent;
				}
				else
				{
					// 更新
					MemberPart memberPart = getMemberPart(modelID);
					if (memberPart.modelID == modelID)
					{
						boolean limitSum = mis.readBoolean();// 主动攻略的次数限制标志
						memberPart.limitSum = limitSum;
						int sum = mis.readInt();// 批量攻略限制次数
						memberPart.sum = sum;
						String name = mis.readUTF();// 按钮显示的名字
						memberPart.updateEventButton(name);
						boolean hasEvent = mis.readBoolean();// 是否有事件
						memberPart.hasEvent = hasEvent;
					}
				}
			}
			
			// Trims from the end: five rows and size 3 remove indices 4 and 3.
			if (memberParts.size() > size)
			{
				// 清除多余的攻略
				for (int i = memberParts.size() - 1; i >= size; i--)
				{
					memberParts.remove(i);
				}
			}

			// 读取并忽略的字段
			mis.readInt();
			// Setting requested makes later sendMessage calls send nothing; the sort that follows
			// orders the rows by priority.
			setIsFirst(false);
			setRequested(true);
			// 排序
			Collections.sort(memberParts, memberSort);
		}
		else
		{
			// 提示消息
			InfoDialog.addInfoShowCenter(mis.readUTF());
		}
		// Runs on both success and failure, so the wait dialog from sendMessage is always closed.
		DialogWindow.closeWaitDialog();
		setScrollPane();
	}

	void setScrollPane()
	{
		// Children are cleared and re-added in list order; drawPngc alternates, so rows 0, 1, 2
		// get true, false, true.
		removeAll();
		if (!CheckString.listIsNull(memberParts))
		{
			boolean b = false;
			for (MemberPart mp : memberParts)
			{
				if (!b)
				{
					b = true;
				}
				else
				{
					b = false;
				}
				mp.drawPngc = b;
				add(mp);
				// 没有事件的成员用灰色字体显示
				if (!mp.hasEvent)
				{
					mp.db.setFontColor(0x6d7270);
					mp.db.setSelectfontColor(0x6d7270);
				}
			}
			setScrollType(1);
			setRowCol(1000, 1);
		}
	}

	/**
	 * 根据攻略id获得成员
	 * 
	 * @param modelID 攻略id
	 * @return 对应的成员，不存在时返回null
	 */
	MemberPart getMemberPart(int modelID)
	{
		// Linear search that returns the first row with a matching modelID, or null when none
		// matches.
		MemberPart mp = null;
		Iterator<MemberPart> iterator = memberParts.iterator();
		while (iterator.hasNext())
		{
			MemberPart temp = iterator.next();
			if (temp.modelID == modelID)
			{
				mp = temp;
				break;
			}
		}
		return mp;
	}

	/**
	 * 设置是否已请求
	 * 
	 * @param requested
	 */
	public void setRequested(boolean requested)
	{
		this.requested = requested;
	}

	public void setIsFirst(boolean isFirst)
	{
		this.isFirst = isFirst;
	}

	private final class MemberSort implements Comparator<MemberPart>
	{
		@Override
		public int compare(MemberPart o1, MemberPart o2)
		{
			int p1 = o1.priority;
			int p2 = o2.priority;
			// Ascending priority: priority 1 sorts before 3. Collections.sort is stable, so rows
			// with equal priority keep their order.
			return p1 > p2 ? 1 : (p1 < p2 ? -1 : 0);
		}

	}
}
