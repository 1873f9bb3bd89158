/*
 * Window for spending points on a general's attributes. Cells passed to addAttributeCell are
 * listed in a scroller. The confirm button sends every cell with a positive addLevel to
 * GameHandler.shrineSoulWindow, and the reset button restores canUsePoint from initPoint and
 * zeroes each cell. Other code reports point changes through the static canUsePoint and
 * updatePoint fields, which paintComponent reads when it next paints. show and that first refresh
 * together set the button layout: confirm starts centred and alone, then after the first update it
 * moves left and reset appears beside it.
 */
package com.solnonia.zsd;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class PotentialBreak extends Window {
    
    List<AttributeCell> attributeCells = new ArrayList<AttributeCell>();
    PartScroller scoroller = null;
    PartScroller scorollerBtn = null;
    PartDoc generalName = null;
    PartText generalLevel = null;
    PartText allocationValue = null;
   
    /**
     * Total that the reset button copies back into canUsePoint and the points label.
     */
    int initPoint = 0;

    /**
     * Raised by code outside this window when canUsePoint changes; paintComponent clears it after
     * copying the value into allocationValue, so each raise refreshes the label once.
     */
    public static boolean updatePoint;
    public static int canUsePoint = 0;

    Animation generalAni;
    
    long generalId;
    
    /**
     * Stays true until the first point update after show, so paintComponent rearranges the buttons
     * only once per showing.
     */
    boolean isChange = true;

    DefaultButton button1;

    DefaultButton button2;

    public PotentialBreak() {
        setSize(440, 315);
        setPositionCenter();

        if (generalAni == null) {
            generalAni = new Animation();
        }
        if (button1 == null) {
            button1 = new DefaultButton("确定");
            // Centred horizontally, so with width 440 and a 100-wide button x is 170; show later
            // moves it down to y 265.
            button1.setPosition((width - button1.getWidth()) / 2, 250);
            add(button1);
        }
        if(button2 == null){
        	button2 = new DefaultButton("重置");
        	button2.setPosition(286, 265);
        	button2.setVisible(false);
        	add(button2);
        }
        if (scoroller == null) {
            scoroller = new PartScroller();
            scoroller.setScrollType(1);
            scoroller.setPosition(158, 70);
            scoroller.setRowCol(Integer.MAX_VALUE, 1, 165, 3);
            scoroller.setSize(260, 172);
            add(scoroller);
        }

        if (generalName == null) {
            generalName = new PartDoc();
            generalName.setPosition(16, 10);
            add(generalName);
        }
        if (generalLevel == null) {
            generalLevel = new PartText();
            generalLevel.fontColor = 0xfff600;
            // Placed 5 pixels right of the name's widest extent on the same row;
            // updateGeneralLevel repeats this because the name's width can change.
            generalLevel.setPosition(generalName.getX() + generalName.getMaxWidth() + 5,
                    generalName.getY());
            add(generalLevel);
        }
        if (allocationValue == null) {
            allocationValue = new PartText();
            allocationValue.fontColor = 0xbe08;
            allocationValue.setPosition(350, 10);
            add(allocationValue);
        }

    }
    @Override
	public void show(boolean show) {
		super.show(show);
		button2.setVisible(false);
		// Resets the layout on every show and hide: only confirm is visible, centred, and isChange
		// rearms the one-time switch in paintComponent.
		button1.setPosition((this.width - this.button1.getWidth()) / 2 , 265);
		isChange = true;
	}
    @Override
    public void close() {

    }

    @Override
    public void onTouchUp(Component component, MotionEvent event) {
        // A touch in the close area hides the window and clears isCover on the shrine soul window.
        if (Tools.inWindowCloseRect(event, this, 38)) {
            show(false);
            GameHandler.shrineSoulWindow.isCover = false;
        }
        if (component == button1) {
        	// Only cells the player raised are sent, and the count passed equals the list length,
        	// so a confirm with nothing allocated sends 0 and an empty list.
        	List<AttributeCell> tempList = new ArrayList<AttributeCell>();
        	for(int i = 0; i < attributeCells.size();i++){
        		if(attributeCells.get(i).addLevel > 0){
        			tempList.add(attributeCells.get(i));
        		}
        	}
            GameHandler.shrineSoulWindow.CM_SYNC_CONFIRM_BREAK_POTENTIAL(generalId, tempList.size(), tempList);
        }
        if(component == button2){
        	// Undoes every allocation: the pool returns to initPoint and each cell's added level
        	// is zeroed before its text is rebuilt.
        	canUsePoint = initPoint;
        	allocationValue.setText(initPoint+"");
        	for(int i = 0; i < attributeCells.size() ; i ++){
            	attributeCells.get(i).addLevel = 0;
            	attributeCells.get(i).initValueText();
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {

        Pngc bg = ResManager3.getPngc(1852);
        if (bg != null) {
            bg.fill3x3(g, showx, showy, width, height, 50, 50);
        }
        g.setColor(0xB0925F);
        g.setFont(Font.getDefaultFont());
        g.drawString("可分配点数:", showx+250, showy+10, 0);
        generalAni.draw(g , showx+83 , showy+235);
        Pngc close = ResManager3.getPngc(3467);
        if (close != null) {
            close.paint(g, width + showx - close.getWidth() - 8, showy + 8, frame);
        }

        Pngc line = ResManager3.getPngc(2977);
        if (line != null) {
            line.fill3x3(g, showx + 20, showy + 35, 160,
                    line.getHeight(), 200, 1);
            line.fill3x3(g, showx + 20, showy +250, 160,
                    line.getHeight(), 200, 1);
        }
        
		// Polled during painting rather than pushed, so the label changes on the first paint after
		// updatePoint is raised.
		if(updatePoint){
			allocationValue.setText(canUsePoint+"");
			updatePoint = false;
			if(isChange){
				this.button1.setPosition(80, 265);
				this.button2.setVisible(true);
				isChange = false;
			}
		}
    }
    
    @Override
    protected void updateComponent(int frame) {
    	generalAni.update();
    	
    }
    
    public void updateGeneralLevel(int level){
    	generalLevel.setText("Lv" + level);
    	generalLevel.setPosition(generalName.getX() + generalName.getMaxWidth() + 5 , generalName.getY());
    }

    public void addAttributeCell(List<AttributeCell> cells) {
        if (cells != null) {
            // Old cells are cleared only when a non-null list arrives; null keeps the current
            // contents, and an empty list leaves the scroller empty.
            scoroller.removeAll();
            if (!cells.isEmpty()) {
                for (int i = 0; i < cells.size(); i++) {
                    scoroller.add(cells.get(i));
                }
            }
            // Layout is applied again after the cells are added, using the same values as the
            // constructor.
            scoroller.setRowCol(Integer.MAX_VALUE, 1, 165, 3);
        }
    }
}
