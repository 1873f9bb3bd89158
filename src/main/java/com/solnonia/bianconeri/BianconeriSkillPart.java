/*
 * Builds the faith screen: a vertical skill list, a horizontal row of gods, an animation of the
 * selected god, refresh and sacrifice buttons, three counters and a faith progress bar. init lays
 * out the children only once, guarded by isInit, and on every call clears both selections and
 * requests fresh data. The SM_ handlers read server replies from a ByteInputStream in a fixed
 * field order, so a change on either side must keep that order exactly. Touches on the two buttons
 * open OKDialogs, and onClickYes turns a confirmation into the refresh or sacrifice request.
 * select_BianconeriSkill and select_God carry the current choice between the reply handlers and
 * the touch code.
 */
package com.solnonia.bianconeri;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiWindow;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ExpBar;
import com.solnonia.tool.Tools;
import com.solnonia.ui.OKDialog;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 信仰界面
 *
 */
public class BianconeriSkillPart extends Part implements OKDialog.OKDialogListener {

	private PartScroller part_skill = new PartScroller();
	private PartScroller part_god = new PartScroller();
	private PartAni ani_god = new PartAni();
	private DefaultButton button_flush = new DefaultButton("刷新");
	private DefaultButton button_fete = new DefaultButton("祭祀");
	private PartButton button_info = new PartButton();
	private PartButton button_info1 = new PartButton();
	//当前信仰
	private PartDoc doc_faith = new PartDoc();
	//今日祭祀次数
	private PartDoc doc_toDayfulsh = new PartDoc();
	//剩余次数
	private PartDoc doc_residueDegree = new PartDoc();
	
	private TiWindow window_info = new TiWindow();
	private PartDoc doc_info = new PartDoc();

	/**
	 * Shows one decimal place by scaling by 1000, truncating to int, then dividing by 10f: value 1
	 * and max 3 give 1000/3 = 333, then 33.3, so the text is "33.3%". A zero max yields "0%" and
	 * avoids dividing by zero.
	 */
	private ExpBar bar_ExpBar = new ExpBar() {

		@Override
		public String getPercentage() {
			return (getMaxValue() == 0 ? 0 : ((int) (getValue() * 1000 / getMaxValue()) / 10f)) + "%";
		}
	};
	/**
	 * Holds the text for the refresh confirmation. It is set by SM_Group_Buff_GetAllData when ver
	 * is 0, and by SM_Group_Buff_RenovateType when a god index is sent.
	 */
	private String flushInfo = "";
	/**确认刷新窗口**/
	private OKDialog window_flush = new OKDialog();
	/**确认祭祀窗口**/
	private OKDialog window_fete = new OKDialog();
	/**显示弹出框信息**/
	private final TiWindow tiWindow = new TiWindow();
	/**
	 * Caches the reply of SM_Group_Buff_GetInfo. While it is null, touching an info button
	 * requests the text; once set, the cached text is reused.
	 */
	private String IS_SM_Group_Buff_GetInfo;
	/**已经初始化标记**/
	private boolean isInit;

	
	private BianconeriSkill select_BianconeriSkill;
	
	private God select_God;
	
	public BianconeriSkillPart() {
	}
	
