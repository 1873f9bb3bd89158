/*
 * Collects combat notice texts and draws them as a right-aligned column outside cities, one entry
 * per row. clear() empties the column.
 */
package com.solnonia.gameicon;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;

/**
 * 战斗提示
 *
 */
public class FightTaskInfo extends TopUi{
	
	ArrayList<PartBSDoc>infos=new ArrayList<PartBSDoc>(5);
	
	public void addInfoInFightWindow(String info){
		if(CheckString.stringIsNull(info))return;
		PartBSDoc pd=new PartBSDoc();
		pd.setTextOrDoc(Font.getDefaultFont(), info, Integer.MAX_VALUE);
		infos.add(pd);
	}
	
	public void clear(){
		infos.clear();
	}

	@Override
	public void init() {
	}
	@Override
	public void paintOther(Graphics g, int frame) {
		if(!GameHandler.instance.isCity()){
			for(int i=0;i<infos.size();i++){
				PartBSDoc pd=infos.get(i);
				// The column starts 20 pixels below the height of image 3865. Entry i is offset by
				// its own height times i, with its right edge 10 pixels from the screen edge.
				int showy=ResManager3.getPngc(3865, true).getHeight();
				pd.paint_(g, Knight.getWidth()-pd.getMaxWidth()-10, pd.getMaxHeight()*i+showy+20, frame);
			}
		}
		
	}
	public void paintTo(Graphics g, int tx,int ty,int frame){
		if(!GameHandler.instance.isCity()){
			for(int i=0;i<infos.size();i++){
				PartBSDoc pd=infos.get(i);
				// Same layout as paintOther, anchored at tx and ty.
				pd.paint_(g, tx-pd.getMaxWidth()-10, pd.getMaxHeight()*i+ty, frame);
			}
		}
	}

}
