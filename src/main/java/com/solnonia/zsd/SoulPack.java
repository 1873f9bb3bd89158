/*
 * Draws an 80x80 item slot. In order, it paints a background, an optional two-line caption, the
 * item icon by resource id, a selection highlight, and a quality frame. A positive count is drawn
 * at the bottom right. Most members are plain setters and getters. copySoul copies the fields
 * needed for display from another pack, and clear empties the slot.
 */
package com.solnonia.zsd;

import com.solnonia.itempack.ItemButton;
import com.solnonia.tool.ColorChannelsEffect;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class SoulPack extends Button{
	private int databaseId;
	
	private int itemID;
	
	private int itemResID;
	
	private String itemName;
	
	private int qualityType;
	
	private int count;
	
	private boolean isDrawFrame;
	
	private int maxCount;
	
	private boolean isEvolve;
	
	public SoulPack() {
		itemName = null;
		// The quality value is used as the clip frame index of the quality strip in
		// paintComponent, and -1 means unset.
		qualityType = -1;
		
		count = 0;
		isDrawFrame = true;
		maxCount = 0;
		isEvolve = false;
		setSize(80, 80);
		ResManager3.getPngc(5083);
			
	}

	void setItemID(int id){
		this.itemID = id;
	}
	
	void setItemName(String name){
		this.itemName = name;
	}
	
	void setQuality(int type){
		this.qualityType = type;
	}
	
	public int getQuality(){
		return this.qualityType;
	}
	
	void setItemResID(int resID){
		this.itemResID = resID;
	}
	
	void setDatabaseId(int id){
		this.databaseId = id;
	}
	
	void setCount(int count){
		this.count = count;
	}
	
	void setIsEvolve(boolean evolve){
		this.isEvolve = evolve;
	}
	
	public boolean getIsEvolve(){
		return this.isEvolve;
	}
	
	public int getCount(){
		return this.count;
	}
	
	public int getItemID() {
		return this.itemID;
	}

	public String getItemName(){
		return this.itemName;
	}
	
	public int getItemResID(){
		return this.itemResID;
	}
	
	public int getDatabaseId(){
		return this.databaseId;
	}
	

	private boolean isSell ;
	public void setIsSell(boolean vIsSell){
		this.isSell = vIsSell;
	}
	
	public boolean getIsSell(){
		return isSell;
	}
	
	public void setIsDrawFrame(boolean vIsDrawFrame){
		this.isDrawFrame = vIsDrawFrame;
	}
	
	public void setMaxCount(int count){
		this.maxCount = count;		
	}
	
	public int getMaxCount(){
		return this.maxCount;
	}
	
	private boolean isDrawWord;
	String word = "";
	public void setDrawWord(boolean isWord, String word){
		this.isDrawWord = isWord;
		this.word = word;
		
	}
	
	private boolean isEffect;
	 public void setIsEffect(boolean vIsEffect){
		 this.isEffect = vIsEffect;
	 }
	 
	 private ColorChannelsEffect ALPHA_EFFECT = new ColorChannelsEffect();
	 
	/**
	 * Name, id, resource id and count are zeroed, and the frame is hidden. Quality, database id
	 * and the evolve and sell flags keep their values.
	 */
	public void clear(){
		System.out.println("itemID :" + this.itemID + "  isDrawFrame:" + this.isDrawFrame);
		this.setIsDrawFrame(false);
		this.setItemResID(0);
		this.setCount(0);
		this.setItemID(0);
		this.itemName = null;
	}
	
	/**
	 * Only id, resource id, count, database id, quality and the frame flag are copied; name,
	 * caption and flags are not. A null argument leaves this pack unchanged.
	 */
	public void copySoul(SoulPack soul){
		if(soul != null){
			this.setItemID(soul.getItemID());
			this.setItemResID(soul.getItemResID());
			this.setCount(soul.getCount());
			this.setDatabaseId(soul.getDatabaseId());
			this.setQuality(soul.getQuality());
			this.setIsDrawFrame(soul.isDrawFrame);
		}
	}
	
	/**
	 * Setting this true forces the highlight even when isDrawSelect() is false.
	 */
	boolean tSelect = false;
	
	boolean isDrawName = false;

	int soulNameX;
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(2104);
		Pngc bg1 = ResManager3.getPngc(4662);
		Pngc prop = ResManager3.getPngc(itemResID);
		Pngc t_soul = ResManager3.getPngc(5083);
		
		// Everything except the count needs all three frame resources loaded; the icon is
		// optional.
		if(bg != null && bg1 != null && t_soul != null) {
			g.drawImage(bg.getBase(), (this.width - bg.getWidth()) / 2 + showx, (this.height- bg.getHeight()) / 2 + showy);

			if(isDrawWord && word != null){
				g.setColor(0xb0925f);
				g.setFont(Font.getSizeFont(20));
				// The first three characters go on the upper line and the rest on a lower line, so
				// the word must have at least three characters.
				g.drawString(word.substring(0,3) , showx + 9, showy + 13, 0);
				g.drawString(word.substring(3, word.length()) , showx + 21, showy + 35, 0);
			}
			 if(prop != null){
				g.drawImage(prop.getBase(), (this.width - prop.getWidth()) / 2 + showx, (this.height- prop.getHeight()) / 2 + showy);
			 }
			 if(tSelect || isDrawSelect() ){
				 Pngc p =ResManager3.getPngc(5321);
				 if(isEffect){
					 // The alpha is saved and restored so that only the highlight is faded by the
					 // effect value.
					 int alpha = g.getAlpha();
					 g.setAlpha(ALPHA_EFFECT.getEffect(10));
					 if( p != null)
						 g.drawImage(p.getBase(), (this.width - p.getWidth()) / 2 + showx, (this.height- p.getHeight()) / 2 + showy);
					 g.setAlpha(alpha);
				 }else{
					 if( p != null)
						 g.drawImage(p.getBase(), (this.width - p.getWidth()) / 2 + showx, (this.height- p.getHeight()) / 2 + showy);
				 }
			 }
			 
			 if(isDrawFrame){
				// The frame image is bottom-aligned with the background, and the quality clip is
				// drawn at (6,54).
				g.drawImage(bg1.getBase(), (this.width - bg.getWidth()) / 2 + showx, (this.height+ bg.getHeight()) / 2 + showy - bg1.getHeight());
				t_soul.paintClip(g, showx + 6, showy + 54, qualityType, 0);
			}
		}
		 
		 if(count > 0){
			// The count is drawn even when the background resources are missing.
			ItemButton.drawItemBString(g, "" + count, this.width + showx - 8 , this.height + showy - 10, 40, 0, 0xffffff);
		 }
	}
}
