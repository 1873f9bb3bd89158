/*
 * A details panel for one general. Ten text fields form a grid: four stats, each with its growth
 * rate, then the innate skill and the position name. Below them sit a centred skill name and a
 * scrolling document with the skill description. setInfoDescribe fills these from a
 * GeneralInfoValue, and clearInfo empties the texts.
 */
package com.solnonia.zsd;

import com.solnonia.net.message.LogicQueryInfoHandler;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.util.FontXML;

/**
 * 描述 详细信息的描述部分 看上部大堆属性、技能等部分
 */
public class GeneralInfoDescribe extends Part{
    PartText[] infos = new PartText[10];
    //顺序 1 力量,2 力量成长率,3 智力,4 智力成长率,5 敏捷,6 敏捷成长率,
    //7 生命
    //8 生命成长率,9 天生技能,10 职业

    //技能名字
    PartText skillName;

    PartScroller skillInfoScroller;
    PartDoc skillInfoDoc;

    public GeneralInfoDescribe()
    {
        // Indexes 0-3 form the row at y 1, 4-7 the row at y 26 and 8-9 the row at y 51. Example:
        // i=1 gives x 76, i=6 gives (2*29)+144 = 202 and i=9 gives 153+52 = 205.
        for (int i = 0; i < infos.length; i++)
        {
        	
            infos[i] = new PartText();

            if(i<4){
                int baseX;
                if(i<2){
                    baseX = 47;
                }else{
                    baseX = 144;
                }
                infos[i].setPosition(i*29+baseX, 1);
            }else if(i>=4 && i<8){
            	int baseX;
                if(i<6){
                    baseX = 47;
                }else{
                    baseX = 144;
                }
                infos[i].setPosition((i-4)*29+baseX, 26);
            }
            
            
            
            if (i >= 8)
            {
                infos[i].setPosition((i-8)*153+52, 51);
            }
            add (infos[i]);
        }
        // These fields are still null here, so each branch runs once per panel.
        if(skillName == null){
        	skillName = new PartText();
            skillName.setPosition(150, 78);
            add(skillName);
        }

        if(skillInfoScroller == null){
        	skillInfoScroller = new PartScroller();
            skillInfoScroller.setScrollType(1);
            skillInfoScroller.setRowCol(1, 1);
            skillInfoScroller.setPosition(10, 100);
            skillInfoScroller.setSize(290, 85);
            add(skillInfoScroller);
        }

        if(skillInfoDoc == null){
        	skillInfoDoc = new PartDoc();
        }
        
    }

    public void setInfoDescribe(GeneralInfoValue gv)
    {
        infos[0].setText("" + gv.power,15);
        // Growth rates are stored as thousandths. Example: powerGR 1250 shows as "成长率1.25".
        infos[1].setText("成长率" + (gv.powerGR/1000.0f),15);
        infos[2].setText(""+ gv.brain,15);
        infos[3].setText("成长率" + (gv.brainGR/1000.0f),15);
        infos[4].setText(""+ gv.agile,15);
        infos[5].setText("成长率" + (gv.agileGR/1000.0f),15);
        infos[6].setText("" + gv.hp,15);
        infos[7].setText("成长率" + (gv.hpGR/1000.0f),15);
        infos[8].setText(gv.innateName, 15);
        // The position name is looked up by positionIndex in LogicQueryInfoHandler.POSITION_NAME.
        infos[9].setText(LogicQueryInfoHandler.POSITION_NAME.get(gv.positionIndex), 15);

        for (int i = 0; i < infos.length; i++) {
			// Odd indexes, the growth rates, and indexes 8 and 9 turn green; the plain stat values
			// keep the default colour.
			if((i%2 == 1) || (i > 7))
			{
				infos[i].fontColor=0xff009900;
			}
		}
        
        skillName.setText("技能："+gv.skillName, 16);
        skillName.fontColor=0xff009900;
        // Centred across a 300 pixel width. Example: a 120 pixel name starts at x 90.
        skillName.setPosition((300-skillName.getWidth())/2, 78);

        skillInfoDoc.setTextDoc(280, FontXML.FontXML(16, gv.skillInfo));
        // The same skillInfoDoc is added to the scroller, then the size and 1x1 layout are applied
        // again.
        skillInfoScroller.add(skillInfoDoc);
        skillInfoScroller.setSize(290, 85);
        skillInfoScroller.setRowCol(1, 1);
    }

    /**
     * Only texts are blanked; colours and the scroller's contents stay as they were.
     */
    public void clearInfo()
    {
        for (int i = 0; i < infos.length; i++)
        {
            infos[i].setText("");
        }
        skillName.setText("");
        skillInfoDoc.setTextDoc("");

    }
}
