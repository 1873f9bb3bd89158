/*
 * Shows a full-screen window that pages Material cards five per page in a score panel, with a
 * close button and two prompt lines. init must run before addMaterial, because the panel and the
 * page marker are created there. addMaterial rebuilds every page from the given list on each call.
 */
package com.solnonia.zsd;

import com.solnonia.tool.PageMarkPart;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

/**
 * 选择材料界面
 */
public class MaterialSelect extends Window{
	private PartButton closeButton;

	private boolean isInit = false;
	
	PartScorePanel scorePanel = null;
	PageMarkPart pageMarkPart ;
	
	final int OnePageMax = 5;//每页最多5个材料
	
	boolean isStuff = false;//是否是材料
	
	public MaterialSelect() {
	}
	
	@Override
	public void init(){
		//设置大小
		setSize(800, 480);
		// Size and centering are redone on each init, while isInit makes the children get built
		// only once.
		setPositionCenter();
		
		if(!isInit){
			//关闭按钮
			if(closeButton == null){
				closeButton = new PartButton();
				closeButton.setSize(60, 60);
				closeButton.setPosition(width-closeButton.getWidth(), 0);
				add(closeButton);
			}
			
			//底部的界面分页标志
			pageMarkPart = new PageMarkPart();
			pageMarkPart.setType((byte) 1);
			add(pageMarkPart);
			
			//主要内容背景
			scorePanel = new PartScorePanel((byte) 1);
			scorePanel.setPosition(30, 122);
			scorePanel.setSize(735, 272);
			add(scorePanel);
			
			isInit = true;
		}
	}
	
	private String prompt1 = "";
	private String prompt2 = "";
	public void setPrompt(String p1, String p2) {
		prompt1 = p1;
		prompt2 = p2;
	}
	
	@Override	
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		//绘制窗口背景
		Pngc bg = ResManager3.getPngc(4694);
		if(bg != null){
			bg.paint(g, showx, showy, frame);
		}	
		
		g.setFont(Font.getSizeFont(20));
		g.setColor(0xffe014);
		for(int i = 0; i < 3; i++) {
			// The two prompts are drawn at fixed offsets in the title area, in size-20 text.
			g.drawString(prompt1, showx+325, showy+38, 0);
			g.drawString(prompt2, showx + 242, showy + 62, 0);
		}
	}
	
	@Override	
	public void onTouchUp(Component c, MotionEvent e){
		if(c == closeButton){
			//关闭本窗口
			this.show(false);
		}
	}
	
	@Override
	public void close(){
		// Frees the window background and the card background that Material paints.
		ResManager3.releasePngc(4694);
		ResManager3.releasePngc(4066);
	}
	
	public void addMaterial(ArrayList<Material> list) {
		// Old pages are dropped first, so an empty list leaves the panel empty and the page marker
		// unchanged.
		scorePanel.removeAll( );		//先清理所有
		
		// Rounds up; for 12 materials, (12 - 1) / 5 + 1 = 3 pages.
		int page = (list.size()-1)/OnePageMax + 1;			//页数由材料数与每页材料数计算
		if(!list.isEmpty()) {
			for(int k = 0;k< page; k++) {			//每页5个材料，根据页数确定循环页数
				Part park = new PartEffect();		
				park.setSize(735, 272);

				// Stops at five or at the items left; with 12 materials the third page takes
				// indexes 10 and 11 only.
				for(int i = 0; (i < OnePageMax)&&(i < (list.size() - k*OnePageMax)); i++ )		//取出材料添加进这页
				{
					Material m = list.get(k*OnePageMax + i);
					// Cards sit side by side with a 5 pixel gap; cards 142 wide land at x 0, 147,
					// 294, 441 and 588.
					m.setPosition( (m.getWidth() + 5)*i, 0);
					park.add(m);
				}
				scorePanel.add(park);
			}
			if(scorePanel.getNowPage() > 0) {
				scorePanel.setNowPage(1);		//默认显示第一页， 由1开始计算
			}
			scorePanel.setIsClip(true);
			pageMarkPart.create(scorePanel);
			
			// Centers the page marker horizontally, 54 above the window's bottom edge.
			pageMarkPart.setPosition( ( width - pageMarkPart.getWidth() ) / 2 , height - 54);
		}
	}

}
