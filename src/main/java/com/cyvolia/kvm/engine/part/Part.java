/*
 * Concrete base for loadable parts: it adds a type setter and no-op hooks for resource setup and
 * release and for loading binary or XML, which subclasses override.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.util.XmlNode;
import com.cyvolia.kvm.platform.Graphics;

public class Part extends Component {

	/**
	 * 释放定义内存数据
	 */
	public void releaseRes() {
	}
	
	public void initRes() {
	}

	public void setType(int type) {
		this.type = type;
	}

	public void loadBin(ByteInputStream bis) {
	}

	public void loadXml(XmlNode node) {
	}

	@Override
    protected void updateComponent(int frame) {

    }

	@Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
    }
}
