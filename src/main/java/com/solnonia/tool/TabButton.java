/*
 * Tab button that draws a background image with its text, then, while selected or drawn as
 * selected, a selected background and the text again in the selected colors on top. The
 * constructor sets text size 20 and fixed image ids, and setPngc sizes the button from the normal
 * image. Both color sets are int arrays passed as they are to Tools.drawTitleString.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class TabButton extends Button {

    /**
     * Default selected-state colors, shared by every instance that has not called setTextEffect.
     */
    private static int[] color_title = {
            0xffef00,
            0xffd500,
            0xffb000,
            0xff9800 };

    /**
     * Default normal-state colors, shared the same way as color_title.
     */
    private static int[] color_title_bg = {
            0xa37c21,
            0x8d6a20,
            0x71531e };
    
    private int pngcId;
    private int selectPngcId;
    private String text;
    private int textSize;
    private int[] def = color_title_bg;
    private int[] select = color_title;
    
    /**
     * setText runs before setPngc; the size comes only from setPngc, not from the text.
     */
    public TabButton(String text) {
        setText(text, 20);
        setPngc(3584, 2824);
    }

    public TabButton() {
        this("");
    }

    public void setText(String text) {
        setText(text, 20);
    }
    
    @Override
    public void setButtonGroup(ButtonGroup group) {
        setButtonType((byte) 2);
        super.setButtonGroup(group);
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        // BKGND
        if (pngcId > 0) {
            Pngc pngc = ResManager3.getPngc(pngcId);
            if (pngc != null) {
                // An image that exactly matches the button is painted at the button's origin; any
                // other size is stretched to width by height with fill3x3.
                if (width == pngc.getWidth() && height == pngc.getHeight()) {
                    int temx, temy;
                    if (width > pngc.getWidth()) {
                        temx = (width - pngc.getWidth()) / 2;
                    } else {
                        temx = -(pngc.getWidth() - width) / 2;
                    }
                    if (height > pngc.getHeight()) {
                        temy = (height - pngc.getHeight()) / 2;
                    } else {
                        temy = -(pngc.getHeight() - height) / 2;
                    }
                    pngc.paint(g, showx + temx, showy + temy, 0);
                } else {
                    pngc.fill3x3(g, showx, showy, width, height);
                }
            }
        }
        
        // Text is centered on the button's midpoint using anchor 3 and the normal colors.
        Tools.drawTitleString(g, text, textSize, def, (width>>1) + showx, (height>>1) + showy, 3);
        
        // SELECT BKGND
        if (isDrawSelect() || isSelect()) {
            if (selectPngcId > 0) {
                Pngc p = ResManager.getInstance().getPngc(selectPngcId);
                if (p != null) {
                    if (width == p.getWidth() && height == p.getHeight()) {
                        int temx, temy;
                        if (width > p.getWidth()) {
                            temx = (width - p.getWidth()) / 2;
                        } else {
                            temx = -(p.getWidth() - width) / 2;
                        }
                        if (height > p.getHeight()) {
                            temy = (height - p.getHeight()) / 2;
                        } else {
                            temy = -(p.getHeight() - height) / 2;
                        }
                        p.paint(g, showx + temx, showy + temy, 0);
                    } else {
                        p.fill3x3(g, showx, showy, width, height);
                    }
                }
            }
            
            Tools.drawTitleString(g, text, textSize, select, showx + (width>>1), showy + (height>>1), 3);
        }
    }
    
    public void setPngc(int pngcId, int selectPngcId) {
        // The normal image id is updated, and the button resized, only when it changes, so
        // repeated calls with the same id keep any size set since; ids of 0 or below store the id
        // but leave the size alone and skip painting.
        if (this.pngcId != pngcId) {
            this.pngcId = pngcId;
            if (pngcId > 0) {
                Pngc p = ResManager3.getPngc(pngcId, true);
                setSize(p.getWidth(), p.getHeight());
            }
        }
        // The selected image does not affect the size, so it is aligned to or stretched over the
        // normal image's size when painted.
        if (this.selectPngcId != selectPngcId) {
            this.selectPngcId = selectPngcId;
        }
    }
    
    public void setText(String text, int textSize) {
        this.text = text;
        this.textSize = textSize;
    }
    
    public void setTextEffect(int[] def, int[] select) {
        this.def = def;
        this.select = select;
    }
    
    public String getText(){
        return this.text;
    }
}
