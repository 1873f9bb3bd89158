/*
 * A window listing generals as BattleCell rows, four per page, in a paged scroll panel with a page
 * marker beside it. addBattleCell rebuilds the rows and pages and attaches a listener to each
 * row's break button. On release the listener clears the highlight and sends the breakthrough-face
 * request only for breakable generals. Then it hides this window, passes the head id to
 * dealGenaralPage and clears isCover on GameHandler.shrineSoulWindow. A page-change listener
 * stores which arrows to show in isPaintArrow, which paintComponent reads.
 */
package com.solnonia.zsd;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.PageMarkPart;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择欲突破将领的界面
 */

public class BattleShow extends SkinWindow
{

    public List<BattleCell> battleCells = new ArrayList<BattleCell>();// 可战斗队列显示
    PartScorePanel scoroller = null;
    BattleCell bc = null;
    private byte isPaintArrow;
    PageMarkPart pageMarkPart ;

    public BattleShow()
    {
        setSize(440, 383);
        // Example: on an 800 by 480 screen the window lands at x 302 and y 51.
        setPosition((Knight.getWidth() - width) / 2 + 122, (Knight.getHeight() - 480) / 2 + 76 - 25);
        pageMarkPart = new PageMarkPart();
        pageMarkPart.setType((byte) 2);
        scoroller = new PartScorePanel((byte) 2);
        add(pageMarkPart);
        scoroller.addChangePageListener(new PartPageView.ChangePageListener()
        {

            // Case 0 is a single page and gets no arrows. Case 1 is a middle page and draws both
            // arrows. Case 2 is the last of several pages and gets only the top arrow. Case 3
            // covers the rest, such as the first of several pages, and gets only the bottom arrow.
            public void ChangePageListener(PartPageView ppv)
            {
                int page = ppv.getNowPage();
                if (page == ppv.getPage() && page == 1)
                {
                    //只有一页
                    isPaintArrow = 0;
                }
                else if (page != ppv.getPage() && page > 1)
                {
                    isPaintArrow = 1;

                }
                else if (ppv.getPage() == page && page > 1)
                {
                    isPaintArrow = 2;
                }
                else
                {
                    isPaintArrow = 3;
                }
            }

        });

        scoroller.setSize(375, 325);
        scoroller.setPosition(38, 30);
        add(scoroller);
    }
    
    public void close()
    {
        
    }
    
    protected void paintComponent(Graphics g, int showx, int showy, int frame)
    {
        //黑色背景面板
        Pngc pngc = ResManager3.getPngc(1852);
        if(pngc != null){
            pngc.fill3x3(g, showx, showy, 440, 383, 40, 40); 
        }
        Pngc close = ResManager3.getPngc(3467);
        close.paint(g, width + showx - close.getWidth() -8, showy + 8, frame);
        Pngc arrow = ResManager3.getPngc(3669);
        switch (isPaintArrow)
        {
            case 1:
               arrow.paint(g, showx + 180, showy + 10, -1);
               arrow.paint(g, showx + 180, showy + 353, frame);
               break;
            case 2:
               arrow.paint(g, showx + 180, showy + 10, -1);
               break;
            case 3:

               arrow.paint(g, showx + 180, showy + 353, frame);
               break;

            default:
               break;

        }
        
    }
    

    
    /**
     * 添加下部将领信息
     * 
     * @param list
     */
    public void addBattleCell(List<ShrineSoulWindow.Lieutenant> list)
    {
        // A null list returns early and leaves the current rows in place.
        if (list == null)
        {
            return;
        }

        // Old cells are dropped; every call builds new BattleCell objects, each with its own
        // listener.
        if(!battleCells.isEmpty()){
        	battleCells.clear();
        }
        
        for (int j = 0; j < list.size(); j++)
        {
            BattleCell battele = new BattleCell(list.get(j).generalName, list.get(j).generalFightingPower,
                    list.get(j).generalLevel, list.get(j).generalHeadId,list.get(j).canBreakPotential,list.get(j).lieutenantId);
             battleCells.add(battele);
        }

        scoroller.removeAll();
        // Page count is a ceiling division by four. Example: 9 cells gives 8/4+1 = 3 pages. An
        // empty list gives 0+1 = 1, because -1/4 truncates to 0, so one empty page is built.
        int page = (battleCells.size() - 1) / 4 + 1;
        for (int k = 0; k < page; k++)
        {
            //这里添加 每页信息
        	Part park =  new PartEffect(); 
        	
        	park.setSize(375, 325);
        	
            // On the last page this limits the row count. Example: with 9 cells, page k=2 holds
            // 9-8 = 1 row.
            for (int i = 0; i < 4 && i < list.size()-k*4; i++)
            {
                final BattleCell m = battleCells.get(k*4+i);
                // Rows stack with a 3 pixel gap below each.
                m.setPosition(2, (m.getHeight() + 3) * i);
    			if(m.getIsBreak())
    			{
    			    // Breakable generals get a different button image; the others keep the default
    			    // set in BattleCell.
    			    m.getBreakButton().setPngc(4904, 3584);
    			}
    			
    			// The listener works on the final row m, so each button acts on its own general.
    			m.getBreakButton().addTouchListener(new TouchAdapter()
                {
                    public void onTouchUp(Component c, MotionEvent e)
                    {
                    	m.setIsSelect(false);
                    	
                    	
                    	
                    	// Non-breakable rows skip the request but still hide this window and open
                    	// the general's page.
                    	if(m.getIsBreak())
                    	GameHandler.shrineSoulWindow.CM_SYNC_OPEN_BREAK_POTENTIAL_FACE(m.getGenearlId());
                    	
                    	BattleShow.this.show(false);
                    	
                    	GameHandler.shrineSoulWindow.dealGenaralPage(m.getGeneralHeadId());
                    	GameHandler.shrineSoulWindow.isCover = false;
                    	
                    }

                    public void onTouchDown(Component c, MotionEvent e)
                    {
                    	m.setIsSelect(true);
                    }
                    public void onTouchMoveExit (Component c, MotionEvent e)
                    {
                    	m.setIsSelect(false);
                    }
                });
                
                park.add(m);
                
            }  
            
            scoroller.add(park);
        }
        
        // Returns to the first page after a rebuild whenever the panel reports a current page.
        if (scoroller.getNowPage() > 0)
        {
            scoroller.setNowPage(1);
        }
        scoroller.setIsClip(true);
        pageMarkPart.create(scoroller);
        pageMarkPart.getHeight();
        // The marker is centred vertically: the window height minus the marker height times the
        // page count, halved.
        pageMarkPart.setPosition(12, (height - pageMarkPart.getHeight() * page) / 2);
    }

}
