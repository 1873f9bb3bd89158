/*
 * Holds one deployed general's slot data and paints its head image, a row marker and an optional
 * fighting badge. clearCache returns the slot to empty (position -1), clone copies another slot's
 * data and image, and setPngc keeps the size fixed to the head background. The ordering puts main
 * generals first, then higher quality, then higher level.
 */
package com.solnonia.general;

import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**  
 * <p>Title 出战武将</p>   */
class BattleGeneral extends PartPngc implements Comparable<BattleGeneral>
{
	
	/** 武将名称*/
	public String name = "";
	
	/** 武将位置   1,2,3,  1=前排武将  2=中排武将  3=后排武将*/
	public byte position = -1;
	
	public byte positionIndex = -1;
	/** 武将是否存在*/
	public boolean isExist = false;
	/** 武将模板id*/
	public long generalID = -1;
	/** 武将类型    1=主将 */
	public byte type = -1;
	/**武将等级*/
	public int level = -1;
	/** 品质的颜色 */
	public byte colorType = -1;
	
	/**
	 * Set by BGeneralButton; when true, paintComponent also calls paintFighting.
	 */
	boolean isShowFighting;
	
	/**
	 * 构造函数
	 */
	public BattleGeneral()
	{
		setFocus(true);
		clearCache();
	}
	
	/**
	 * 清除缓存
	 */
	public void clearCache()
	{
		// name is not reset here, only the numeric fields, the existence flag and the image.
		position = -1;
		positionIndex = -1;
		isExist = false;
		generalID = -1;
		type = -1;
		level = -1;
		colorType = -1;
		releaseRes();
		pngID = -1;
		setPngc(-1);
	}
	
	/**
	 * 是否为主将
	 */
	public boolean isMainGeneral()
	{
		return type == 1;
	}
	
	
	@Override
	public void setPngc(int pngID)
	{
		super.setPngc(pngID);
		Pngc pngc = ResManager3.getPngc(2979);
		// Size always matches background 2979 whatever head image is set, and paintComponent
		// centers the head inside it.
		setSize(pngc.getWidth(), pngc.getHeight());
	}
	
	
	/**
	 * Copies every slot field except name and isShowFighting.
	 */
	public void clone(BattleGeneral other)
	{
		this.position = other.position;
		this.positionIndex = other.positionIndex;
		this.isExist = other.isExist;
		this.generalID = other.generalID;
		this.type = other.type;
		this.level = other.level;
		this.colorType = other.colorType;
		this.setPngc(other.pngID);
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		// Position -1 marks an empty slot and nothing is painted; a position other than 1, 2 or 3
		// draws the marker with no character.
		if(position!=-1)
		{
			Pngc head = ResManager3.getPngc(pngID);
			if(head!=null)
				head.paint(g,(this.width-head.getWidth())/2+showx, (this.height-head.getHeight())/2+showy, 0);
			//位置标记
			Pngc pos = ResManager3.getPngc(3035);
			int width = pos.getWidth();
			int height = pos.getHeight();
			pos.paint(g, showx, showy, 0);
			g.setColor(-1);
			g.setFont(Font.getSizeFont(14));
			if(position == 1)//前
			{
				g.drawString("前",width/2+showx, height/2+showy, 3);
			}
			else if(position ==2)//中
			{
				g.drawString("中",width/2+showx, height/2+showy, 3);
			}
			else if(position ==3)//后
			{
				g.drawString("后",width/2+showx, height/2+showy, 3);
			}
			
			
			if(isShowFighting)
				paintFighting(g, showx, showy, frame);
		}
	}
	
	void paintFighting(Graphics g, int showx, int showy, int frame)
	{
		if(isExist)
		{
			Pngc fightingPngc = ResManager3.getPngc(3728);
			fightingPngc.paint(g,getWidth()+showx-fightingPngc.getWidth(), getHeight()+showy-fightingPngc.getHeight(), frame);
		}
	}
	
	@Override
	public String toString()
	{
		return CheckString.toString(this,false);
	}
	
	@Override
	public int compareTo(BattleGeneral other)
	{
		// Starts at -1 (this sorts first) and changes only in cases that put this later or equal;
		// a main general against a non-main one skips the block. Example: both non-main, same
		// colorType, levels 10 and 20: the level-10 one returns 1 and sorts after.
		int result = -1;
		if(!isMainGeneral() || other.isMainGeneral())//本身是主将而对比的不是主将时 我排在前面
		{
			if(isMainGeneral()==false && other.isMainGeneral())//本身不是主将 对比的是主将  我排在主将后面
			{
				result = 1;
			}
			else //都是主将 或者都不是主将
			{
				if(this.colorType <= other.colorType)//品质 相等或者小于
				{
					if(this.colorType < other.colorType)//品质小于
					{
						result = 1;
					}
					else//品质相同
					{
						if(this.level < other.level)//等级
						{
							result = 1;
						}
						else if(this.level <= other.level)
						{
							result = 0;
						}
					}
				}
			}
		}
		return result;
	}
}
