/*
 * Lays the buttons in PublicData.serverGroup out as pages of a grid inside a clipped scroll panel,
 * with a page marker underneath and a nine-slice background. The first updateServerList call
 * builds the panel and fixes the sizes. Later calls rebuild the pages only when qian is true.
 */
package com.solnonia.loginui;

import com.solnonia.core.PublicData;
import com.solnonia.tool.PageMarkPart;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class ServerListComponent extends Component {

	PartScorePanel psp = null;

	private PageMarkPart pageMarkPart = new PageMarkPart();


	final int buttonBorderW = 20;
	final int buttonBorderH = 20;
	final int buttonDefaultWidth = 199;
	final int buttonDefaultHeight = 57;

	public void updateServerList(boolean qian) {
		if (psp == null) {
			this.setSize(Knight.getWidth() - 100, Knight.getHeight() - 220);

			psp = new PartScorePanel();
			this.add(psp);
			qian = true;
			psp.setPosition(buttonBorderW + 2, buttonBorderH);
			psp.setSize(width - (buttonBorderW + 2) * 2, height - buttonBorderH * 2);
			psp.setIsClip(true);
 
			this.setPosition(50, 110);

			add(pageMarkPart);
		}

		if (qian == false)
			return;

		 
		// Example: a 1280x720 screen gives a 1180x500 component, so awidth 1160 / 219 gives 5
		// columns and aheight 480 / 77 gives 6 rows. That makes 30 buttons per page, and parkW =
		// 1075.
		int awidth = this.width - buttonBorderW;
		int aheight = this.height - buttonBorderH;

		int bdw = buttonDefaultWidth + buttonBorderW;
		int bdh = buttonDefaultHeight + buttonBorderH;

		int col = awidth / bdw;
		int row = aheight / bdh;
		
		int parkW = (bdw * col) - buttonBorderW;
		int parkH = (bdh * row) - buttonBorderH;

		psp.removeAll();
		ArrayList<ServerListButton> sButtons = PublicData.serverGroup;

		if (sButtons.size() > 0) {
			final int OnePageMax = col * row;

			// j advances only in the inner loop, so each outer pass fills one page with up to
			// OnePageMax buttons.
			for (int j = 0; j < sButtons.size();) {
				Part park = new Part();

				int i = 0;
				for (; i < OnePageMax && j < sButtons.size(); i++, j++) {
					ServerListButton cp = sButtons.get(j);
					// Fills row by row. For example, with i=7 and col=5 the button goes to column
					// 2, row 1, at (438, 77).
					cp.setPosition((i % col) * bdw, i / col * bdh);
					park.add(cp);
				}
				
				park.setSize(parkW, parkH);
				
				psp.add(park);
				
			}

			pageMarkPart.create(psp);
			pageMarkPart.setPosition((width - pageMarkPart.getWidth()) / 2, height - 16);

		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(2422);
		p.fill3x3(g, showx, showy, this.width, this.height);
	}

	@Override
	protected void updateComponent(int frame) {

	}

}
