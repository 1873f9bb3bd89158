/*
 * Holds a list of TopUi items for the bottom resident area and passes visibility changes to each;
 * add and init do nothing.
 */
package com.solnonia.gameicon;

import com.solnonia.tool.topui.TopUi;

import java.util.ArrayList;

/**
 * 底部的驻留
 *
 */
public class BottomTaskResident extends TopUi{

	public final ArrayList<TopUi> list;


	public BottomTaskResident(int size) {
		list = new ArrayList<TopUi>(size);
		
	}

	public void add(){

	}

	public void clear(){
		list.clear();
	}

	public void setVisible(boolean visible) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisible(visible);
		}
		super.setVisible(visible);
	}

	@Override
	public void init() {
		
	}
}
