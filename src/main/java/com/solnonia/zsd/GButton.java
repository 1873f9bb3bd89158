/*
 * A button drawn from one image with three clip frames, with its text centred on it in an 18-size
 * font. Frame 0 is the normal look and frame 2 replaces it when isChangePng is set. Frame 1 shows
 * while selected or while touch is disabled. The size is taken from clip 0, at construction and
 * again after every setText.
 */
package com.solnonia.zsd;

import com.solnonia.KnightGameLogic;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * @说明 带图的按钮
 */
class GButton extends DefaultButton {
    private final int resID = 4558;           //资源pngcID
    boolean isCanTocuh = true;     //是否能点击
    boolean isChangePng = false;   //是否改变图片
    
    GButton(String text)
    {
        super(text);
        Pngc p = ResManager3.getPngc(resID);
        if (p != null)
            setSize(p.getClipw(0), p.getCliph(0));
    }
    
    /**
     * 设置是否能改变图片
     * @param vIsChangePng
     */
    void setCanChange(boolean vIsChangePng)
    {
    	isChangePng = vIsChangePng;
    }

    /**
     * 设置是否能点击
     * @param vIsCanTocuh
     */
    void setCanTouch(boolean vIsCanTocuh)
    {
        // The same flag also drives focus, so a disabled button loses focus.
        isCanTocuh = vIsCanTocuh;
        setFocus(isCanTocuh);
    }

    /**
     * 设置文字
     */
    public void setText (String text)
    {
        // The clip size is applied again after the parent's setText.
        super.setText(text);
        Pngc p = ResManager3.getPngc(resID);
        if (p != null)
            setSize(p.getClipw(0), p.getCliph(0));
    }

    public void paintComponent (Graphics g, int showx, int showy, int frame)
    {
        Pngc p = ResManager3.getPngc(resID);
        // Disabled touch wins over isChangePng, so a disabled button always shows frame 1.
        if ((!isDrawSelect()) && isCanTocuh) {
        	if(isChangePng == true){
            	p.paintClip(g, showx, showy, 2, 0);
        	}else{
                p.paintClip(g, showx, showy, 0, 0);
        	}
        }else
            p.paintClip(g, showx, showy, 1, 0);
        
        g.setFont(Font.getSizeFont(18));
        // 3: 水平垂直居中
        KnightGameLogic.drawBString(g, text, showx + width / 2, showy+height/2, 3, 0, -1);     	
       
    }    
    
}
