/*
 * Image button that paints a background image, a name image on top of it, and, while selected or
 * drawn as selected, a second background and name over those. setPngc records the background image
 * ids and clip indexes and sizes the button to fit both backgrounds. setButtonNamePngc only
 * records the name images, which paintComponent centers inside that size. An id of -1 means no
 * image and an index below 0 means the whole image rather than one clip; close releases the
 * background images through ResManager.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class ShowPngcNameButton extends Button{
    
    /**
     * Caller-assigned id, only stored and returned here.
     */
    protected int touchId = 0;
    /**
     * -1 means no background image; close resets each id to this value after releasing it.
     */
    protected int pngcId = -1, selectPngcId = -1;
    protected int pngcIndex = -1, selectPngcIndex = -1;
    protected int namePngcId = -1, namePngcClipId = -1;
    protected int selectNamePngcId = -1, selectNameClipId = -1;
    
    public ShowPngcNameButton() {
        super();
    }
    public int getTouchId() {
        return this.touchId;
    }
    
    public void setTouchId(int id) {
        this.touchId = id;
    }
    
    @Override
    public void setButtonGroup(ButtonGroup group){
        setButtonType((byte) 2);
        super.setButtonGroup(group);
    }
    
    /**
     * Uses the whole images, not clips, for both states.
     */
    public void setPngc(int pngcId, int selectPngcId){
        setPngc(pngcId, -1, selectPngcId, -1);
    }
    
    public void setPngc(int pngcId, int pngcIndex, int selectPngcId, int selectPngcIndex){
        this.pngcId = pngcId;
        this.pngcIndex = pngcIndex;
        this.selectPngcId = selectPngcId;
        this.selectPngcIndex = selectPngcIndex;

        // Each size is taken from the clip when an index is given, else from the whole image, and
        // a missing image counts as 0 by 0.
        Pngc p = ResManager3.getPngc(pngcId, true);
        int pw,ph;
        if(p == null){
            pw = ph = 0;
        }else if(pngcIndex < 0){
            pw = p.getWidth();
            ph = p.getHeight();
        }else{
            pw = p.getClipw(pngcIndex);
            ph = p.getCliph(pngcIndex);
        }
        p = ResManager3.getPngc(selectPngcId, true);
        int spw,sph;
        if(p == null){
            spw = sph = 0;
        }else if(selectPngcIndex < 0){
            spw = p.getWidth();
            sph = p.getHeight();
        }else{
            spw = p.getClipw(selectPngcIndex);
            sph = p.getCliph(selectPngcIndex);
        }
        // The button takes the larger of each dimension so either state fits, e.g. normal 100x40
        // and selected 110x36 give 110x40.
        setSize(Math.max(pw, spw), Math.max(ph, sph));
    }
    
    /**
     * 这个函数清除ShowPngcNameButton所用到的资源
     * 
     */
    public void close() {
        // Only the two background ids are released; each is reset to -1 so a second close releases
        // nothing.
        if(pngcId != -1) {
            ResManager.getInstance().releasePngc(pngcId);
            pngcId = -1;
        }
        if(selectPngcId != -1){
            ResManager.getInstance().releasePngc(selectPngcId);
            selectPngcId = -1;
        }
    }
    
    public void setButtonNamePngc(int namePngcId, int selectNamePngcId){
        setButtonNamePngc(namePngcId, -1, selectNamePngcId, -1);
    }
    
    /**
     * Stores the ids only; the button's size is not changed, so name images are centered within
     * the size set by setPngc.
     */
    public void setButtonNamePngc(int namePngcId,int namePngcClipId,int selectNamePngcId,int selectNameClipId){
        this.namePngcId = namePngcId;
        this.namePngcClipId = namePngcClipId;
        this.selectNamePngcId = selectNamePngcId;
        this.selectNameClipId = selectNameClipId;
    }
    
    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        // 按钮状态
        if(pngcId != -1){
            Pngc p = ResManager.getInstance().getPngc(pngcId);
            if(p != null){
                if(pngcIndex < 0){
                    // A whole image that has clips is stretched with fill3x3 when the button is
                    // larger in either dimension; otherwise it is drawn centered, e.g. width 100
                    // and image width 80 give an x offset of 10.
                    if(p.getClipCount() > 0 && (width > p.getWidth() || height > p.getHeight())){
                        p.fill3x3(g, showx, showy, width, height);
                    }else{
                        p.paint(g, (getWidth() - p.getWidth())/2 + showx, (getHeight() - p.getHeight())/2 + showy, 0);
                    }
                }else{
                    p.paintClip(g, (getWidth() - p.getClipw(pngcIndex))/2 + showx, (getHeight() - p.getCliph(pngcIndex))/2 + showy, pngcIndex, 0);
                }
            }
        }
        
        // 按钮名称
        if(namePngcId != -1){
            Pngc p = ResManager3.getPngc(namePngcId);
            int tx,ty;
            if(p != null){
                // A clip is used only when a clip id of 0 or more is set and the image has clips;
                // otherwise the whole image is centered.
                if(namePngcClipId >= 0 && p.getClipCount() > 0){
                    tx = (width - p.getClipw(namePngcClipId))/2;
                    ty = (height - p.getCliph(namePngcClipId))/2;
                    p.paintClip(g, showx + tx, showy + ty, namePngcClipId, 0);
                }else{
                    tx = (width - p.getWidth())/2;
                    ty = (height - p.getHeight())/2;
                    p.paint(g, showx + tx, showy + ty, 0);
                }
            }
        }
        
        // 选中状态
        if(isDrawSelect() || isSelect()){
            if(selectPngcId != -1){
                Pngc p = ResManager.getInstance().getPngc(selectPngcId);
                if(p != null){
                    if(selectPngcIndex < 0){
                        if(p.getClipCount() > 0 && (width > p.getWidth() || height > p.getHeight())){
                            p.fill3x3(g, showx, showy, width, height);
                        }else{
                            p.paint(g, (getWidth() - p.getWidth())/2 + showx, (getHeight() - p.getHeight())/2 + showy, 0);
                        }
                    }else{
                        p.paintClip(g, showx + (getWidth() - p.getClipw(selectPngcIndex))/2, showy + (getHeight() - p.getCliph(selectPngcIndex))/2, selectPngcIndex, 0);
                    }
                }
            }
            // 选中的按钮名称
            if(selectNamePngcId != -1){
                Pngc p = ResManager.getInstance().getPngc(selectNamePngcId);
                int tx,ty;
                if(p != null){
                    if(selectNameClipId >= 0 && p.getClipCount() > 0){
                        tx = (width - p.getClipw(selectNameClipId))/2;
                        ty = (height - p.getCliph(selectNameClipId))/2;
                        p.paintClip(g, showx + tx, showy + ty, selectNameClipId, 0);
                    }else{
                        tx = (width - p.getWidth())/2;
                        ty = (height - p.getHeight())/2;
                        p.paint(g, showx + tx, showy + ty, 0);
                    }
                }
            }
        }
    }
}
