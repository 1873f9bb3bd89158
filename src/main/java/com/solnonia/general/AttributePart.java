/*
 * Shows a general's attributes in 18 text slots laid out as a label and value grid, each slot
 * holding a label followed by a coloured value built with FontXML. The constructor creates and
 * positions the slots, then calls setGeneralInfo(null) so the labels appear with empty values
 * before any data arrives. setGeneralInfo fills the slots from a GeneralInfo, taking labels from
 * GameHandler.generalInfoWindow, then has Tools.resetMaxSize recompute the panel size. Every label
 * lookup goes through that shared window, so it must exist before this panel is built.
 */
package com.solnonia.general;

import com.solnonia.message.GameHandler;
import com.solnonia.model.GeneralInfo;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.util.FontXML;

/**  
 * <p>Title 武将属性显示面板</p>   */
class AttributePart extends Part
{
	
	/** 值文本*/
	private PartDoc[] texts_value = new PartDoc[18];
	
	/**
	 * Optional font for every slot; when null, setAttributeValue uses the PartDoc default instead.
	 */
	private final Font fontsize;
	
	
	/**
	 * 构造函数
	 */
	public AttributePart(final Font fontsize,int x2xWidth,int y2yHeight)
	{
		// Assigned before the setGeneralInfo(null) call at the end, which already reads it.
		this.fontsize = fontsize;
		//文本名注册   
		for (int i = 0; i < texts_value.length; i++) 
		{
			PartDoc partDoc = new PartDoc();
			texts_value[i] = partDoc;
			add(partDoc);
		}
		// A slot goes left at x=0 or right at x2xWidth, and rowIndex advances after a right slot
		// or a lone left slot: slots 0-5 pair up on rows 0-2, slots 6, 7 and 8 each take a whole
		// row (3-5), slots 9-16 pair up on rows 6-9, and slot 17 sits alone on row 10.
		int textIndex = 0;
		int rowIndex = 0;
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		texts_value[textIndex++].setPosition(x2xWidth, y2yHeight*rowIndex++);
		texts_value[textIndex++].setPosition(0, y2yHeight*rowIndex);
		
		setGeneralInfo(null);
	}
	
	/**
	 * 显示武将属性
	 */
	final void setGeneralInfo(GeneralInfo general)
	{
		if(general!=null)
		{
			// Slots fill as six fixed values (0-5), then the non-zero extra attributes, then eight
			// rates; with 18 slots this leaves room for at most four non-zero extra attributes.
			int textIndex = 0;
			int attIndex = 0;
			int rateIndex = 0;
			
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[attIndex++], general.power); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[attIndex++], general.brain);
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[attIndex++], general.hp);
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[attIndex++], general.speed);
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[attIndex++], general.agile);
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[attIndex++], FontXML.FontXML(general.innateName,16755247));
			
			
			//只显示非0的属性
			for(int i = 0;i<general.attribute.length;i++)
			{
				// Zero entries are skipped so later values move up, while attribute i still takes
				// its own label attributeStr[i].
				int value = general.attribute[i];
				if(value != 0){
					setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attributeStr[i], value); 
				}
			}

			// Rates are held in tenths of a percent: a rate of 125 becomes 12.5f and shows as
			// "12.5%".
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[0] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[1] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[2] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[3] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[4] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[5] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[6] / 10f) + "%"); 
			setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[rateIndex++], (general.rates[7] / 10f) + "%"); 
			// Empties the slots left over when fewer attributes were shown, so text from a
			// previous general does not remain.
			for(int i = textIndex;i<texts_value.length;i++)
			{
				texts_value[i].setTextDoc("");
			}
		}
		else
		{
			int textIndex = 0;
			int attIndex = 0;
			// Extra-attribute labels start at index 1, so attributeStr[0] gets no placeholder
			// slot.
			int attributeIndex = 1;
			int rateIndex = 0;
			for(int i=attIndex;i<GameHandler.generalInfoWindow.attStr.length;i++)
			{
				// Empty strings are passed because setAttributeValue calls toString on its value,
				// which therefore must not be null.
				setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attStr[i], ""); 
			}
			for(int i=attributeIndex;i<GameHandler.generalInfoWindow.attributeStr.length;i++)
			{
				setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.attributeStr[i], ""); 
			}
			for(int i=rateIndex;i<GameHandler.generalInfoWindow.rateStr.length;i++)
			{
				setAttributeValue(texts_value[textIndex++], GameHandler.generalInfoWindow.rateStr[i], ""); 
			}
		}
		//重新计算面板尺寸
		Tools.resetMaxSize(this);
	}
	
	/**
	 * 属性value设置
	 * @param doc 显示的文本
	 * @param type 属性名
	 * @param value 属性值
	 */
	private void setAttributeValue(PartDoc doc,String type,Object value)
	{
		StringBuilder sb = new StringBuilder(32);
		FontXML.FontXML(sb,type);
		// The label is written as plain FontXML text and the value with colour 48648, giving one
		// marked-up string per slot.
		FontXML.FontXML(sb, value.toString(), 48648);
		String text = sb.toString();
		if(fontsize!=null)
			doc.setTextDoc(fontsize, text);
		else
			doc.setTextDoc(text);
	}
	
    		
}
