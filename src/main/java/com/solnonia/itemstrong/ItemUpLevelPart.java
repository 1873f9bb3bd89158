/*
 * Panel for upgrading one equipment item. It queries the server for the selected item's upgrade
 * targets and shows them. One or two targets go on fixed buttons, and three or more go in a
 * scrolling row. It then lists the chosen target's materials and sends the upgrade request. The
 * parsed targets are cached on the strong window's selected attribute, so a later call reuses them
 * instead of querying again. Every init, close and successful upgrade resets the panel to an empty
 * target and placeholder materials.
 */
package com.solnonia.itemstrong;

import com.solnonia.InfoDialog;
import com.solnonia.build.BuildEquip;
import com.solnonia.build.NeedMaterial;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemButton;
import com.solnonia.itempack.ItemManager;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class ItemUpLevelPart extends Part {

    // 新装备
    private static final NewlItemButton[] Nulls = { new NewlItemButton(),
            new NewlItemButton(), new NewlItemButton(), };

    /**
     * Source item of the current query. The reply handler places it as material 0 of every plan,
     * and the upgrade request sends its itemID.
     */
    Item oldItem;

    /**
     * Set once the children are built, so later init calls only reset state.
     */
    private boolean isInit;

    // 材料列表
    private PartScroller scroller_items = new PartScroller();

    // 新装备列表
    private PartScroller part_abcNewEquip = new PartScroller();

    /**
     * Button layouts indexed by target count minus one. Row 0 shows the centre button alone. Row 1
     * shows the left and right buttons and lists the centre button last, so that it gets hidden.
     */
    private NewlItemButton button_newEquip = new NewlItemButton(),
            button_newEquipA = new NewlItemButton(),
            button_newEquipB = new NewlItemButton(),

            buttons_newEquipsType[][] = { { button_newEquip, button_newEquipA,
                    button_newEquipB },
                    { button_newEquipA, button_newEquipB, button_newEquip },
                    { button_newEquipA, button_newEquip, button_newEquipB }

            };

    // 附加描述
    private PartDoc doc_PartDoc = new PartDoc();

    // 升级按钮
    private DefaultButton button_upLevel = new DefaultButton();

    private PartText

    text_itemName = new PartText(),

    text_itemLevel = new PartText(),

    text_itemMake = new PartText(),

    text_selectAVector = new PartText();

    /**
     * Currently chosen target, which the upgrade button requires. It stays null until a target is
     * touched or a single target is selected automatically.
     */
    private NewlItemButton select_NewlItemButton;

    public ItemUpLevelPart() {

    }

    public void init() {
        if (!isInit) {
            Pngc bg = ResManager3.getPngc(5313);
            setSize(bg.getWidth(), bg.getHeight());
            // The size taken from background 5313 is overridden by a fixed 475x390, which every
            // width- and height-based position below uses.
            setSize(475, 390);

            text_selectAVector.setText("请选择一个装备升级方向");
            text_selectAVector.fontColor = 0xffaa2f;
            text_selectAVector.setPosition((width - text_selectAVector
                    .getWidth()) / 2, 10);
            add(text_selectAVector);

            doc_PartDoc.setPosition(10, 300);
            add(doc_PartDoc);

            scroller_items.setPosition(125, 220);
            scroller_items.setSize(260, 80);
            scroller_items.setRowCol(1, Integer.MAX_VALUE, 5, 0);
            add(scroller_items);

            text_itemName.setPosition(230, 20);
            add(text_itemName);

            text_itemLevel.setPosition(320, 45);
            add(text_itemLevel);

            text_itemMake.setText("所需材料：");
            text_itemMake.setPosition(25, 245);
            add(text_itemMake);

            button_upLevel.setFontSize(22);
            button_upLevel.setText("升级");
            button_upLevel.setPngc(5406, 2461);
            // Centred horizontally, 10 pixels above the bottom edge.
            button_upLevel.setPosition((width - button_upLevel.getWidth()) / 2,
                    height - button_upLevel.getHeight() - 10);

            add(button_upLevel);

            ButtonGroup newEquipButtonGroup = new ButtonGroup();

            button_newEquip.setPosition((width - button_newEquip.getWidth())
                    /2, 75);

            button_newEquip.setButtonType((byte) 2);
            button_newEquip.setButtonGroup(newEquipButtonGroup);
            button_newEquip.showName = true;
            add(button_newEquip);

            button_newEquipA.setPosition(65, 75);
            button_newEquipA.setButtonType((byte) 2);
            button_newEquipA.setButtonGroup(newEquipButtonGroup);
            button_newEquipA.showName = true;
            add(button_newEquipA);

            // Positioned using button_newEquip's width. All three buttons share the same size from
            // resource 2104.
            button_newEquipB.setPosition(width - button_newEquip.getWidth()
                    - 65, 75);
            button_newEquipB.setButtonType((byte) 2);
            button_newEquipB.setButtonGroup(newEquipButtonGroup);
            button_newEquipB.showName = true;
            add(button_newEquipB);

            // Covers the same row as the three fixed buttons, 65 pixels in from each side, and
            // holds targets only when there are three or more.
            part_abcNewEquip.setPosition(65, 75);
            part_abcNewEquip.setSize(width-65*2, 90);
            part_abcNewEquip.setScrollType(0);
            part_abcNewEquip.setRowCol(1, Integer.MAX_VALUE, 10, 0);
            add(part_abcNewEquip);

            isInit = true;
        }
        // Runs on every init, not only the first, so each opening starts with no selection and
        // empty placeholders.
        reInit();
    }

    private void reInit() {
        select_NewlItemButton = null;

        // 新装备
        setNewEquip(null);

        flushNewEquip(null);
    }

    private void setNewEquip(NewlItemButton[] newEquip) {
        part_abcNewEquip.removeAll();
        if (newEquip != null && newEquip.length > 0) {
            // The prompt is shown only when there is a choice, that is, more than one target.
            text_selectAVector.setVisible(newEquip.length > 1);
            select_NewlItemButton = null;
            if (newEquip.length < 3) {
               
                part_abcNewEquip.setFocus(false);
                // Example: two targets pick row 1. A and B receive the first and second BuildEquip
                // and become visible, while the centre button, third in that row, is hidden.
                NewlItemButton[] button_newEquips = buttons_newEquipsType[newEquip.length - 1];

                for (int i = 0; i < button_newEquips.length; i++) {
                    NewlItemButton ib = button_newEquips[i];
                    if (i < newEquip.length) {
                        NewlItemButton nib = newEquip[i];
                        // Only the BuildEquip is copied into the fixed buttons; the passed buttons
                        // themselves are not added to the panel.
                        ib.buildEquip = nib.buildEquip;
                        ib.setVisible(true);

                    } else {
                        ib.setVisible(false);
                    }

                    ib.setSelect(false);

                }

                // A single target is selected automatically and its materials are listed. With two
                // targets, the empty placeholders stay until the player picks one.
                if (newEquip.length == 1) {
                    select_NewlItemButton = button_newEquip;
                    
                    flushNewEquip(button_newEquip);

                } else {

                    flushNewEquip(null);

                }

            } else {

                // Hides all three fixed buttons. The material list is not refreshed here; it
                // changes when a target is touched.
                for (int i = 0; i < buttons_newEquipsType[0].length; i++) {
                    buttons_newEquipsType[0][i].setVisible(false);
                }
                part_abcNewEquip.setVisible(true);
                ButtonGroup bg = new ButtonGroup();
                for (int i = 0; i < newEquip.length; i++) {
                    NewlItemButton nib = newEquip[i];
                    // The passed buttons join the scroller under a fresh ButtonGroup that only
                    // they share.
                    nib.setButtonType((byte) 2);
                    nib.setButtonGroup(bg);
                    part_abcNewEquip.add(nib);
                }
                part_abcNewEquip.setFocus(true);
            }

        } else {
            text_selectAVector.setVisible(false);
             part_abcNewEquip.setFocus(false);
            // Starts at index 1 so the centre button, row 0's first entry, stays visible with no
            // BuildEquip and draws as an empty icon.
            for (int i = 1; i < buttons_newEquipsType[0].length; i++) {
                 NewlItemButton ib = buttons_newEquipsType[0][i];
                ib.setVisible(false);
            }
            button_newEquip.buildEquip = null;
            button_newEquip.setVisible(true);
        }
    }

    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        ResManager3.getPngc(5313).paint(g, showx, showy, 0);

    }

    void CM_SYNC_UPGRADE_ITEM_INFO() {
        // Uses the targets cached on the window's selected attribute when present; otherwise it
        // queries the server for that attribute's item.
        NewlItemButton[] newlItemButtons = GameHandler.itemStrongWindow.select_StrongEquipAttribute.newlItemButtons;
        if (newlItemButtons == null) {
            CM_SYNC_UPGRADE_ITEM_INFO(GameHandler.itemStrongWindow.select_StrongEquipAttribute.item);
        } else {
            setNewEquip(newlItemButtons);
        }
    }

    /**
     * Clears the targets, the selection and the material list, sends the query, and shows only the
     * source item until the reply arrives.
     */
    private void CM_SYNC_UPGRADE_ITEM_INFO(Item item) {
        reInit();
        scroller_items.removeAll();
        if (item == null) {
            item = Role.getNowRole().itemManager.getItem(item.itemID);
        }

        LogicQueryInfoHandler.mInstance
                .CM_SYNC_UPGRADE_ITEM_INFO(item.itemID);

        // Must be set before the reply is parsed, because every plan's first material is built
        // from it.
        oldItem = item;
        if (oldItem != null) {
            ItemButton ib = new ItemButton(oldItem);
            ib.setButtonType((byte) 0);
            scroller_items.add(ib);
        }

    }

    /**
     * On success, reads a target count. For each target it reads the template ID, resource ID,
     * level, color type, name and plan count. For each plan it reads the plan type and material
     * count, and for each material its template ID, needed count, held count and resource ID. On
     * failure, the server message is shown.
     */
    public void SM_SYNC_UPGRADE_ITEM_INFO(ByteInputStream mis) {

        boolean result = mis.readBoolean();
        if (result) {

            int canUpgradeEquipSize = mis.readInt();

            // 存新装备

            NewlItemButton[] newlItemButtons = null;

            int initIndex = 0;
            for (int i = 0; i < canUpgradeEquipSize; i++) {
                ItemManager itemManager = Role.getNowRole().itemManager;
                // 新装备
                int templetID = mis.readInt();
                // Targets and materials are Item objects fetched from the role's item manager by
                // template ID, and the values read here are written into those objects.
                Item newItem = itemManager.getItem(templetID);

                newItem.resID = mis.readInt();

                newItem.level = mis.readShort();
                newItem.colorType = mis.readByte();

                newItem.name = mis.readUTF();

                int planSize = mis.readInt();

                // 创建装备button

                if (newlItemButtons == null) {
                    // 一共多少按钮
                    newlItemButtons = new NewlItemButton[canUpgradeEquipSize
                            * planSize];
                }

                // The array is sized once, from the first target's plan count times the target
                // count. For example, 2 targets with 3 plans each give 6 buttons, filled in order
                // through initIndex.
                for (int j = 0; j < planSize; j++) {

                    NewlItemButton nib = new NewlItemButton();
                    newlItemButtons[initIndex++] = nib;

                    // Each plan gets its own BuildEquip, but all plans of one target share the
                    // same Item.
                    nib.buildEquip = new BuildEquip(newItem);
                    nib.buildEquip.planType = mis.readInt();
                    // 读取新需求
                    int size = mis.readInt();

                    // Slot 0 holds the source item. A plan with 2 server materials therefore gets
                    // an array of 3, and the materials read fill indexes 1 and 2.
                    nib.buildEquip.needMaterials = new NeedMaterial[size + 1];

                    nib.buildEquip.needMaterials[0] = new NeedMaterial(oldItem);

                    for (int k = 1; k < nib.buildEquip.needMaterials.length; k++) {

                        int materialTempletID = mis.readInt();
                        Item materialItem = itemManager
                                .getItem(materialTempletID);

                        NeedMaterial[] needMaterials = nib.buildEquip.needMaterials;

                        NeedMaterial nm = new NeedMaterial(materialItem);
                        needMaterials[k] = nm;
                        nm.count = mis.readInt();
                        nm.inPackCount = mis.readInt();
                        materialItem.resID = mis.readInt();

                    }

                }
            }

            // With zero targets the array stays null, so nothing is cached and the panel keeps its
            // current state.
            if (newlItemButtons != null) {
                
                // Cached so the no-argument CM_SYNC_UPGRADE_ITEM_INFO can show these targets
                // without a new query.
                GameHandler.itemStrongWindow.select_StrongEquipAttribute.newlItemButtons = newlItemButtons;
                setNewEquip(newlItemButtons);
            }
            
        } else {
            InfoDialog.addInfoShowCenter(mis.readUTF());
        }

    }

    void setInfo(String info) {

        // Wraps the text in the highlight color, then recentres the document horizontally while
        // keeping its y position.
        doc_PartDoc.setTextOrDoc(FontXML.FontXML(info, 0xffaa2f));
        doc_PartDoc.setPosition((width - doc_PartDoc.getWidth()) / 2,
                doc_PartDoc.getY());
    }

    public void SM_SYNC_UPGRADE_ITEM(ByteInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {

         // The panel is reset before the strong window resends its open request with true.
         reInit();
            
            GameHandler.itemStrongWindow
                    .CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(true);

        } else {
            String tip = mis.readUTF();
            InfoDialog.addInfoShowCenter(tip);
        }

    }

    /**
     * With a target, lists every needMaterials entry as an ItemMaterial cell, source item first; a
     * target without a BuildEquip leaves the list unchanged. With null, the list shows the three
     * shared static empty buttons from Nulls.
     */
    private void flushNewEquip(NewlItemButton nib) {
        if (nib != null) {
            if (nib.buildEquip != null) {

                scroller_items.removeAll();

                for (int i = 0; i < nib.buildEquip.needMaterials.length; i++) {
                    NeedMaterial nm = nib.buildEquip.needMaterials[i];
                    scroller_items.add(new ItemMaterial(nm));
                }
            }
        } else {
            scroller_items.removeAll();
            for (int i = 0; i < Nulls.length; i++) {
                scroller_items.add(Nulls[i]);
            }
        }
    }

    public void onTouchUp(Component c, MotionEvent e) {
        // Decides which template ID the info window receives. Items with itemID 0 pass templetID;
        // all others pass getInPackTempletID().
        boolean inPack = true;
        if (button_upLevel == c) {
            if (select_NewlItemButton != null) {
                if (select_NewlItemButton.buildEquip != null
                        && select_NewlItemButton.buildEquip.needMaterials.length > 0) {

                    // Sends the source item's itemID taken from material 0, the target's templetID
                    // and the plan type.
                    LogicQueryInfoHandler.mInstance.CM_SYNC_UPGRADE_ITEM(select_NewlItemButton.buildEquip.needMaterials[0].item.itemID,
                                    select_NewlItemButton.buildEquip.item.templetID,
                                    select_NewlItemButton.buildEquip.planType);
                } else {
                    InfoDialog
                            .addInfoShowCenter(Tools.replaceESC("请选择一个#s！",
                                    "新装备！"));
                }
            } else {
                InfoDialog.addInfoShowCenter(Tools.replaceESC("请选择一个#s！",
                        "装备！"));
            }
        } else {
            Class clazz = c.getClass();

            // Compares exact classes rather than using instanceof, so only these two concrete
            // types react.
            if (clazz == NewlItemButton.class) {

                NewlItemButton nib = (NewlItemButton) c;
                // The first touch selects a target and lists its materials; touching the already
                // selected target opens its item info. The empty Nulls cells are NewlItemButtons
                // too, so touching one selects it. Because its buildEquip is null, the list stays
                // as it is and the upgrade button then asks for a new equipment choice.
                if (select_NewlItemButton != nib) {
                    select_NewlItemButton = nib;
                    // 显示材料
                    flushNewEquip(nib);
                } else {
                    if (nib.buildEquip != null) {
                        if (nib.buildEquip.item.itemID == 0) {
                            inPack = false;
                        }
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role
                                .getNowRole().roleId, inPack, inPack ? nib.buildEquip.item.getInPackTempletID()
                                : nib.buildEquip.item.templetID, nib.buildEquip.item.itemID);

                    }

                }

            } else if (clazz == ItemMaterial.class) {
                ItemMaterial ib = (ItemMaterial) c;

                Item item = ib.nm.item;

                if (item != null) {
                    if (item.itemID == 0) {
                        inPack = false;
                    }
                    ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,
                            inPack, inPack ? item.getInPackTempletID() : item.templetID,
                            item.itemID);
                }
            }
        }

    }

    public void close() {
        reInit();
        
        // Releases background 5313; paintComponent fetches it by ID on every draw.
        ResManager3.releasePngc(5313);

    }
}
