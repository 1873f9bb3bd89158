/*
 * One general's row in the selection list: head image, name, level, fighting power and a "突破"
 * button. The row stores the general id, the head id and the breakthrough flag for BattleShow to
 * read. It also holds a selection flag, set from outside, that makes paintComponent draw a
 * highlight frame.
 */
package com.solnonia.zsd;

import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 描述每个单独将领的信息
*/

class BattleCell extends Part {

    private final PartDoc name = new PartDoc();
    private final PartText  fightPower = new PartText();
    private PartText level = new PartText();
    private final PartPngc headPngc = new PartPngc();
    private int offsetX;
    
	private boolean tSelect;
	private int genearlId;
	private boolean isBreak;
	
	private int genearlHeadId;
	private DefaultButton buttonBreak;
	
	public BattleCell(String name, int fightPower, int level, int pngcid, boolean vIsBreak, int vId)
	{
		genearlId = vId;
		isBreak = vIsBreak;
		genearlHeadId = pngcid;
	    
	    headPngc.setPngc(pngcid);
        headPngc.setPosition(7, 7);
        // Texts are laid out after the head image plus an 11 pixel gap. Example: a 64 pixel head
        // gives offsetX 75 and puts the name at x 143.
        offsetX = headPngc.getWidth()+6 + 5;
		
		this.name.setTextDoc(name);
		this.name.setPosition(offsetX + 68, 13);
		
		
		this.level.setText(level+"");
        this.level.fontColor = 0xfff600;
        this.level.setPosition(offsetX + 35, 42);
        
        
		this.fightPower.setText(fightPower+"");
        this.fightPower.fontColor = 0xff009900;
        this.fightPower.setPosition(offsetX + 116, 42);
        
        

        add(headPngc);
		add(this.name);
        add(this.level);
		add(this.fightPower);
		
		int iwidth = 367;
		
		
		// At this point the button is still null, so it gets the default images; BattleShow swaps
		// them when the general can break through.
		if (buttonBreak == null)
        {
            buttonBreak = new DefaultButton();
            buttonBreak.setPngc(2824, 3584);
            buttonBreak.setText("突破");
        }
		// The row is 367 wide, so the button sits at x 262.
		buttonBreak.setPosition(iwidth - 105, 14);
        add(buttonBreak);

        // Height follows the head image plus 10 pixels.
        setSize (iwidth, headPngc.getHeight() + 10);
	}
	
	/**
	 * 获取武将的缩小的头像Id
	 */
	public int getGeneralHeadId()
	{
        return genearlHeadId;
    }
	
	/**
	 * 获得是否能突破的状态
	 */
	public boolean getIsBreak()
	{
	    return isBreak;
	}
	
	/**
	 * 获取突破按钮
	 */
	public DefaultButton getBreakButton()
	{
	    return buttonBreak;
	}
	
	
	/**
	 * 获取是否选中一个
	 */
	public boolean getIsSelect()
	{
	    return tSelect;
	}
	
	/**
	 * 设置是否选中一个
	 */
	public void setIsSelect(boolean select)
	{
	    tSelect = select;
	}
	
	public int getGenearlId()
	{
	    return genearlId;
	}
	
	
	@Override
    public void paintComponent(Graphics g, int x, int y, int frame)
	{
	    // Background and decoration images are drawn at fixed offsets from the row's origin.
	    Pngc pngc = ResManager3.getPngc(5442);
        if(pngc != null){
            pngc.paint(g, x - 4, y - 4, frame);
        }
    
        pngc = ResManager3.getPngc(5529);
        if(pngc != null)
        {
            pngc.paint(g, x + 80 -3 , y + 11, frame);
        }
	    
	    if (tSelect)
	    {
	        //绘制选择框
	        pngc = ResManager3.getPngc(3617);
	        if(pngc != null){
	            // The highlight frame is 7 pixels wider and 8 taller than the row, so it surrounds
	            // it.
	            pngc.fill3x3(g, x, y, width + 7, height + 8);
	        }
	    }
	}

}
