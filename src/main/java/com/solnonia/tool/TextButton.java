/*
 * Button that draws one text label centered in its bounds, optionally underlined, switching to a
 * second color while isDrawSelect is true. Its size comes from measuring the name in setName, so
 * the font size has to be set before the name. The constructor chain fills in defaults (font size
 * 18, 0xffffff, 0x00ff00, underline on) down to the five-argument constructor.
 */
package com.solnonia.tool;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

public final class TextButton extends Button{

    private String name;
    private int fontColor;
    private int selectfontColor;
    private int fontSize;
    private boolean showUnderline;
    
    public TextButton(String name, int fontColor, int selectfontColor, int fontSize, boolean showUnderline){
        // setFontSize must run before setName because setName measures the text at the current
        // font size.
        super();
        setFontColor(fontColor);
        setSelectfontColor(selectfontColor);
        setFontSize(fontSize);
        setShowUnderline(showUnderline);
        setName(name);
    }
    
    public TextButton(String name,int fontColor,int selectfontColor, boolean showUnderline){
        this(name, fontColor, selectfontColor, 18, showUnderline);
    }
    
    public TextButton(String name,int fontColor,int selectfontColor, int fontSize){
        this(name, fontColor, selectfontColor, fontSize, true);
    }
    
    public TextButton(String name,int fontColor,int selectfontColor){
        this(name, fontColor, selectfontColor, 18);
    }
    
    public TextButton(String name, int fontSize, boolean showUnderline){
        this(name, 0xffffff, 0x00ff00, fontSize, showUnderline);
    }
    
    public TextButton(String name, int fontSize){
        this(name, fontSize, true);
    }
    
    public TextButton(String name, boolean showUnderline){
        this(name, 18, showUnderline);
    }
    
    public TextButton(String name){
        this(name, 18);
    }
    
    public TextButton(){
        this("");
    }
    
    @Override
    protected void paintComponent(final Graphics g, final int showx, final int showy, final int frame) {
        // Nothing is drawn when CheckString.stringIsNull(name) is true.
        if (!CheckString.stringIsNull(name)) {
            final int color;
            // Only isDrawSelect picks the selected color; isSelect alone does not.
            if(isDrawSelect()){
                color = selectfontColor;
            }else{
                color = fontColor;
            }

            KnightGameLogic.drawBString(g, fontSize, name, showx + width / 2,
                    showy + height / 2, 3, 0,
                color);
            if(showUnderline){
                // The underline sits on the bottom edge, at showy + height, in the same color as
                // the text.
                GameHandler.paintColorEffect.paintLine(g, color, showx, showy + height, width, height, 0);
            }
        }
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(final int fontColor) {
        this.fontColor = fontColor;
    }
    
    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        // A null name becomes empty; a non-empty name sizes the button to its measured width and
        // font height, while an empty one gets a fixed 48 by 24.
        this.name = (name==null ? "" : name);
        if(this.name.length() >= 1){
            setSize(Font.getSizeFont(fontSize).stringWidth(this.name), Font.getSizeFont(fontSize).getHeight());
        }else{
            setSize(48, 24);
        }
    }

    public boolean isShowUnderline() {
        return showUnderline;
    }

    public void setShowUnderline(final boolean showUnderline) {
        this.showUnderline = showUnderline;
    }

    public int getSelectfontColor() {
        return selectfontColor;
    }

    public void setSelectfontColor(final int selectfontColor) {
        this.selectfontColor = selectfontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(final int fontSize) {
        // Changing the size here does not resize the button; call setName again to re-measure.
        this.fontSize = fontSize;
    }
}
