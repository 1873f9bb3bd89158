/*
 * Input panel with a title, an info text, an edit field and two buttons, which attaches itself to
 * a parent component when constructed. set fills in the texts, lays the children out top to
 * bottom, then resizes both the panel and its parent to fit.
 */
package com.solnonia;

import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.MyPartDoc;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Font;

class EditPart extends Part{
	static final int TEMPH=10;
	/**
	 * Computed once, when the class is initialised, from the screen width at that moment.
	 */
	static final int MAX_WIDTH=Knight.getWidth()/2;
	
	PartDoc titleDoc=new PartDoc();
	MyPartDoc infoDoc=new MyPartDoc();
	Edit edit = new Edit();
	DefaultButton okButton=new DefaultButton();
	DefaultButton cancelButton=new DefaultButton();
	
	Component parent;
	

	EditPart(Component c){
		// A null parent is rejected because the constructor adds the panel to it and set resizes
		// it.
		if(c==null)
			throw new NullPointerException("父不存在:"+c);
		parent =c;
		add(titleDoc);
		add(infoDoc);
		add(edit);
		add(okButton);
		add(cancelButton);
		edit.setShowBiao(true);
		edit.setSelect(true); 
		edit.setMaxSize(Edit.MAX_COUNT);

		infoDoc.showLine(true);
		parent.add(this);
	}
	
	
	void set(String title,String info,String ok,String cancel){
		setSize(MAX_WIDTH,0);
		titleDoc.setTextOrDoc(title, MAX_WIDTH-100);
		infoDoc.setTextOrDoc(info, MAX_WIDTH-100);
		okButton.setPngc(2593,3268);//button
		cancelButton.setPngc(2593,3268);//button
		okButton.setText(ok);
		cancelButton.setText(cancel);
		edit.setSize(MAX_WIDTH-100, Font.getDefaultFont().getHeight()/2*3);
		// Example with gaps of 10 and heights 20, 40, 30 and 30: the title is at y 10, the info at
		// 40, the edit field at 100 and the buttons at 150, giving a panel height of 200.
		int showy=TEMPH;
		titleDoc.setPosition((width-titleDoc.getMaxWidth())/2,showy);
		
		showy+=titleDoc.getMaxHeight()+TEMPH;
		infoDoc.setPosition((width-infoDoc.getMaxWidth())/2,showy);
		
		showy+=infoDoc.getMaxHeight()+TEMPH*2;
		edit.setPosition((width-edit.getWidth())/2,showy);
		
		showy+=edit.getHeight()+TEMPH*2;
		int cw=width/2;
		okButton.setPosition((cw-okButton.getWidth())/2,showy);
		cancelButton.setPosition((cw-okButton.getWidth())/2+cw,showy);
		
		showy+=okButton.getHeight()+TEMPH*2;
		setSize(width, showy);
		parent.setSize(width, height);
	}

}
