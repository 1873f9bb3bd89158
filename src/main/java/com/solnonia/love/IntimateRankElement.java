/*
 * One 740 by 40 row of the intimacy ranking: rank number, couple names and bless value, centered
 * on x 60, 335 and 630 and centered vertically. After they are placed, the size is refit to the
 * children.
 */
package com.solnonia.love;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartText;

class IntimateRankElement extends Part {
	final WeddingInfo weddingInfo;
	final CouplePart couplePart;

	public IntimateRankElement(WeddingInfo weddingInfo) {
		this.weddingInfo = weddingInfo;
		setSize(740, 40);

		PartText num = new PartText(String.valueOf(weddingInfo.num));
		num.setPosition(60 - num.getWidth() / 2,
				(height - num.getHeight()) / 2);
		add(num);

		couplePart = new CouplePart(weddingInfo);
		couplePart.setPosition(335 - couplePart.getWidth() / 2,
				(height - couplePart.getHeight()) / 2);
		add(couplePart);

		PartText intimate = new PartText(String.valueOf(weddingInfo.blessValue));
		intimate.setPosition(630 - intimate.getWidth() / 2,
				(height - intimate.getHeight()) / 2);
		add(intimate);

		Tools.resetMaxSize(this);
	}

}
