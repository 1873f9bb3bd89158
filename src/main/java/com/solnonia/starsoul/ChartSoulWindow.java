/*
 * Window with six star charts shown as tabs, each a picture holding six ChartSoulPoint nodes, plus
 * a tab button row, a chart name and the current soul value. init builds the parts once, then on
 * every open it resets state and requests the chart data, whose reply fills the shared nowlevel,
 * maxLevel, skill flags and the role's value. Touching a node queries and caches its text and
 * cost, then shows an info window whose activate button sends the upgrade request. The reply
 * deducts the cost and advances nowlevel. Requests and replies share select_ChartSoulPoint.
 */
package com.solnonia.starsoul;

import com.solnonia.InfoDialog;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.Tools;
import com.solnonia.ui.ShowInfoWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class ChartSoulWindow extends Window {
	static final int chartSoulNameColor = 0xff80c0;
	static final String[] CHART_SOUL_NAME = { "地獄犬座", "烈火鳥座", "蝰蛇座", "猛虎座",
			"雄獅座", "飛龍座" };
	static final int[] CHART_SOUL_ResID = { 5262, 4333, 5443, 3713, 2757, 4685 };
	/**
	 * 图标上点的位置 格式为 x,y
	 */
	static final int[][] chartSoulPoint = {
			new int[] { 53, 124, 153, 32, 268, 20, 182, 201, 360, 141, 350, 63 },
			new int[] { 67, 200, 161, 74, 242, 195, 257, 50, 364, 21, 350, 135 },
			new int[] { 67, 119, 184, 19, 329, 92, 178, 130, 215, 215, 341, 210 },
			new int[] { 61, 84, 139, 181, 216, 28, 259, 133, 350, 202, 339, 94 },
			new int[] { 90, 159, 138, 45, 225, 22, 255, 115, 225, 217, 349, 159 },
			new int[] { 100, 203, 68, 85, 210, 102, 341, 203, 363, 75, 288, 25 } };
	/**
	 * 12 coordinates per chart give 6 points, so the skill array holds 6 × 6 = 36 flags.
	 */
	static final int chartSoulPointLength = chartSoulPoint[0].length / 2;
	/** 技能状况 */
	static boolean[] chartSoulSkill = new boolean[chartSoulPoint.length * chartSoulPointLength];

	private final PartButton button_close = new PartButton();
	private final PartText chartSoulName = new PartText(CHART_SOUL_NAME[0], 18);
	private final PartText chartSoulNum = new PartText("当前星魂：0");
	private boolean isFirst = true;

	private SoulWindowButton[] button_soulWindowButtons = new SoulWindowButton[chartSoulPoint.length];

	private PartTab tab_chartSoul = new PartTab((byte) 0);

	private ShowInfoWindow window_showChartSoultInfo = new ShowInfoWindow();

	@Override
	public void init() {
		if (isFirst) {
			Pngc bg = ResManager.getInstance().getPngc(3898, true);
			setSize(bg.getWidth(), bg.getHeight());
			button_close.setSize(80, 80);
			button_close.setPosition(getWidth() - button_close.getWidth(), 0);
			add(button_close);

			for (int i = 0; i < chartSoulPoint.length; i++) {
				int[] is = chartSoulPoint[i];
				ChartSoultPicture part = new ChartSoultPicture(i);
				// Each picture is centred on the point (400, 213).
				part.setPosition(400 - (part.getWidth() >> 1), 213 - (part.getHeight() >> 1));
				for (int j = 0; j < is.length;) {
					int x = is[j++];
					int y = is[j++];
					// j has already moved past the pair, so chart 0's first point gets (0 + 2) / 2
					// = 1, chart 1's first gets (12 + 2) / 2 = 7, and chart 5's last gets (60 +
					// 12) / 2 = 36.
					ChartSoulPoint csp = new ChartSoulPoint((byte) ((is.length * i + j) / 2));
					csp.setPosition(x - csp.getWidth() / 2, y - csp.getHeight() / 2);
					part.add(csp);
				}

				SoulWindowButton swb = button_soulWindowButtons[i] = new SoulWindowButton(i);
				// Tab buttons sit 108 pixels apart, starting at x 78.
				swb.setPosition(i * 108 + 78, 405);
				PartTab.Tab tab = new PartTab.Tab(swb, part);
				tab_chartSoul.addTab(tab);
			}
			this.add(tab_chartSoul);

			chartSoulName.fontColor = ChartSoulWindow.chartSoulNameColor;
			chartSoulName.setText(CHART_SOUL_NAME[0], 22);
			this.add(chartSoulName);
			chartSoulNum.setPosition(153, 94);
			this.add(chartSoulNum);
			isFirst = false;
		}
		// The map UI is hidden only when the window covers the screen, but close shows it again in
		// every case.
		if (Knight.getWidth() <= this.getWidth() && Knight.getHeight() <= this.getHeight()) {
			GameHandler.gameMapUi.setVisible(false);
		}
		// The level is zeroed until the reply arrives, so values from a previous open are not
		// drawn.
		ChartSoulPoint.nowlevel = 0;
		// The loop starts at 1, so the first button's focus is left unchanged.
		for (int i = 1; i < button_soulWindowButtons.length; i++) {
			button_soulWindowButtons[i].setFocus(false);
		}
		select_ChartSoulPoint = null;
		tab_chartSoul.setSelectTab(0);
		chartSoulName.setText(CHART_SOUL_NAME[0]);
		chartSoulName.setPosition(width - chartSoulName.getWidth() >> 1, 57);

		CM_Role_GetChartSoul();
		this.setPositionCenter();
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Opening is refused while function 213 is closed. Hiding always goes through.
			if(!HandFunction.INSTANCE.functionIsOpen((short) 213)) {
				InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
				return;
			}
		}
		super.setVisible(visible);
	}

	@Override
	public void show(boolean show) {
		super.show(show);
		// The chart effect flag on the general info window is cleared on every show or hide.
		GameHandler.generalInfoWindow.setChartSoulEffect(false);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager.getInstance().getPngc(3898);
		if (bg != null) {
			bg.paint(g, showx, showy, frame);
		}
	}

	/** 获取星图信息 */
	private void CM_Role_GetChartSoul() {
		LogicQueryInfoHandler.mInstance.CM_Role_GetChartSoul();
	}

	/** 返回星图信息的回复 */
	public void SM_Role_GetChartSoul(MessageInputStream mis) {
		byte result = mis.readByte();
		// A result of 0 means data follows. Any other result carries a message to display.
		if (result == 0) {
			ChartSoulPoint.nowlevel = mis.readByte();
			Role.getNowRole().chartSoulValue = mis.readInt();
			ChartSoulPoint.maxLevel = mis.readByte();
			byte skillCount = mis.readByte();
			int i;
			for (i = 0; i < skillCount; i++) {
				int index = mis.readByte();
				// Skill indexes arrive 1-based.
				chartSoulSkill[index - 1] = true;
			}
			for (i = 0; i < tab_chartSoul.getComponentCount(); i++) {
				Component tabComponent = tab_chartSoul.getTab(i).component;
				for (int j = 0; j < tabComponent.getComponentCount(); j++) {
					if (tabComponent instanceof ChartSoulPoint) {
						ChartSoulPoint csp = (ChartSoulPoint) tabComponent;
						csp.clearCache();
					}
				}
			}
			// This opens the chart holding the next node: nowlevel 8 gives 8 / 6 = tab 1, and
			// nowlevel 36 gives 6, capped to tab 5.
			int min = Math.min(chartSoulPoint.length - 1, ChartSoulPoint.nowlevel / chartSoulPointLength);
			tab_chartSoul.setSelectTab(min);
			flushChartSoulDate();
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/** 请求修炼的数据信息 */
	private void CM_Role_ChartSoulQuery(int level) {
		ChartSoulPoint csp = select_ChartSoulPoint;
		if (csp != null) {
			// The selected node's presence is checked, but the level sent is the one passed in.
			LogicQueryInfoHandler.mInstance.CM_Role_ChartSoulQuery(level);
		} else {
			InfoDialog.addInfoShowCenter("请选择一个节点进行升级！");
		}
	}

	/** 返回修炼信息 */
	public void SM_Role_ChartSoulQuery(MessageInputStream mis) {
		// Without a selected node the reply body is left unread.
		ChartSoulPoint csp = select_ChartSoulPoint;
		if (csp != null) {
			byte result = mis.readByte();
			if (result == 0) {
				// The cost comes first, then a count of attribute lines. The lines are joined with
				// newlines, and a cost line is appended to form the cached info.
				csp.needChartSoul = mis.readInt();
				csp.info = "";
				String string = "";
				byte attCount = mis.readByte();
				for (int attIndex = 0; attIndex < attCount; attIndex++) {

					String str = mis.readUTF();
					string += FontXML.FontXML(str) + FontXML.newLine();
				}
				csp.info += string + FontXML.newLine() + FontXML.FontXML("升级需要的星魂：" + csp.needChartSoul);
				window_showChartSoultInfo.setLeftButton("激活", showChartSoultInfo);
				window_showChartSoultInfo.setInfo(getLevelTitle(csp), csp.info, true, true);
			} else {
				String str = mis.readUTF();
				InfoDialog.addInfoShowCenter(str);
			}
		}
	}

	public void CM_Role_UpdataChartSoul(int level) {
		LogicQueryInfoHandler.mInstance.CM_Role_UpdataChartSoul(level);
	}

	public void SM_Role_UpdataChartSoul(MessageInputStream mis) {
		if (select_ChartSoulPoint != null) {
			byte result = mis.readByte();
			if (result == 0) {
				// The cost is deducted locally rather than re-read from the server.
				Role.getNowRole().chartSoulValue -= select_ChartSoulPoint.needChartSoul;
				ChartSoulPoint.nowlevel++;
				flushChartSoulDate();
			} else {
				String str = mis.readUTF();
				InfoDialog.addInfoShowCenter(str);
			}
		}
	}

	private TouchAdapter showChartSoultInfo = new TouchAdapter() {

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			// 申请激活
			if (select_ChartSoulPoint != null && select_ChartSoulPoint.level == ChartSoulPoint.nowlevel + 1) {
				Role player = Role.getNowRole();
				int cha = select_ChartSoulPoint.needChartSoul - player.chartSoulValue;
				if (cha <= 0) {
					CM_Role_UpdataChartSoul(select_ChartSoulPoint.level);
				} else {
					InfoDialog.addInfoShowCenter(Tools.replaceESC("还差#s魂值就可以升级，继续努力！", String.valueOf(cha)));
				}
			} else {
				InfoDialog.addInfoShowCenter("请按星图顺序修炼,否则走火入魔！");
			}
		}
	};

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (button_close == c) {
			this.show(false);
		} else {
			// An exact class match is used, so subclasses of these types are ignored.
			Class clazz = c.getClass();
			if (clazz == ChartSoulPoint.class) {
				ChartSoulPoint csp = (ChartSoulPoint) c;
				select_ChartSoulPoint = csp;
				// A null info means the node has never been queried. Otherwise the cached text is
				// shown without a request.
				if (csp.info == null) {
					CM_Role_ChartSoulQuery(csp.level);
				} else {
					window_showChartSoultInfo.setLeftButton("激活", showChartSoultInfo);
					window_showChartSoultInfo.setInfo(getLevelTitle(csp), csp.info, true, true);
				}
				flushChartSoulDate();
			} else if (clazz == SoulWindowButton.class) {
				flushChartSoulDate();
			}
		}
	}

	private String getLevelTitle(ChartSoulPoint csp) {

		// Each name covers six levels. Level 12 gives index 1 and 12 % 6 = 0, which becomes 6, so
		// the title is the second name cut before '座' plus "6". Level 7 gives the same name plus
		// "1".
		int index = (csp.level - 1) / CHART_SOUL_NAME.length;
		int level = csp.level % CHART_SOUL_NAME.length;
		StringBuilder builder = new StringBuilder();
		builder.append("【");
		builder.append(CHART_SOUL_NAME[index].substring(0, CHART_SOUL_NAME[index].lastIndexOf('座')));
		if (level == 0) {
			level = CHART_SOUL_NAME.length;
		}
		builder.append(level);
		builder.append("】");
		return builder.toString();
	}

	private ChartSoulPoint select_ChartSoulPoint;

	private void flushChartSoulDate() {
		chartSoulName.setText(CHART_SOUL_NAME[tab_chartSoul.getSelectTabIndex()]);
		// Subtraction binds before the shift, so this centres the text horizontally and keeps its
		// y.
		chartSoulName.setPosition(width - chartSoulName.getWidth() >> 1, chartSoulName.getY());
		chartSoulNum.setText("当前星魂:" + Role.getNowRole().chartSoulValue);
	}

	@Override
	public void close() {

		// Releases the six chart images loaded by the pictures.
		for (int i = 0; i < CHART_SOUL_ResID.length; i++) {
			int resid = CHART_SOUL_ResID[i];
			ResManager.getInstance().releasePngc(resid);
		}
		GameHandler.gameMapUi.setVisible(true);
	}
}
