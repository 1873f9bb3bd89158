/*
 * One page of the general list: a vertical scroller of GeneralBaseInfo buttons on the left, a
 * centred page label, and a background drawn to its right. addGeneral sorts, styles and adds
 * buttons into one shared ButtonGroup, so getSelectGeneralBaseInfo returns whichever was picked;
 * removeAllGeneral must empty both the group and the scroller before refilling.
 */
package com.solnonia.tavern;

import com.solnonia.net.message.LogicQueryInfoHandler;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.Arrays;

/**
 * 武将列表分页
 * 
 * 逻辑的当前页
 */
class GeneralPage extends Part{
	// 本页的下标
	short page;
	// 本页列表
	private final PartScroller list_generalBaseInfos = new PartScroller();
	// 本页的分页
	byte pageIndex;
	
	GeneralPage(){
		list_generalBaseInfos.setScrollType(1);
		// Keeps the current x and moves the list down to 25+10 = 35, below the page label at the
		// top.
		list_generalBaseInfos.setPosition(list_generalBaseInfos.getX(), buttonScoreY+10);
		list_generalBaseInfos.setSize(buttonScoreW, buttonScoreH);
		list_generalBaseInfos.setShowScrollBar(false);
		add(list_generalBaseInfos);
		
		super.setSize(710, 420);
		
		text_levelText.fontColor = 0x009900;
		add(text_levelText);
		
		// The field is static, so each new page reassigns the same shared Cell that paintComponent
		// compares against.
		cell_generalInfo = ResManager.getInstance().getCell(32);
	}
	
	GeneralBaseInfo getGeneral(int index){
		return (GeneralBaseInfo)list_generalBaseInfos.getComponent(index);
	}
	
	int getGeneralCount(){
		return list_generalBaseInfos.getComponentCount();
	}
	
	/**
	 * Only generals[0..end) are sorted and added, so end must not exceed the array length; later
	 * entries are ignored.
	 */
	void addGeneral(GeneralBaseInfo[] generals, int end){
		// 按品质颜色排序
		Arrays.sort(generals, 0, end);
		for(int i=0;i<end;i++){
			GeneralBaseInfo general = generals[i];
			// 武将列表按钮背景
			general.setPngc(3704, 2142);
			general.setButtonType((byte) 2);
			// Width is forced to the 140-pixel list column and the button keeps its own height.
			general.setSize(buttonScoreW, general.getHeight());
			int fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(general.colorType);
			general.setText(general.name, 0, fontColor);
			
			general.setButtonGroup(buttonGroup);
			list_generalBaseInfos.add(general);
		}
		// 调整间距
		list_generalBaseInfos.setRowCol(Integer.MAX_VALUE, 1, 0, 15);
	}
	
	// 页数文字说明
	final private PartText text_levelText = new PartText();
	void setPageText(String text){
		text_levelText.setText(text);
		// Centring relies on width set by the constructor: with 710 wide and a 100-wide label, x =
		// 305.
		text_levelText.setPosition((width-text_levelText.getWidth())/2,0);
	}
	
	// 武将按钮
	final private ButtonGroup buttonGroup = new ButtonGroup();
	void removeAllGeneral(){
		buttonGroup.removeAll();
		list_generalBaseInfos.removeAll();
	}
	
	GeneralBaseInfo getSelectGeneralBaseInfo(){
		return (GeneralBaseInfo)buttonGroup.getSelectButton();
	}
	
	private static Cell cell_generalInfo;
	static final int buttonScoreY = 25;
	static final int buttonScoreW = 140;
	private static final int buttonScoreH = 360;
	
	// 是否已经请求过一次分页查询
	boolean isRequest;
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		// The background is drawn only while the shared Cell is not attached to this page, offset
		// 140 right and 25 down so it sits beside the list; a null resource is simply skipped.
		if(cell_generalInfo.getParent() != this){
			Pngc bg = ResManager.getInstance().getPngc(4893);
			if(bg != null)bg.paint(g, showx+buttonScoreW, showy+buttonScoreY, frame);
		}
	}
	
	public String toString(){
		return "pageIndex="+pageIndex+" page="+page;
	}
}