	/**
	 * The layout block runs only on the first call. Later calls only reset the selections and
	 * request the data again, so the counters refresh each time the screen is initialised.
	 */
	public void init() {
		if (!isInit) {
			setSize(760, 390);
			part_skill.setPosition(30, 30);
			part_skill.setSize(210, height - 60);
			part_skill.setScrollType(1);
			// A huge row count with one column makes an unbounded vertical list with 10 pixels
			// between rows. part_god below mirrors this as one unbounded row.
			part_skill.setRowCol(Integer.MAX_VALUE, 1, 0, 10);
			add(part_skill);
			
			part_god.setPosition(250, 20);
			part_god.setSize(502, 100);
			part_god.setScrollType(0);
			part_god.setRowCol(1, Integer.MAX_VALUE, 0, 0);
			add(part_god);
			
			ani_god.setPosition(375, 320);
			add(ani_god);
			
			button_flush.setFontSize(24);
			button_flush.setTextColor(0, -1, 0, 0xFFF600);
			button_flush.setPngc(2920, 2645);
			button_flush.setPosition(592, 260);
			add(button_flush);
			
			button_fete.setFontSize(24);
			button_fete.setTextColor(0, -1, 0, 0xFFF600);
			button_fete.setPngc(2920, 2645);
			button_fete.setPosition(592, 320);
			add(button_fete);
			
			doc_faith.setPosition(563, 150);
			add(doc_faith);
			Tools.setAttributeValue(doc_faith, "个人信仰：", "0次");
			
			doc_toDayfulsh.setPosition(563, 175);
			add(doc_toDayfulsh);
			Tools.setAttributeValue(doc_toDayfulsh, "今日祭祀：", "0次");
			
			doc_residueDegree.setPosition(563, 200);
			add(doc_residueDegree);
			Tools.setAttributeValue(doc_residueDegree, "可用次数：", "0次");
			
			doc_info.setPosition(260, 330);
			add(doc_info);
			
			button_info.setPosition(495, 160);
			button_info.setButton(3006, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			add(button_info);
			
			button_info1.setPosition(285, 135);
			button_info1.setSize(270, 170);
			add(button_info1);
			
			PartText feel = new PartText("信仰：");
			feel.fontColor = 0xffaa2f;
			feel.setPosition(260, 356);
			add(feel);
			
			PartPngc expBg = new PartPngc();
			expBg.setPosition(315, 360);
			expBg.setPngc(4834);
			add(expBg);
			
			bar_ExpBar.setPngc(2776);
			bar_ExpBar.setSize(expBg.getWidth(), expBg.getHeight());
			// The bar is a child of its background image and takes that image's size, so it is
			// placed relative to the background.
			expBg.add(bar_ExpBar);
			isInit = true;
		}
		
		// The old selections point at components that the next data reply removes. Clearing them
		// keeps the sacrifice button from acting on stale items until the reply arrives.
		select_God = null;
		select_BianconeriSkill = null;
		LogicBianconeriHandler.mInsatnce.CM_Group_Buff_GetAllData(0);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(1852);
		bg.fill3x3(g, showx, showy, width, height);
		ResManager3.getPngc(4661).fill3x3(g, showx + 20, showy + 20, 230, height - 40);
		ResManager3.getPngc(5153).paint(g, showx + 290, showy + 125, 0);
	}
	
	/**
	 * Requires selectGod to be a valid child index of part_god; it does nothing while there are no
	 * gods. Every God compares its own index with the static God.selectGodIndex when painting, so
	 * setting that index moves the highlight.
	 */
	private void setSelectGod(byte selectGod) {
		if (part_god.getComponentCount() > 0) {
			God.selectGodIndex = selectGod;
			select_God = (God) part_god.getComponent(selectGod);
			select_God.setSelect(true);
			ani_god.setAni(select_God.aniID);
		}
	}
	

	public void SM_Group_Buff_GetInfo(ByteInputStream mis) {
		IS_SM_Group_Buff_GetInfo = mis.readUTF();
		window_info.setDocText(IS_SM_Group_Buff_GetInfo);
	}
	
	/**
	 * A result of 0 means success; any other value means only an error string follows. With ver 0
	 * the stream also carries the static parts: skill resID, name and info, the god list,
	 * flushInfo and the description text. With any other ver these are absent, and the existing
	 * god row is kept.
	 */
	public void SM_Group_Buff_GetAllData(ByteInputStream mis) {
		byte result = mis.readByte();
		if (result == 0) {
			byte ver = mis.readByte();
			part_skill.removeAll();
			ButtonGroup skillBG = new ButtonGroup();
			ArrayList<BianconeriSkill> bss = new ArrayList<BianconeriSkill>();
			int i;
			byte size = mis.readByte();
			// The count is a signed byte, so a negative value reads no skills.
			for (i = 0; i < size; i++) {
				BianconeriSkill bs = new BianconeriSkill();
				bs.id = mis.readShort();
				bs.isCanUse = mis.readBoolean();
				// noUseInfo is present in the stream only for skills that are not usable.
				if (!bs.isCanUse) {
					bs.noUseInfo = mis.readUTF();
				}
				bs.level = mis.readShort();
				bs.nowExp = mis.readInt();
				bs.maxExp = mis.readInt();
				if (ver == 0) {
					bs.resID = mis.readInt();
					bs.name = mis.readUTF();
					bs.info = mis.readUTF();
				}
				bs.reset();
				bs.setButtonGroup(skillBG);
				bss.add(bs);
			}
			
			// The order comes from BianconeriSkill's own comparison. After sorting, the first
			// skill becomes the default selection, and the skills are added to the scroller in
			// sorted order.
			Collections.sort(bss);
			if (bss.size() >0 ) {
				select_BianconeriSkill = bss.get(0);
				select_BianconeriSkill.isNotFirstComponent = false;
				select_BianconeriSkill.setSelect(true);
			}
			
			for (BianconeriSkill bs : bss) {
				part_skill.add(bs);
			}
			
			if (ver == 0) {
				part_god.removeAll();
				ButtonGroup godBG = new ButtonGroup();
				byte count = mis.readByte();
				for (i = 0; i < count; i++) {
					God g = new God(i);
					g.colorType = mis.readByte();
					g.name = mis.readUTF();
					g.headResID = mis.readInt();
					g.aniID = mis.readInt();
					g.info = mis.readUTF();
					g.reset();
					// God paints a divider on its left only when this flag is set, so a divider
					// appears between gods but not before the first.
					g.isNotFirstComponent = (i != 0);
					g.setButtonGroup(godBG);
					part_god.add(g);
				}
				
				// flushInfo is read before the description text; the stream order matters here.
				flushInfo = mis.readUTF();

				String info = mis.readUTF();
				doc_info.setTextDoc(Integer.MAX_VALUE, FontXML.FontXML(15, info, 0xffaa2f));
			}
				
			// These trailing fields are present for every ver, after any optional block.
			byte selectGodIndex = mis.readByte();
			long fete = mis.readLong();
			long feteExp = mis.readLong();
			long feteExpMax = mis.readLong();
			byte toDayflushCount = mis.readByte();// 今日祭祀次数
			byte toDayMaxflushCount = mis.readByte();// 每日最大祭祀次数
			byte residueDegree = mis.readByte();// 可祭祀次数

			setSelectGod(selectGodIndex);
			bar_ExpBar.setPercentage(feteExp, feteExpMax);
			Tools.setAttributeValue(doc_faith, "个人信仰：", fete);
			Tools.setAttributeValue(doc_toDayfulsh, "今日祭祀：", toDayflushCount + "/" + toDayMaxflushCount + "次");
			Tools.setAttributeValue(doc_residueDegree, "可用次数：", residueDegree + "次");
			
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	/**
	 * A non-negative god index is followed by the new refresh text. A negative index means the
	 * selection is unchanged and no string follows, so only the remaining count is read.
	 */
	public void SM_Group_Buff_RenovateType(ByteInputStream mis) {
		byte result = mis.readByte();
		if (result == 0) {
			byte selectGodIndex = mis.readByte();
			if(selectGodIndex>=0){
				setSelectGod(selectGodIndex);
				flushInfo = mis.readUTF();			
			}
			byte residueDegree = mis.readByte();// 可祭祀次数
			Tools.setAttributeValue(doc_residueDegree, "可用次数：", residueDegree+"次");
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	/**
	 * A result of 1 carries only an error message; any other result carries the update. If no
	 * skill is selected, the update is not read at all. Otherwise the fields come in this order:
	 * counters, god index, the selected skill's level, exp, resID and info, and then the faith
	 * totals.
	 */
	public void SM_Group_Buff_Sacrifice(ByteInputStream mis) {
		byte result = mis.readByte();
		if (result == 1) {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		} else if (select_BianconeriSkill != null){
			byte toDayflushCount = mis.readByte();// 今日祭祀次数
			byte toDayMaxflushCount = mis.readByte();// 每日最大祭祀次数
			byte residueDegree = mis.readByte();// 可祭祀次数
			byte selectGodIndex = mis.readByte();
			select_BianconeriSkill.level = mis.readShort();
			select_BianconeriSkill.nowExp = mis.readInt();
			select_BianconeriSkill.maxExp = mis.readInt();
			select_BianconeriSkill.resID = mis.readInt();
			select_BianconeriSkill.info = mis.readUTF();
			long fete = mis.readLong();
			long feteExp = mis.readLong();
			long feteExpMax = mis.readLong();
			Tools.setAttributeValue(doc_toDayfulsh, "今日祭祀：", toDayflushCount + "/" + toDayMaxflushCount + "次");
			Tools.setAttributeValue(doc_residueDegree, "可用次数：",  residueDegree + "次");
			setSelectGod(selectGodIndex);
			Tools.setAttributeValue(doc_faith, "个人信仰：", fete);
			bar_ExpBar.setPercentage(feteExp, feteExpMax);
		}
	}
	
	private void CM_Group_Buff_Sacrifice() {
		if (select_BianconeriSkill != null) {
			LogicBianconeriHandler.mInsatnce.CM_Group_Buff_Sacrifice(select_BianconeriSkill.id);
		} else {
			InfoDialog.addInfoShowCenter(Tools.replaceESC("请选择一个#s！", "技能"));
		}
	}
	
	/**
	 * The refresh button always asks for confirmation using flushInfo. Sacrifice needs a selected
	 * skill; if that skill is usable, a selected god is also needed, and if it is not usable a
	 * message is shown instead. Any other component is matched by its exact class: tapping a skill
	 * selects it and shows its details, while tapping a god only shows its details and leaves
	 * select_God unchanged.
	 */
	void onTouchUp(Component c, MotionEvent e) {
		if (c == button_flush) {
			window_flush.show("温馨提示", flushInfo, this);
		} else if (c == button_fete) {
			if (select_BianconeriSkill != null) {
				if (select_BianconeriSkill.isCanUse) {
					if (select_God != null) {
						window_fete.show("温馨提示", select_God.info, this);
					}
				} else {
					InfoDialog.addInfoShowCenter("当前技能还没开启，请升级军团！");
				}
			}
		} else if (button_info == c || button_info1 == c) {
			if (IS_SM_Group_Buff_GetInfo == null) {
				LogicBianconeriHandler.mInsatnce.CM_Group_Buff_GetInfo();
			} else {
				window_info.setDocText(IS_SM_Group_Buff_GetInfo);
			}
		} else {
			
			// The check compares classes for equality, so a subclass of BianconeriSkill or God
			// would not match either branch.
			Class clz = c.getClass();
			if (clz == BianconeriSkill.class) {
				select_BianconeriSkill = (BianconeriSkill) c;
				tiWindow.setTitle(select_BianconeriSkill.name);
				tiWindow.setDocTextButton(select_BianconeriSkill.info, "确定", null);
			} else if (clz == God.class) {
				God g = (God) c;
				tiWindow.setTitle(g.name);
				tiWindow.setDocTextButton(g.info, "确定", null);
			}
		}
	}

	/**
	 * The dialog is identified by reference, since both confirmations share this listener.
	 */
	@Override
	public void onClickYes(OKDialog g) {
		if (g == window_flush) {
			LogicBianconeriHandler.mInsatnce.CM_Group_Buff_RenovateType();
		} else if (g == window_fete) {
			CM_Group_Buff_Sacrifice();
		}
	}

	@Override
	public void onClickNo(OKDialog g) {
		
	}

	@Override
	public void onClickCancle(OKDialog g) {
		
	}
}
