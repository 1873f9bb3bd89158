/*
 * A daily-strategy pane that paints three fixed column headings and owns two child parts, both
 * created lazily by init(). Each init() call asks the energy-value part and the members list to
 * request their data. The heading labels live in a static array shared by every instance.
 */
package com.solnonia.csdn;

import com.solnonia.csdn.strategy.EnergyValuePart;
import com.solnonia.csdn.strategy.MembersScrollPane;
import com.solnonia.tool.BGText;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 日常攻略面板
 */
public class DailyStrategyPane extends Part {

	private static final String[] TITLES = {"可做事项", "次数", "单次活跃值"};
	
	/**
	 * Static, so every instance draws, and re-labels, the same three label objects.
	 */
	private static final BGText[] BGTS = {new BGText(), new BGText(), new BGText()};
	
	public EnergyValuePart energyValuePart;
	public MembersScrollPane membersScrollPane;
	public boolean isFirst = true;
	
	public DailyStrategyPane() {
		for (int i = 0; i < BGTS.length; i++)
			BGTS[i].setDefaultText(TITLES[i]);
	}
	
	public void init() {
		if (membersScrollPane == null)
			membersScrollPane = new MembersScrollPane(this);
		
		if (energyValuePart == null)
			energyValuePart = new EnergyValuePart(this);
		
		// Both children are created only once, but their requests are sent on every init();
		// isFirst is passed to the energy request unchanged.
		energyValuePart.requestEvp(isFirst);
		membersScrollPane.requestMembers();
	}
	
	
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		int sx = showx + 40;
		for (int i = 0; i < BGTS.length; i ++) {
			int oh = ResManager3.getPngc(2590, true).getHeight();
			BGTS[i].paint(g, sx, (oh - Font.getSizeFont(20).getHeight()) / 2 + showy, frame);
			// Each heading starts a quarter of the pane's width plus the previous title's text
			// width to the right of the one before, and the first starts 40 px in. Each is
			// vertically centred within the height of image 2590.
			sx += width / 4 + Font.getSizeFont(20).stringWidth(TITLES[i]);
		}
	}
}
