/*
 * A row that shows one attribute's name and value, with minus and plus buttons for tentatively
 * adding levels paid from the shared pool PotentialBreak.canUsePoint. levelList holds the cost and
 * tips for each next level, curLevel is the starting value, and addLevel counts the levels added
 * on top of it, so the listeners display curLevel + addLevel. Plus checks the pool, asks for
 * confirmation in a TiWindow, then deducts the cost. Minus refunds the cost of the most recently
 * added level. Both raise PotentialBreak.updatePoint after changing the pool.
 */
package com.solnonia.zsd;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述属性档数和动态加点控制
 */

class AttributeCell extends Part
{

    private final PartText name = new PartText(); //某个类型的属性名称

    /**
     * Its x is placed just right of the name text, so it follows the name's width.
     */
    private PartText valueText = new PartText();



    /**
     * 减号属性值
     */
    private OperationButton subButton = null;

    /**
     * 加号属性值
     */
    private OperationButton addButton = null;

    /**
     * 动态加点 种类和消耗 提示
     */
    List<UpLevel> levelList = new ArrayList<UpLevel>();

    /**
     * 动态加点属性值
     */
    int addLevel = 0;

    /**
     * 动态加点 在突破之前到达档数门限时的 提示
     */
    String cannotBreakTip;

    //初始值
    int curLevel;

    //属性的类型
    byte type;


    /**
     * value becomes curLevel, the base that every plus and minus press adds to; type is kept as
     * given.
     */
    public AttributeCell(String name, int value, byte type)
    {
    	this.type = type;
    	this.curLevel = value;

        this.name.setText(name);
        this.name.setPosition(5, 5);
        valueText.setText("" + value);
        valueText.fontColor = 0x00FFAA2F;
        // Example: with the name at x 5 and 60 pixels wide, the value starts at x 68.
        valueText.setPosition(this.name.getX() + this.name.getWidth() + 3, this.name.getY());
        add(this.name);
        add(valueText);

        // Field initialisers have already set both buttons to null, so each branch runs once per
        // cell.
        if (subButton == null)
        {
            subButton = new OperationButton(3015);
            subButton.setPosition(170, 0);
            // Listeners are cleared first so that only subListener reacts to this button.
            subButton.clearTouchListeners();
            subButton.addTouchListener(subListener);
            add(subButton);
        }

        if (addButton == null)
        {
            addButton = new OperationButton(3797);
            addButton.setPosition(212, 0);
            addButton.clearTouchListeners();
            addButton.addTouchListener(addListener);
            add(addButton);

        }
        // The row is a fixed 255 by 40; the buttons sit at x 170 and x 212 inside it.
        setSize(255, 40);
    }

    /**
     *设置 动态加点 在突破之前到达档数门限时的 提示
     */
    void setCannotBreakTip(String tip){
    	this.cannotBreakTip = tip;
    }

    /**
     * Resets only the display to curLevel; addLevel and the pool are left as they are.
     */
    void initValueText(){
    	valueText.setText("" + curLevel);
    }

    /**
     * 减号按钮：回退一级已加等级并返还点数
     */
    private TouchListener subListener = new TouchAdapter()
    {
        public void onTouchUp(Component c, MotionEvent e)
        {

            // The refund is the cost of entry addLevel-1, the level bought last. Example: addLevel
            // 2 refunds levelList.get(1).needPoint and leaves addLevel at 1.
            if(addLevel>0)
            {
            	int needPoint = levelList.get(addLevel-1).needPoint;

            	PotentialBreak.canUsePoint += needPoint;
            	//减少 预选属性值
            	addLevel--;
            	//显示处理
            	valueText.setText("" + (curLevel + addLevel));
                PotentialBreak.updatePoint = true;
            }

        }
    };

    /**
     * 加号按钮：确认后消耗点数增加一级
     */
    private TouchListener addListener = new TouchAdapter()
    {
        // Entry addLevel in levelList is the next level to buy, so once addLevel equals the list
        // size there is nothing left and cannotBreakTip is shown.
        public void onTouchUp(Component c, MotionEvent e)
        {

           //则无法再突破
           if(addLevel+1 > levelList.size())
           {
        	   InfoDialog.addInfoShowCenter(cannotBreakTip);
           }
           else
           {
        	   //突破当前此级 需要的点数
           	int needPoint = levelList.get(addLevel).needPoint;

           	// This first check avoids opening the dialog when the pool cannot cover the next
           	// level.
           	if(PotentialBreak.canUsePoint<needPoint)
           	{
           		InfoDialog.addInfoShowCenter(levelList.get(addLevel).notBreakTip);
           	}
           	else
           	{
           		 TiWindow win = new TiWindow();
                win.setTitle("温馨提示");
                win.setDocTextButton2(levelList.get(addLevel).tipDes, "确定", "取消", new TiButtonChick()
                {
                    public boolean chick(TiWindow win, int button)
                    {

                        // Only button 0 applies the change; any other index changes nothing.
                        if (button == 0)
                        {
                        	// The cap is canLevel of the last entry. Example: cap 10, curLevel 8,
                        	// addLevel 2 gives 10, which is not below 10, so cannotBreakTip is
                        	// shown.
                        	int maxLevelValue = levelList.get(levelList.size()-1).canLevel;
                        	int needPoint = levelList.get(addLevel).needPoint;
                        	if(addLevel+curLevel<maxLevelValue)
                        	{

                        		// The pool is static and shared by every cell, so it is checked
                        		// again at confirmation time before deducting.
                        		if(PotentialBreak.canUsePoint<needPoint)
                            	{
                            		InfoDialog.addInfoShowCenter(levelList.get(addLevel).notBreakTip);
                            	}
                        		else
                        		{
                        			PotentialBreak.canUsePoint -= needPoint;

                            		PotentialBreak.updatePoint = true;
                            		//增加预选属性值
                                	//显示处理
                            		addLevel++;
                            		valueText.setText("" + (addLevel + curLevel));
                        		}

                        	}
                        	else
                        	{
                        		InfoDialog.addInfoShowCenter(cannotBreakTip);
                        	}
                        }
                        // Returns true for every button index.
                        return true;
                    }
                });

           	}
           }
        }

    };


    /**
     * Draws nothing of its own; the row's look comes from the parts added in the constructor.
     */
    public void paintComponent(Graphics g, int showx, int showy, int frame)
    {
    }

}
