/*
 * Builds one 740x40 row of the wedding ranking list showing num, a CouplePart built from the same
 * WeddingInfo, the wedding count and the bless value. Each item is centred horizontally on column
 * 60, 268, 515 or 665 and centred vertically in the row.
 */
package com.solnonia.love;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartText;

/**
 * 婚庆排行List对象
 * 
 */
class WeddingRankElement extends Part {

	/** 结婚信息 */
	final WeddingInfo weddingInfo;
	final CouplePart couplePart;
	/**
	 * 结婚排行界面配置
	 * @param weddingInfo
	 */
	public WeddingRankElement(WeddingInfo weddingInfo) {
		this.weddingInfo=weddingInfo;
		setSize(740, 40);
		final PartText num=new PartText(String.valueOf(weddingInfo.num));
		num.setPosition(60-num.getWidth()/2, (height - num.getHeight()) / 2);
		add(num);
		
		couplePart=new CouplePart(weddingInfo);
		// Centred on column 268; a couple part 200 wide starts at x 168.
		couplePart.setPosition(268- couplePart.getWidth()/2, (height - couplePart.getHeight()) / 2);
		add(couplePart);
		
		final PartText wedding=new PartText(String.valueOf(weddingInfo.wedding));
		wedding.setPosition(515- wedding.getWidth()/2, (height - wedding.getHeight()) / 2);
		add(wedding);
		
		final PartText bless=new PartText(String.valueOf(weddingInfo.blessValue));
		bless.setPosition(665- bless.getWidth()/2, (height - bless.getHeight()) / 2);
		add(bless);
		
		// Called only after all four children are added, so it acts on the complete row.
		Tools.resetMaxSize(this);
	}

}
