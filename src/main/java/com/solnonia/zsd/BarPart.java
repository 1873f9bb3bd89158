/*
 * A progress bar that paints a base image and then a 3x3-filled bar image whose width is barW
 * scaled by the progress. setPngcId takes the bar width from the fill image and the part's width
 * and height from the base image. Each paint looks both images up again by id.
 */
package com.solnonia.zsd;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 进度条
*/
public class BarPart extends Part{

    private int barW; //进度条的宽度
    
    private float pregress; //进度
    
    int pngcId;
    
    int basePngcId;
    
    
    /**
     * A missing image leaves barW or the part size unchanged.
     */
    public void setPngcId(int barId, int pngId){    
        pngcId = barId;
        basePngcId = pngId;
        Pngc pngc = ResManager3.getPngc(pngcId);
        if(pngc != null)
        {
            barW = pngc.getWidth();//进度条的宽度
        }
        Pngc bpngc = ResManager3.getPngc(basePngcId);
        if(bpngc != null)
        {
            width = bpngc.getWidth();
            height = bpngc.getHeight();
        }
    }
    
    public void setProgress(float num)
    {
        pregress = num;
    }
    
    
    protected void paintComponent(Graphics g, int showx, int showy, int frame)
    {
        //根据basePngcId先描绘底框
        Pngc bpngc = ResManager3.getPngc(basePngcId);
        if(bpngc != null)
        {
            bpngc.paint(g, showx, showy, frame);//底板
        }
        Pngc pngc = ResManager3.getPngc(pngcId);
        if(pngc != null)
        {
            // 使用3（9）格来填充进度条
            pngc.fill3x3(g, showx, showy, (int)(barW * pregress), height);//进度条
        }
    }

}
