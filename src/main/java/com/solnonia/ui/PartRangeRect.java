/*
 * A Part whose XML loading, binary loading, update and paint overrides are all empty, so it reads
 * nothing and draws nothing itself.
 */
package com.solnonia.ui;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.util.XmlNode;
import com.cyvolia.kvm.platform.Graphics;

public class PartRangeRect extends Part  {

	@Override
	public void loadXml(XmlNode node) {
	}

	@Override
	public void loadBin(ByteInputStream bis) {

	}

	@Override
	public void updateComponent(int frame) {

	}

	@Override
	public void paintComponent(Graphics g, int show_x, int show_y,
			int frame) {

	}

	
}
