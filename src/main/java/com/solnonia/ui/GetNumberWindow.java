/*
 * A single shared window that asks for a number, parses the typed text as both an int and a float,
 * and checks it against a range. Each show overload sets the default text, the range and an
 * optional OK listener, then lays the window out. Pressing OK parses the text; if the value is in
 * range it hides the window and then calls the listener. The 全部 button fills in the upper bound.
 * Afterwards the xxxValue accessors read the last parsed value.
 */
package com.solnonia.ui;

import com.solnonia.InfoDialog;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 * 输入数字确定框<p>
 * 在调此类的show时要注意，该窗口默认为单例，即如果现在窗口中以经呈现了数字输入框，
 * 可能不会调用到show或show(boolean bool)，所以最好使用带参数的show方法
 */
public final class GetNumberWindow extends SkinWindow{
	private final PartEditText partEditText=new PartEditText();
	private final DefaultButton OKButton=new DefaultButton();
	private final PartButton resetButton=new PartButton();
	private final DefaultButton maxValButton=new DefaultButton();
	private final PartText titleText=new PartText("请输入数字:");
	private TouchListener OKListener;
	private int integerMin=Integer.MIN_VALUE;
	private int integerMax=Integer.MAX_VALUE;
	private float floatMin=Float.MIN_VALUE;
	private float floatMax=Float.MAX_VALUE;
	private int integerVal;
	private float floatVal;
	
	/**
	 * 单例模式
	 */
	public static final GetNumberWindow in=new GetNumberWindow();
	private GetNumberWindow(){
		showWindowSkin=true;
		setTopFocus(true);
		OKButton.setText("确定", 3);
		OKButton.setPngc(3704,2142);
		add(OKButton);		
		maxValButton.setText("全部", 3);
		maxValButton.setPngc(3704,2142);
		add(maxValButton);
		
		partEditText.editType=1;
		partEditText.setSelect(true);
		partEditText.setShowBiao(true);
		partEditText.borderSize=1;
		partEditText.borderSizeColor=-1;
		add(partEditText);
		
		titleText.setFocus(false);
		add(titleText);
		
		setSize(200, 150);
	}
	@Override
	public void init(){
		OKListener=null;
		setPositionCenter();
	}
	
	/**
	 * Text containing a '.' is parsed as a float and truncated for the int, so "3.7" gives
	 * floatVal 3.7 and integerVal 3; other text is parsed as an int and widened. It returns true
	 * only when both values are in range, and in that case hides the window. Bad text or an
	 * out-of-range value shows a message, leaves the window open and returns false.
	 */
	private boolean getNumberVal(String val){
		try {
			if (val.indexOf('.') != -1) {
				floatVal = Float.valueOf(val);
				integerVal = (int) floatVal;
			} else {
				integerVal = Integer.valueOf(val);
				floatVal = integerVal;
			}
			if (isInRang()) {
				show(false);
				return true;
			} else {
				InfoDialog.addInfoShowCenter("输入范围请在：" + integerMin + "-"
						+ integerMax + "内！");
			}
		} catch (NumberFormatException e) {
			InfoDialog.addInfoShowCenter("不合法的输入！");
		}
		return false;
	}
	
	private boolean isInRang() {
		boolean intbool, floatbool;
		// Both checks are needed because truncation can pass the int test alone: with range 0-3,
		// "3.5" truncates to 3 but the float 3.5 exceeds 3, so it is rejected.
		intbool = integerVal >= integerMin && integerVal <= integerMax;
		floatbool = Float.compare(floatVal, floatMin) >= 0 && Float.compare(floatVal, floatMax) <= 0;
		return intbool && floatbool;
	}
	
	@Override
	public void setSize(int w,int h){
		// The w and h arguments are ignored and the window is always 300 by 170. The children are
		// positioned from that size, so the edit box is width-100 = 200 wide.
		super.setSize(300, 170);
		partEditText.setPosition(50, 50);
		partEditText.setSize(width-100, 30);
		
		// Puts the title directly above the edit box, offset by the title's own height.
		titleText.setPosition(partEditText.getX(),
				partEditText.getY()-titleText.getHeight());
		
		OKButton.setPosition(width/2-OKButton.getWidth()-40,height-OKButton.getHeight()-15);
		maxValButton.setPosition(width/2+40, height-OKButton.getHeight()-15);
	}
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (OKButton == c) {
			// The listener runs only after a successful parse, so the window is already hidden
			// when it is called.
			if(getNumberVal(partEditText.getValue()))
			if(OKListener!=null){
				OKListener.onTouchUp(c, e);
			}
		} else if (resetButton == c) {
			partEditText.setValue("");
		}else if(maxValButton == c){
			// Writes the upper bound as text; with the default range this is Integer.MAX_VALUE.
			partEditText.setValue(integerMax+"");
		}
	}
	
	@Override
	public void close() {
	}
	
	public void show(int min, int max){
		show(min, max, null);
	}
	
	public void show(TouchListener OKListener) {
		show(Integer.MIN_VALUE, Integer.MAX_VALUE, OKListener);
	}
	
	public void show(int min, int max, TouchListener OKListener) {
		// The lower bound doubles as the default value, so the box starts at min.
		show(min, min, max, OKListener);
	}
	
	public void show(int defValue, int min, int max, TouchListener OKListener) {
		super.show(true);
		// Clamps the default into range; for example, show(50, 1, 10, l) puts "10" in the box.
		if (defValue < min) {
			defValue = min;
		} else if (defValue > max) {
			defValue = max;
		}
		partEditText.setValue(String.valueOf(defValue));
		setRang(min, max);
		setSize(200, 150);
		this.OKListener = OKListener;
	}
	
	/**
	 * 设置数据范围（原生数据）
	 * @param min
	 * @param max 
	 */
	public void setRang(int min,int max){
		integerMin=min;
		integerMax=max;
		// The float bounds mirror the int bounds, so isInRang applies the same range to both
		// parsed forms.
		floatMin=integerMin;
		floatMax=integerMax;
	}
	
	@Override
	public void show(boolean show) {
		if(show)
		show(integerMin, integerMax, null);
		else super.show(false);
	}
	
	public byte byteValue(){
		// The narrowing casts wrap without any check; for example, 300 as a byte gives 44.
		return (byte)intValue();
	}
	
	public short shortValue(){
		return (short)intValue();
	}
	
	public int intValue() {
		return (int)longValue();
	}
	
	public long longValue() {
		return integerVal;
	}
	
	public float floatValue() {
		return (float)doubleValue();
	}
	
	public double doubleValue() {
		return floatVal;
	}	
}
