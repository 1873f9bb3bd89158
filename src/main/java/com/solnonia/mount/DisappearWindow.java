/*
 * Shows the mount transform styles as pages in a clipped, scrollable panel, with a page marker
 * below it. init builds the window from a cell layout once, and creates the panel and the marker
 * the first time. show(true) asks the server for all style ids while pageList is empty; otherwise
 * it syncs the pages to GameHandler.mountMainWindow.mountPages through setPage. setPage uses the
 * panel and the marker, so init must have run first. The transform button sends the selected mount
 * animation's id and hides the window.
 */
package com.solnonia.mount;

import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicMountMessageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.PageMarkPart;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

/**
 * 坐骑幻化配置主窗口
 */
public class DisappearWindow extends SkinWindow {

    Cell cell = null;
    PartButton disappearButton = null;//幻化

    PartScorePanel partScorePanel = null;
    PartText nowPage = null;
    PartText allPage = null;

    /**
     * Kept in step with the panel's children: entry i is page i, and it is added to or removed
     * from both together.
     */
    public ArrayList<MountPage> pageList = new ArrayList<MountPage>(3);

    PageMarkPart pageMark = null;

    public DisappearWindow() {
    }

    public void setPage() {
        // A page count of zero or less leaves the existing pages as they are.
        if (GameHandler.mountMainWindow.mountPages >= 1) {
            for (int i = 0; i < GameHandler.mountMainWindow.mountPages; i++) {
                MountPage mountPage = null;
                // Existing pages are reused; new ones are sized to fill the panel and added to it.
                if (i < pageList.size()) {
                    mountPage = pageList.get(i);
                } else {
                    mountPage = new MountPage();
                    pageList.add(mountPage);
                    mountPage.setSize(partScorePanel.getWidth(), partScorePanel.getHeight());
                    partScorePanel.add(mountPage);
                }

                // Every page, reused or new, refreshes its mount animations on each call.
                mountPage.setMountAni();
            }

            // Pages are removed from the end so the indices stay valid; with 5 pages and
            // mountPages 3, index 4 and then index 3 are removed from both the list and the panel.
            if (pageList.size() > GameHandler.mountMainWindow.mountPages) {
                for (int i = pageList.size() - 1; i >= GameHandler.mountMainWindow.mountPages; i--) {
                    partScorePanel.remove(pageList.remove(i));
                }
            }

            // The marker is rebuilt after the page count is final, then centred 26 px above the
            // bottom.
            pageMark.create(partScorePanel);
            pageMark.setPosition((width - pageMark.getWidth()) / 2, height - 26);

        }
    }

    @Override
    public void init() {
        // The cell is loaded on the first call only; later calls just reload its resources.
        if (cell == null) {
            cell = ResManager.getInstance().getCell(14);

            nowPage = (PartText) cell.findByID(5);
            PartText allPage0 = (PartText) cell.findByID(6);
            allPage = (PartText) cell.findByID(7);

            nowPage.setVisible(false);
            allPage0.setVisible(false);
            allPage.setVisible(false);

            disappearButton = (PartButton) cell.findByID(2);

            this.add(cell);
            this.setSize(cell.getWidth(), cell.getHeight());
            cell.setPosition(0, 0);
            this.setPositionCenter();
        } else {
            cell.initRes();
        }

        if (partScorePanel == null) {
            partScorePanel = new PartScorePanel((byte) 1);
            // The panel is inset 20 px on each side and starts 75 px from the top; clipping hides
            // pages scrolled outside it.
            partScorePanel.setSize(cell.getWidth() - 40, cell.getHeight() - 130);
            partScorePanel.setIsClip(true);
            partScorePanel.setPosition(20, 75);
            this.add(partScorePanel);
        }

        if (pageMark == null) {
            pageMark = new PageMarkPart();
            this.add(pageMark);
        }

    }

    @Override
    protected void paintChildren(Graphics g, int showx, int showy, int frame) {
        // The image is painted after the children so it sits on top, 2 px in from the top-right
        // corner.
        super.paintChildren(g, showx, showy, frame);

        Pngc pngc = ResManager3.getPngc(3467);
        pngc.paint(g, width + showx - pngc.getWidth() - 2, showy + 2, 0);
    }

    @Override
    public void close() {
        GameHandler.mountMainWindow.tempIndex = 0;
    }

    @Override
    public void onTouchUp(Component component, MotionEvent event) {
        if (component == disappearButton) {
            // With no selection nothing is sent, but the window still closes.
            if (GameHandler.mountMainWindow.selectMountAni != null) {
                LogicMountMessageHandler.mInstance.CM_Role_MountTransformStyle(GameHandler.mountMainWindow.selectMountAni.aniId);

                // Clearing isUpdate stops that MountAni's animation and switches its border to the
                // dark colour.
                GameHandler.mountMainWindow.selectMountAni.isUpdate = false;
            }

            show(false);

        }
    }

    public void addPageSum() {
    }

    @Override
    public void show(boolean show) {
        super.show(show);

        if (show) {
            // Pages are built only once the list has entries; an empty or null list triggers the
            // request instead.
            if (CheckString.listIsNull(pageList)) {
                LogicMountMessageHandler.mInstance.CM_Role_GetAllMounteStyleId();
            } else {
                setPage();
            }
        }
    }

}
