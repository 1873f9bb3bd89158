/*
 * A panel with four growth-rate labels and value boxes plus a soul-stone item slot with its
 * required-count text. The labels and boxes are painted directly, while the values live in four
 * PartText children. setNoCanBreak hides the item slot, shrinks the panel and shifts the painted
 * labels up by valueH.
 */
package com.solnonia.zsd;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * 成长率与点石界面
 */

class GrowInfo extends Part
{
    private SoulPack sp = null;
    PartDoc soulCount = null;

    //绘制成长率文字时的上移量
    private int valueH = 0;

    final String grInfos[] = { "力量成长率", "智力成长率", "敏捷成长率", "生命成长率" };
    PartText valueText[] = new PartText[4];

    public GrowInfo()
    {
        setSize(253, 259);

        if (sp == null)
        {
            sp = new SoulPack();
            sp.clear();
            sp.setPosition(86, 24);
            add(sp);
        }
        for (int i = 0; i < valueText.length; i++)
        {
            valueText[i] = new PartText();
            valueText[i].setPosition(146, 125 + i * 32);
            valueText[i].fontColor = 0x00be08;
            add(valueText[i]);
        }

        soulCount = new PartDoc();
        add(soulCount);
    }

    /**
     * 设置 所需点石的id resId 与 文字内容
     */
    public void setSoulPack(int sId, int sResId, String needCountDesc)
    {
        sp.setItemID(sId);
        sp.setItemResID(sResId);
        // Centred on x 126. Example: a 100 pixel wide text starts at x 76.
        soulCount.setTextOrDoc(FontXML.FontXML(needCountDesc, 0x00be08));
        soulCount.setPosition(126 - soulCount.getMaxWidth() / 2, 100);
    }

    public void setPartText(String s[])
    {

        // s may hold at most four entries, since valueText has four slots.
        for (int i = 0; i < s.length; i++)
        {
            valueText[i].setText(s[i]);
        }
    }
    
    void setValueH(int height)
    {
        valueH = height;
    }
    
    
    //隐藏点石部分，并缩小高度
    public void setNoCanBreak()
    {
        setValueH(105);
        sp.setVisible(false);
        soulCount.setVisible(false);
        
        // With valueH 105 the height becomes 154.
        this.setSize(253, 259-valueH);
    }

    protected void paintComponent(Graphics g, int showx, int showy, int frame)
    {
        Pngc p = ResManager3.getPngc(2118);
        if (p != null)
        {
            // The alpha is saved and restored so that the later label drawing is not translucent.
            int oldA = g.getAlpha();
            g.setAlpha(150);
            p.fill3x3(g, showx, showy, width, height, 20, 20);
            g.setAlpha(oldA);
        }

        Pngc pg = ResManager3.getPngc(5493);
        if (pg != null && grInfos != null)
        {
            g.setColor(0x00FFF600);
            g.setFont(Font.getSizeFont(18));
            for (int i = 0; i < grInfos.length; i++)
            {
                // Rows are 32 pixels apart; each value box is 100 by 23 at x 133, and all are
                // raised by valueH.
                g.drawString(grInfos[i], showx + 30, showy + 124 + i * 32 -valueH, 0);
                pg.fill3x3(g, showx + 133, showy + 126 + i * 32 -valueH, 100, 23, 5, 5);
            }

        }
    }

}
