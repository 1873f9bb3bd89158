/*
 * Runs the equipment-enhancement window, which has tabs for strengthening, washing (淬洗),
 * transferring and upgrading a general's equipment. init builds the tab cells once and resets the
 * selection state on every opening. It then asks for the general list; SM_SYNC_GENERAL_NAME fills
 * that list and requests the selected general's equipment, and the private
 * SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE parser turns the reply into sorted StrongEquipAttribute
 * entries. onTouchUp sends CM_ requests through LogicQueryInfoHandler based on the select_*
 * fields, and the matching SM_ handlers read the server replies in a fixed field order and refresh
 * the cells. Three inner windows handle confirmation, batch-wash results and choosing the batch
 * mode.
 */
package com.solnonia.itemstrong;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.General;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartRadioButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.Arrays;
import java.util.List;

/**
 * 装备强化窗口
 */
public class ItemStrongWindow extends Window implements OKDialog.OKDialogListener {
    /**
     * Indices into checkBox_QuenchingWash. They match the order in which init creates the four
     * wash-mode radio buttons: normal, directed, weapon-skill, batch.
     */
    private final static int WASH_NORMAL = 0;
    private final static int WASH_VECTOR = 1;
    private final static int WASH_SKILL = 2;
    private final static int WASH_BATCH = 3;
    /**
     * Close control, sized 80x80 and placed in the window's top-right corner by init.
     */
    private final PartButton button_close = new PartButton();
    private final DefaultButton button_equipStrong = new DefaultButton("强化");
    private final DefaultButton button_equipQuenchingWash = new DefaultButton("淬洗");
    private final DefaultButton button_equipTransfer = new DefaultButton("转移");
    private final DefaultButton button_equipUpdate = new DefaultButton("升级");
    /**
     * Wash-mode radio buttons. init joins all four to checkBoxButtonGroup, so selecting one
     * deselects the others. The wash button's action is chosen by comparing select_StrongCheckBox
     * against these entries.
     */
    private PartRadioButton[] checkBox_QuenchingWash = new PartRadioButton[4];
    /**
     * Tab container. init adds the strengthen, wash, transfer and upgrade tabs in that order, so
     * showType 0..2 selects the first three tabs.
     */
    private final PartTab strongTab = new PartTab<DefaultButton, Component>((byte) 1);
    /**
     * List of the selected general's equipment. flushStrongEquipGeneral rebuilds it and sets its
     * isNoUpdateEquip flag.
     */
    private final EquipList list_equipScroller = new EquipList();
    /**
     * One entry per general from General.generalList, followed by one entry with a null general.
     */
    private final PartScroller list_strongEquipGenerals = new PartScroller();
    /**
     * Confirmation dialog shared by the skill-wash reply and the transfer preview. Its Replace
     * button acts according to the active tab.
     */
    private YesNoQuenchingWash window_skillQuenchingWash;
    /**
     * Shows several wash candidates, or the directed-wash attribute picker, and sends re-wash and
     * replace requests.
     */
    private BatchQuenchingWash window_batchQuenchingWash;
    /**
     * Lets the player choose between normal and directed batch washing. Its radio group is also
     * read by the batch window to decide which wash request to send.
     */
    private SelectBatchQuenchingWash window_SelectBatchQuenchingWash;
    /**
     * Wash mode last touched. init and the radio-button branch of onTouchUp update it, and the
     * wash button dispatches on it.
     */
    private PartRadioButton select_StrongCheckBox;
    /**
     * Currently selected equipment. It is the target of strengthening, washing and upgrading, and
     * the old item in a transfer. It is package-visible, and several server replies write into it
     * directly.
     */
    StrongEquipAttribute select_StrongEquipAttribute;
    /**
     * New (receiving) item of a transfer. Only the transfer tab's selection logic sets it.
     */
    private StrongEquipAttribute select_newStrongEquipAttribute;
    /**
     * Source attribute chosen for directed washing. Its attType is sent by CM_SYNC_DIRECT_CURT,
     * and in the candidate list only attributes of the same type are shown.
     */
    private AdditiveAttribute select_AdditiveAttribute;
    /**
     * Wash candidate chosen to replace the current attributes. Its index is sent by
     * CM_SYNC_REPLACE_ATTRIBUTE_CURT, and the replace reply copies its attribute array into the
     * selected equipment.
     */
    private WashAdditiveAttribute select_WashAdditiveAttribute;
    /**
     * Pending result waiting for confirmation. It is filled by the skill-wash reply (skill name
     * and info) or by the transfer preview, and consumed by SM_SYNC_REPLACE_SKILL_CURT.
     */
    private StrongEquipAttribute replace_StrongEquipAttribute;
    /**
     * Selected general entry. CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE refuses to send a request while
     * this is null.
     */
    private StrongEquipGeneral select_StrongEquipGeneral;
    /**
     * Tab button tracked by onTouchUp. updateComponent, paintComponent, the list filter and the
     * confirmation dialog all branch on it. It starts on the strengthen tab.
     */
    private DefaultButton select_StrongTab = button_equipStrong;
    private PartButton strong_equipIcon;
    private PartText text_times;
    /**
     * Guards the one-time construction in init, so re-opening the window only resets state and
     * does not add the parts again.
     */
    private volatile boolean isFirst = true;
    private DefaultButton strong_OK = new DefaultButton();
    /**
     * Reset button that takes the place of strong_OK while the cooldown runs. Both use the same
     * position, and updateComponent keeps exactly one of them visible.
     */
    private DefaultButton strong_ClearTime = new DefaultButton();//清除冷却时间
    //装备淬洗
    private DefaultButton wash_replace = new DefaultButton();
    private DefaultButton wash_sendWash = new DefaultButton();
    /**
     * Two x positions for the wash button. The default x sits beside the replace button; the
     * centre x is used while the replace button is hidden.
     */
    private int wash_sendWashDefaultX;
    private int wash_sendWashCenterX;
    private PartButton wash_equipIcon;
    //装备转移
    private DefaultButton transfer_extends = new DefaultButton();
    private DefaultButton transfer_superExtends = new DefaultButton();
    private PartButton transfer_isChange;
    private PartButton transfer_oldEquip;
    private PartButton transfer_newEquip;
    private PartDoc text_ActivityInfo = new PartDoc();
    private ButtonGroup checkBoxButtonGroup = new ButtonGroup();
    private OKDialog window_coolTime = new OKDialog();
    /**
     * Strengthening cooldown. It is shown as a countdown on the strengthen tab, and its remaining
     * seconds set the price of clearing it.
     */
    public final GTime strongCoolingTime = new GTime(false, true);
    /**
     * Last raw cooldown value read from the server, which is also passed to
     * strongCoolingTime.change.
     */
    private long _strongCoolingTime;
    /**
     * Read only when the equipment reply reports that batch washing is allowed. It multiplies the
     * per-wash prices shown in the batch selector.
     */
    private byte batchQuenchingWashCount;//能批量淬洗的次数
    /**
     * Whether batch washing is allowed. When it is not, isBatchLevel is put into the VIP-level
     * prompt.
     */
    private boolean isBatch;
    private byte isBatchLevel;
    /**
     * Gold prices for a directed wash and a weapon-skill wash. They are read from the equipment
     * reply and shown on the radio-button labels.
     */
    private long vectorWashMoney;
    private long skillWashMoney;
    /**
     * Same pattern as isBatch: the flag gates the super-transfer button and the level fills the
     * prompt.
     */
    private byte isSuperExtendsLevel;
    private boolean isSuperExtends;
    /**
     * True when a strengthen request may be sent. Server replies set it, and updateComponent also
     * sets it once the cooldown reaches zero.
     */
    private boolean isCanStrong;
    /**
     * Super-transfer flag remembered from the preview request. CM_SYNC_EXTENDS_ITEM sends it, so
     * the confirmed transfer uses the same mode as the preview.
     */
    private boolean requestSuperExtends;
    public final static int SHOW_TYPE_Strong = 0;
    public final static int SHOW_TYPE_QuenchingWash = 1;
    public final static int SHOW_TYPE_Transfer = 2;
    /**
     * Tab index that init will open. show(boolean) resets it to 0, and show(int) sets it.
     */
    private int showType;
    /**
     * Rebuilt on each full equipment reply as formatted FontXML text, then placed in
     * text_ActivityInfo.
     */
    private StringBuilder activityInfo = new StringBuilder(100);
    /**
     * Static, so it is shared by all instances. It is filled once from the item manager and
     * wrapped as the item of the transfer preview.
     */
    private static Item tempItem;
    public final ItemUpLevelPart itemUpLevel = new ItemUpLevelPart();

    /**
     * Layout is built only on the first call. Every call then clears the lists and selections,
     * resets the wash controls, opens the requested tab and asks the server for the general list.
     */
    @Override
    public void init() {
        if (isFirst) {
            // The window takes the size of its background image.
            Pngc bg = ResManager3.getPngc(4334, true);
            setSize(bg.getWidth(), bg.getHeight());
            window_SelectBatchQuenchingWash = new SelectBatchQuenchingWash();
            window_batchQuenchingWash = new BatchQuenchingWash();
            window_skillQuenchingWash = new YesNoQuenchingWash();
            button_close.setSize(80, 80);
            button_close.setPosition(getWidth() - button_close.getWidth(), 0);
            add(button_close);
            //强化标签
            strongTab.setButtonOffsetXY(340, 48);
            strongTab.setLimitSize(20);
            Cell cell;
            {
                //强化装备
                cell = ResManager.getInstance().getCell(31);

                // Equipment icon found by ID inside the strengthen cell. Tapping it opens the item
                // info of the selected equipment.
                strong_equipIcon = (PartButton) cell.findByID(350);
                //活动
                text_ActivityInfo.setPosition(213, 210);
                // Activity text is added here, but SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE re-centres
                // it around (213, 210) once its size is known.
                cell.add(text_ActivityInfo);
                //强化冷却时间
                text_times = (PartText) cell.findByID(300);
                text_times.setPosition(115, 323);
                text_times.setFontSize(20);
                //强化按钮
                strong_OK.setPngc(2593, 3268);
                strong_OK.setText("强化");
                strong_OK.setPosition(305, 315);
                cell.add(strong_OK);

                strong_ClearTime.setPngc(2593, 3268);
                strong_ClearTime.setText("重置");
                strong_ClearTime.setPosition(305, 315);
                cell.add(strong_ClearTime);

                cell.setPosition(325, 96);

                strongTab.addTab(button_equipStrong, cell);
            }
            {
                //装备淬洗
                cell = ResManager.getInstance().getCell(9);
                //淬洗属性选择
                checkBox_QuenchingWash[0] = new PartRadioButton("普通淬洗", 2430, 0, 2430, 1);
                checkBox_QuenchingWash[0].setPosition(4, 260);
                checkBox_QuenchingWash[1] = new PartRadioButton("定向淬洗", 2430, 0, 2430, 1);
                checkBox_QuenchingWash[1].setPosition(258, 260);
                checkBox_QuenchingWash[2] = new PartRadioButton("武器技能淬洗", 2430, 0, 2430, 1);
                checkBox_QuenchingWash[2].setPosition(4, 303);
                checkBox_QuenchingWash[3] = new PartRadioButton("批量淬洗", 2430, 0, 2430, 1);
                checkBox_QuenchingWash[3].setPosition(258, 303);
                PartRadioButton button;
                for (int i = 0; i < checkBox_QuenchingWash.length; i++) {
                    button = checkBox_QuenchingWash[i];
                    button.setButtonGroup(checkBoxButtonGroup);
                    cell.add(button);
                }
                //替换按钮
                wash_replace.setPngc(2593, 3268);
                wash_replace.setText("替换");
                wash_replace.setSize(120, wash_replace.getHeight());
                wash_replace.setPosition(53, 335);
                cell.add(wash_replace);
                //淬洗按钮
                wash_sendWash.setPngc(2593, 3268);
                wash_sendWash.setText("淬洗");
                wash_sendWash.setSize(120, wash_sendWash.getHeight());
                wash_sendWash.setPosition(235, 335);
                cell.add(wash_sendWash);
                // Keeps both x positions so the wash button can move when the replace button
                // appears or disappears. For example, a 420-wide cell and a 120-wide button give a
                // centre x of (420 - 120) / 2 = 150.
                wash_sendWashDefaultX = wash_sendWash.getX();
                wash_sendWashCenterX = (cell.getWidth() - wash_sendWash.getWidth()) / 2;

                wash_equipIcon = (PartButton) cell.findByID(200);

                cell.setPosition(325, 86);

                strongTab.addTab(button_equipQuenchingWash, cell);
            }
            {
                //转移
                cell = ResManager.getInstance().getCell(29);
                {
                    //特效
                    ExtendsEffect effect = new ExtendsEffect();
                    effect.setPosition(202, 45);
                    cell.add(effect);
                }
                // Toggle whose selected state is sent with both transfer requests, choosing
                // whether inlaid gems move too.
                transfer_isChange = (PartButton) cell.findByID(100);
                PartText isChangept = new PartText("是否转移已镶嵌宝石");
                isChangept.setPosition(30, 0);
                transfer_isChange.setText(isChangept, 8);
                // Widens the toggle to cover its label, so a tap on the text also hits it.
                transfer_isChange.setSize(transfer_isChange.getWidth() + isChangept.getWidth(), transfer_isChange.getHeight());
                //转移按钮
                transfer_extends.setPngc(2593, 3268);
                transfer_extends.setText("转移");
                transfer_extends.setPosition(53, 296);
                cell.add(transfer_extends);
                //超级转移按钮
                transfer_superExtends.setPngc(2593, 3268);
                transfer_superExtends.setText("超级转移");
                transfer_superExtends.setPosition(225, 296);
                cell.add(transfer_superExtends);

                // Slots showing the old and new transfer items. Tapping a slot clears that
                // selection.
                transfer_oldEquip = (PartButton) cell.findByID(110);
                transfer_newEquip = (PartButton) cell.findByID(111);

                cell.setPosition(345, 100);

                strongTab.addTab(button_equipTransfer, cell);
            }
            {
                //升级
                itemUpLevel.init();
                itemUpLevel.setPosition(310, 82);
                strongTab.addTab(button_equipUpdate, itemUpLevel);
            }
            add(strongTab);
            list_equipScroller.setScrollType(1);
            list_equipScroller.setPosition(150, 55);
            list_equipScroller.setSize(150, 405);
            add(list_equipScroller);

            list_strongEquipGenerals.setPosition(14, 65);
            list_strongEquipGenerals.setSize(130, 385);
            add(list_strongEquipGenerals);
            // Fetched only while the static field is still null, so later windows reuse the same
            // item.
            if (tempItem == null) {
                tempItem = Role.getNowRole().itemManager.getItem(0);
            }
            isFirst = false;
        }
        // Hides the map UI only when the window covers the whole screen. close shows it again.
        if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()) {
            GameHandler.gameMapUi.setVisible(false);
        }
        // Clears the previous opening's general buttons and lists. SM_SYNC_GENERAL_NAME refills
        // the general list when the server answers.
        StrongEquipGeneral.BUTTON_GROUP_General.removeAll();
        list_equipScroller.removeAll();
        list_strongEquipGenerals.removeAll();
        // Defaults the wash mode to normal, matching the radio button selected just below.
        select_StrongCheckBox = checkBox_QuenchingWash[WASH_NORMAL];
        select_StrongEquipGeneral = null;
        select_StrongEquipAttribute = null;
        select_newStrongEquipAttribute = null;
        select_WashAdditiveAttribute = null;
        replace_StrongEquipAttribute = null;
        flushStrongEquipDate(null);
        checkBox_QuenchingWash[WASH_NORMAL].setText("普通淬洗");
        checkBox_QuenchingWash[WASH_NORMAL].setSelect(true);
        isCanStrong = false;
        isSuperExtends = false;
        isBatch = false;
        // No wash result is pending after opening, so the replace button is hidden and the wash
        // button is centred.
        wash_replace.setVisible(false);
        wash_sendWash.setPosition(wash_sendWashCenterX, wash_sendWash.getY());
        flushQuenchingWashEquipDate((AdditiveAttribute[]) null, null);
        // Accepts only tabs 0..2. Any other value, including 3 for the upgrade tab, falls back to
        // the strengthen tab.
        if (showType < 0 || showType > 2) {
            showType = 0;
        }
        strongTab.setSelectTab(showType, true);
        //同步武将列表请求
        LogicQueryInfoHandler.mInstance.CM_SYNC_GENERAL_NAME(Role.getNowRole().roleId);
        setPositionCenter();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !HandFunction.INSTANCE.functionIsOpen((short) 146)) {
            InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
        } else
            super.setVisible(visible);
    }

    @Override
    public void show(boolean show) {
        showType = 0;
        super.show(show);
    }

    /**
     * Opens at a given tab index; init clamps values outside 0..2 to 0.
     */
    public void show(int showType) {
        this.showType = showType;
        super.show(true);
    }

    /**
     * 同步武将列表
     */
    public void SM_SYNC_GENERAL_NAME() {
        // Ignored while the window is hidden. With three generals, for example, the list gets four
        // entries and the first general is selected; with none, only the null entry exists and it
        // becomes the selection.
        if (isVisible()) {
            List<General> generals = General.generalList;
            int size = generals.size();
            for (int i = 0; i < size; i++) {
                General general = generals.get(i);
                StrongEquipGeneral strongEquip = new StrongEquipGeneral(general);
                list_strongEquipGenerals.add(strongEquip);
            }
            {
                //不对应武将的一项
                StrongEquipGeneral strongEquip = new StrongEquipGeneral(null);
                list_strongEquipGenerals.add(strongEquip);
            }
            list_strongEquipGenerals.setScrollType(1);
            // Lays the general entries out in a single column.
            list_strongEquipGenerals.setRowCol(Integer.MAX_VALUE, 1, 0, 11);

            // Selecting the first entry and requesting its data right away means equipment is
            // shown without a tap.
            select_StrongEquipGeneral = (StrongEquipGeneral) list_strongEquipGenerals.getComponent(0);
            select_StrongEquipGeneral.setSelect(true);
            CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE();
        }
    }

    /**
     * Updates only the strengthen permission and the cooldown, reading the same two fields in the
     * same order as the full equipment reply.
     */
    public void SM_PUSH_ALL_ATTRIBUTE_NAME(MessageInputStream mis) {
        isCanStrong = mis.readBoolean();
        _strongCoolingTime = mis.readLong();
        strongCoolingTime.change(_strongCoolingTime);
    }

    private void CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE() {
        CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(false);
    }

    /**
     * A general whose data already arrived (isRequest) is redrawn from its cached list unless
     * isNewRequest forces a new request. The null-general entry asks for the role's own data with
     * both flags false and general ID 0.
     */
    void CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(boolean isNewRequest) {
        StrongEquipGeneral seg = select_StrongEquipGeneral;
        if (seg != null) {
            if (seg.isRequest && !isNewRequest) {
                flushStrongEquipGeneral(seg);
            } else {
                General g = seg.general;
                if (g != null) {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(g.roleID, true, g.isMainGeneral, g.generalsID, false);
                } else {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(Role.getNowRole().roleId, false, false, 0, false);
                }
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个武将！");
        }
    }

    /**
     * Returns false only when the window is hidden, in which case nothing is read from the stream.
     * A parse that fails or carries only time data leaves the view untouched.
     */
    public boolean SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(MessageInputStream mis) {
        boolean success = true;
        if (this.isVisible()) {
            if (select_StrongEquipGeneral != null && SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(mis, select_StrongEquipGeneral)) {
                // Centres the activity text on (213, 210). For example, a text 200 wide and 40
                // high is placed at (113, 190).
                text_ActivityInfo.setTextOrDoc(activityInfo.toString(), 370);
                text_ActivityInfo.setPosition(213 - text_ActivityInfo.getMaxWidth() / 2
                        , 210 - text_ActivityInfo.getMaxHeight() / 2);
                // Marks this general as loaded, so reselecting it later skips the server.
                select_StrongEquipGeneral.isRequest = true;
                flushStrongEquipGeneral(select_StrongEquipGeneral);
                checkBox_QuenchingWash[WASH_VECTOR].setText("定向淬洗:" + vectorWashMoney + "金币");
                checkBox_QuenchingWash[WASH_SKILL].setText("武器技能淬洗:" + skillWashMoney + "金币");
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Reads the full equipment reply in the server's exact order, so every field must be read even
     * when unused. A reply flagged isGetTime carries only the permission and cooldown, and returns
     * false so the caller skips the refresh.
     */
    private boolean SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(MessageInputStream mis, StrongEquipGeneral select_StrongEquipGeneral) {
        boolean result = mis.readBoolean();
        if (result) {
            isCanStrong = mis.readBoolean();
            _strongCoolingTime = mis.readLong();
            strongCoolingTime.change(_strongCoolingTime);
            boolean isGetTime = mis.readBoolean();
            if (!isGetTime) {
                {
                    //是否能超级转移
                    isSuperExtends = mis.readBoolean();
                    isSuperExtendsLevel = mis.readByte();
                    //是否能批量洗
                    isBatch = mis.readBoolean();
                    isBatchLevel = mis.readByte();
                    // The batch count is present only when batch washing is allowed. Reading it
                    // unconditionally would shift every later field.
                    if (isBatch) {
                        batchQuenchingWashCount = mis.readByte();
                    }
                }
                {
                    //活动信息
                    boolean isActivity = mis.readBoolean();
                    activityInfo.setLength(0);
                    if (isActivity) {
                        int length = 0;
                        // Activity mode: two lines, each followed by FontXML.newLine with a value
                        // taken from the previous line's length. For example, a 10-character first
                        // line gives (10 - 0) / 2 = 5 for the second line.
                        for (int lineIndex = 0; lineIndex < 2; lineIndex++) {
                            String info = mis.readUTF();
                            FontXML.FontXML(activityInfo, info).append(FontXML.newLine(length));
                            length = (info.length() - length) / 2;
                        }
                    } else {
                        // Non-activity mode: a heading, then a counted list of lines. Each line is
                        // preceded by newLine with half the length difference to the heading; a
                        // 12-character heading and an 8-character line give 2.
                        String name = mis.readUTF();
                        FontXML.FontXML(activityInfo, name);
                        byte activityCount = mis.readByte();
                        for (int i = 0; i < activityCount; i++) {
                            String info = mis.readUTF();
                            activityInfo.append(FontXML.newLine((name.length() - info.length()) / 2));
                            FontXML.FontXML(activityInfo, info);
                        }
                    }
                }
                {
                    vectorWashMoney = mis.readLong();
                    skillWashMoney = mis.readLong();
                    // Three transfer descriptions, written into the transfer cell by ID.
                    String extends1 = mis.readUTF();
                    String extends2 = mis.readUTF();
                    String extends3 = mis.readUTF();
                    Cell cell = ResManager.getInstance().getCell(29);
                    ((PartText) cell.findByID(13)).setText(extends1);
                    ((PartText) cell.findByID(14)).setText(extends2);
                    ((PartText) cell.findByID(15)).setText(extends3);

                    //升级描述
                    {
                        String upgradeDes = mis.readUTF();
                        itemUpLevel.setInfo(upgradeDes);
                    }
                }
                if (select_StrongEquipGeneral != null) {
                    {
                        // The equipment array is replaced for the selected general. The cached
                        // copy feeds later list rebuilds and is edited in place by the strengthen
                        // and transfer replies.
                        byte count = mis.readByte();
                        select_StrongEquipGeneral.strongEquipAttributes = new StrongEquipAttribute[count];
                        for (int i = 0; i < count; i++) {
                            int packTempletID = mis.readInt();
                            long equipID = mis.readLong();
                            // Each entry wraps the role's own item found by equipment ID and
                            // template ID. The name, colour, type and levels read below are
                            // written onto that item object.
                            StrongEquipAttribute sea = new StrongEquipAttribute(Role.getNowRole().itemManager.getItem(equipID, true, packTempletID));
                            sea.item.name = mis.readUTF();
                            {
                                sea.item.colorType = mis.readByte();
                                sea.item.type = mis.readByte();
                                sea.item.strongLevel = mis.readShort();
                                sea.attType = mis.readByte();
                                sea.nowAttVal = mis.readInt();
                                sea.nextAttVal = mis.readInt();
                                sea.nextAttMoney = mis.readInt();
                                sea.saleMoney = mis.readInt();
                                // Only item types 5 to 7 carry weapon-skill name and info, the
                                // same range the skill wash accepts.
                                if (sea.item.type >= 5 && sea.item.type <= 7) {
                                    sea.skillName = mis.readUTF();
                                    sea.skillInfo = mis.readUTF();
                                }
                                // Additional attributes are read as a counted list of type,
                                // colour, value and maximum. The wash panels show at most three of
                                // them.
                                byte additiveAttCount = mis.readByte();
                                sea.additiveAttributes = new AdditiveAttribute[additiveAttCount];
                                for (int j = 0; j < additiveAttCount; j++) {
                                    AdditiveAttribute[] additiveAttributes = sea.additiveAttributes;
                                    AdditiveAttribute aa = new AdditiveAttribute();
                                    additiveAttributes[j] = aa;
                                    aa.attType = mis.readByte();
                                    aa.colorType = mis.readByte();
                                    aa.attVal = mis.readInt();
                                    aa.maxAttVal = mis.readInt();
                                }
                                sea.item.resID = mis.readInt();
                                sea.normalWashMoney = mis.readLong();
                                sea.item.useType = mis.readByte();
                            }
                            select_StrongEquipGeneral.strongEquipAttributes[i] = sea;
                        }
                        // Sorted by StrongEquipAttribute's natural ordering, so the list order
                        // follows that ordering rather than the order the server sent.
                        Arrays.sort(select_StrongEquipGeneral.strongEquipAttributes);
                    }
                }
            }
            // True only for a full reply. The time-only variant returns false after updating the
            // cooldown.
            result = !isGetTime;
        } else {
            InfoDialog.addInfoShowCenter(mis.readUTF());
        }
        return result;
    }

    /**
     * On success the cooldown is zeroed and strengthening is enabled at once, without waiting for
     * updateComponent. On failure, the server's message is shown.
     */
    public void SM_SYNC_CLEAR_COOLING_TIME(MessageInputStream mis) {
        boolean result = mis.readBoolean();

        if (result) {
            long clearCoolingTimeMoney = mis.readLong();
            strongCoolingTime.change(0);
            isCanStrong = true;
            InfoDialog.addInfoShowCenter("清除冷却时间成功！扣除" + clearCoolingTimeMoney + "金币");
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /******************************************
     * 强化功能
     ******************************************/
    private void CM_SYNC_STRONG_EQUIPMENT() {
        // Checks run in order: an item must be selected, the role's level must be above the item's
        // strengthen level (for example, role level 40 with strengthen level 40 is refused), and
        // the cooldown must allow it.
        StrongEquipAttribute sea = select_StrongEquipAttribute;
        if (sea != null) {
            if (Role.getNowRole().level > sea.item.strongLevel) {
                if (isCanStrong) {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_STRONG_EQUIPMENT(Role.getNowRole(
                    ).roleId, sea.item.getInPackTempletID(), sea.item.itemID);
                } else {
                    InfoDialog.addInfoShowCenter("耐心等待过冷却时间过后操作！");
                }
            } else {
                InfoDialog.addInfoShowCenter("装备的强化等级不能超过主将的等级！");
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * Nothing is read when no item is selected. An empty failInfo means success; a non-empty one
     * is shown to the player.
     */
    public void SM_SYNC_STRONG_EQUIPMENT(MessageInputStream mis) {
        if (select_StrongEquipAttribute != null) {
			/*boolean result message
			 * 		true result
			 *			boolean isCanStrong 是否能强化
			 *			long strongCoolingTime 强化的冷却时间
			 *			String failInfo 失败说明(为空表示强化成功)
			 *			short strongLevel 装备强化等级
			 *			int nextAttMoney 下一级需要银币
			 *			int saleMoney
			 *			int nextAttVal 下一级的属性值
			 *	 	false result
			 * 			String resultInfo 返回信息*/
            boolean result = mis.readBoolean();
            if (result) {
                isCanStrong = mis.readBoolean();
                long strongCoolingTime = mis.readLong();

                String faileInfo = mis.readUTF();
                if (faileInfo.length() == 0) {
                    if (select_StrongEquipAttribute.saleMoney <= 0) {
                        int nextAttMoney = select_StrongEquipAttribute.nextAttMoney;
                    } else {
                        int saleMoney = select_StrongEquipAttribute.saleMoney;
                    }
                    // Fields are read in the server order given above, and the old next value
                    // becomes the current value before the new next value is read.
                    select_StrongEquipAttribute.item.strongLevel = mis.readShort();
                    select_StrongEquipAttribute.nextAttMoney = mis.readInt();
                    select_StrongEquipAttribute.saleMoney = mis.readInt();
                    select_StrongEquipAttribute.nowAttVal = select_StrongEquipAttribute.nextAttVal;
                    select_StrongEquipAttribute.nextAttVal = mis.readInt();
                    // Re-sorted because the strengthen level has changed, and the panel is
                    // refreshed from the same object.
                    Arrays.sort(select_StrongEquipGeneral.strongEquipAttributes);
                    flushStrongEquipDate(select_StrongEquipAttribute);
                    // Drops the item's entry in LogicItemMessageHandler after its stats changed.
                    LogicItemMessageHandler.mInstance.removeItemInfo(select_StrongEquipAttribute.item.itemID);
                } else {
                    InfoDialog.addInfoShowCenter(faileInfo);
                }
                // The cooldown from the reply is applied whether the strengthen itself succeeded
                // or failed.
                this.strongCoolingTime.change(strongCoolingTime);
            } else {
                String str = mis.readUTF();
                InfoDialog.addInfoShowCenter(str);
            }
        }
    }

    /******************************************
     * 淬洗功能
     ******************************************/
    private void CM_SYNC_SKILL_CURT() {
        // Only item types 5 to 7 (main weapons, as the check's own comment says) may get a skill
        // wash.
        StrongEquipAttribute sea = select_StrongEquipAttribute;
        if (sea != null) {
            //判断是否是主武器
            if (sea.item.type >= 5 && sea.item.type <= 7) {
                LogicQueryInfoHandler.mInstance.CM_SYNC_SKILL_CURT(Role.getNowRole(
                ).roleId, sea.item.getInPackTempletID(), sea.item.itemID);
            } else {
                InfoDialog.addInfoShowCenter("不是主武器！");
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    public void SM_SYNC_SKILL_CURT(MessageInputStream mis) {
		/*boolean result
		 * 		true result
		 *			int skillID 技能ID
		 * 			String skillName 技能名字
		 *			String skillInfo 技能TIP说明
		 * 		false result
		 *  		String resultInfo 返回信息*/
        boolean result = mis.readBoolean();
        if (result) {
            // The new skill is held in a placeholder entry with no item until the player confirms
            // it in the YesNoQuenchingWash dialog, whose Replace button on the wash tab calls
            // CM_SYNC_REPLACE_SKILL_CURT.
            replace_StrongEquipAttribute = new StrongEquipAttribute(null);
            replace_StrongEquipAttribute.skillID = mis.readInt();
            replace_StrongEquipAttribute.skillName = mis.readUTF();
            replace_StrongEquipAttribute.skillInfo = mis.readUTF();
            window_skillQuenchingWash.show(replace_StrongEquipAttribute.skillName
                    , replace_StrongEquipAttribute.skillInfo);
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * The isBatch parameter shadows the field of the same name. Here it only states whether this
     * request is a batch wash.
     */
    private void CM_SYNC_COMMON_CURT(boolean isBatch) {
        StrongEquipAttribute sea = select_StrongEquipAttribute;
        if (sea != null) {
            LogicQueryInfoHandler.mInstance.CM_SYNC_COMMON_CURT(Role.getNowRole(
            ).roleId, sea.item.getInPackTempletID(), sea.item.itemID, isBatch);
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * Shares its reply format and handling with the directed wash, so both delegate to curt.
     */
    public void SM_SYNC_COMMON_CURT(MessageInputStream mis) {
		/*boolean result
		 * 		true result
		 *   		byte size 新属性个数
		 * 			for (size) {
		 * 				byte index 洗属性序号
		 *				byte size 新属性个数
		 * 				for(size) {
		 * 					byte attType 附加属性类型
		 *	 				byte color 颜色
		 *	 				int attVal 属性值
		 * 					int maxVal 属性最大值
		 *	 			}
		 * 			}
		 * 		false result
		 * 			String info 错误信息
		 * 	*/
        curt(mis);
    }

    /**
     * Requires a source attribute picked in the batch window's directed list; that attribute's
     * type is sent as the wash target.
     */
    private void CM_SYNC_DIRECT_CURT(boolean isBatch) {
        StrongEquipAttribute sea = select_StrongEquipAttribute;
        if (sea != null) {
            AdditiveAttribute aa = select_AdditiveAttribute;
            if (aa != null) {
                LogicQueryInfoHandler.mInstance.CM_SYNC_DIRECT_CURT(Role.getNowRole(
                ).roleId, sea.item.getInPackTempletID(), sea.item.itemID, isBatch, aa.attType);
            } else {
                InfoDialog.addInfoShowCenter(Tools.replaceESC("请选择一个#s！", "属性粹洗"));
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    public void SM_SYNC_DIRECT_CURT(MessageInputStream mis) {
		/*boolean result
		 * 		true result
		 *   		byte size 新属性个数
		 * 			for (size) {
		 * 				byte index 洗属性序号
		 *				byte size 新属性个数
		 * 				for(size) {
		 * 					byte attType 附加属性类型
		 *	 				byte color 颜色
		 *	 				int attVal 属性值
		 * 					int maxVal 属性最大值
		 *	 			}
		 * 			}
		 * 		false result
		 * 			String info 错误信息
		 * 	*/
        curt(mis);
    }

    /**
     * Sends the index of the chosen wash candidate, so the server knows which of its results to
     * apply.
     */
    private void CM_SYNC_REPLACE_ATTRIBUTE_CURT(boolean isEquiping) {
        if (select_StrongEquipAttribute != null) {
            if (select_WashAdditiveAttribute != null) {
                LogicQueryInfoHandler.mInstance.CM_SYNC_REPLACE_ATTRIBUTE_CURT(Role.getNowRole(
                ).roleId, select_StrongEquipAttribute.item.getInPackTempletID()
                        , select_StrongEquipAttribute.item.itemID, select_WashAdditiveAttribute.index);
            } else {
                InfoDialog.addInfoShowCenter(Tools.replaceESC("请选择一个#s！", "属性替换"));
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * On success the chosen candidate's attribute array becomes the item's attributes, the inline
     * replace button is hidden, and the batch window is reset so those attributes become its new
     * source.
     */
    public void SM_SYNC_REPLACE_ATTRIBUTE_CURT(MessageInputStream mis) {
		/*boolean result
		 * 		true result
		 * 		false result
		 * 			String info 错误说明*/
        boolean result = mis.readBoolean();
        if (result) {
            wash_replace.setVisible(false);
            wash_sendWash.setPosition(wash_sendWashCenterX, wash_sendWash.getY());
            flushQuenchingWashEquipDate(select_WashAdditiveAttribute.additiveAttributes, null);
            select_StrongEquipAttribute.additiveAttributes = select_WashAdditiveAttribute.additiveAttributes;
            LogicItemMessageHandler.mInstance.removeItemInfo(select_StrongEquipAttribute.item.itemID);
            window_batchQuenchingWash.resetStatus();
            InfoDialog.addInfoShowCenter("替换成功！");
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    public void CM_SYNC_REPLACE_SKILL_CURT() {
        StrongEquipAttribute sea = select_StrongEquipAttribute;
        if (sea != null) {
            LogicQueryInfoHandler.mInstance.CM_SYNC_REPLACE_SKILL_CURT(Role.getNowRole(
            ).roleId, sea.item.getInPackTempletID(), sea.item.itemID);
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * Takes the skill held in replace_StrongEquipAttribute and clears it, so a later confirmation
     * cannot apply the same skill twice.
     */
    public void SM_SYNC_REPLACE_SKILL_CURT(MessageInputStream mis) {
        //boolean result message
        //String info
        boolean result = mis.readBoolean();
        if (result) {
            select_StrongEquipAttribute.skillName = replace_StrongEquipAttribute.skillName;
            select_StrongEquipAttribute.skillInfo = replace_StrongEquipAttribute.skillInfo;
            replace_StrongEquipAttribute = null;
            flushQuenchingWashEquipDate(select_StrongEquipAttribute.additiveAttributes, null);
            LogicItemMessageHandler.mInstance.removeItemInfo(select_StrongEquipAttribute.item.itemID);
            InfoDialog.addInfoShowCenter("替换成功！");
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /******************************************
     * 转移功能
     ******************************************/
    private void CM_SYNC_EXTENDS_ITEM() {
        // Needs both the old and new item selected. The super-transfer flag comes from the preview
        // request, not from the button pressed now.
        if (select_StrongEquipAttribute != null && select_newStrongEquipAttribute != null) {
            LogicQueryInfoHandler.mInstance.CM_SYNC_EXTENDS_ITEM(Role.getNowRole(
            ).roleId, select_StrongEquipAttribute.item.getInPackTempletID()
                    , select_StrongEquipAttribute.item.itemID, select_newStrongEquipAttribute.item.getInPackTempletID()
                    , select_newStrongEquipAttribute.item.itemID, transfer_isChange.isSelect(), requestSuperExtends);
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * The reply holds five fields for the old item, then the same five for the new one, read in
     * that order. Both selections are then cleared, so the next transfer starts from empty slots.
     */
    public void SM_SYNC_EXTENDS_ITEM(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            select_StrongEquipAttribute.item.strongLevel = mis.readShort();
            select_StrongEquipAttribute.attType = mis.readByte();
            select_StrongEquipAttribute.nowAttVal = mis.readInt();
            select_StrongEquipAttribute.nextAttVal = mis.readInt();
            select_StrongEquipAttribute.nextAttMoney = mis.readInt();
            LogicItemMessageHandler.mInstance.removeItemInfo(select_StrongEquipAttribute.item.itemID);

            select_newStrongEquipAttribute.item.strongLevel = mis.readShort();
            select_newStrongEquipAttribute.attType = mis.readByte();
            select_newStrongEquipAttribute.nowAttVal = mis.readInt();
            select_newStrongEquipAttribute.nextAttVal = mis.readInt();
            select_newStrongEquipAttribute.nextAttMoney = mis.readInt();
            LogicItemMessageHandler.mInstance.removeItemInfo(select_newStrongEquipAttribute.item.itemID);
            select_newStrongEquipAttribute = null;
            select_StrongEquipAttribute = null;
            flushEquipExtends();
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * Asks for a preview only when the old item has been strengthened. The chosen mode is stored
     * for the later confirmation.
     */
    private void CM_SYNC_EXTENDS_INFO(boolean superExtends) {
        if (select_StrongEquipAttribute != null && select_newStrongEquipAttribute != null) {
            if (select_StrongEquipAttribute.item.strongLevel > 0) {
                LogicQueryInfoHandler.mInstance.CM_SYNC_EXTENDS_INFO(Role.getNowRole(
                ).roleId, select_StrongEquipAttribute.item.getInPackTempletID()
                        , select_StrongEquipAttribute.item.itemID, select_newStrongEquipAttribute.item.getInPackTempletID()
                        , select_newStrongEquipAttribute.item.itemID, transfer_isChange.isSelect(), superExtends);
                requestSuperExtends = superExtends;
            } else {
                InfoDialog.addInfoShowCenter("旧装备没强化过不能转移！");
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * Builds the confirmation text from the previewed level, plus the gold cost in super mode. The
     * new level is stored on an entry that wraps tempItem, and that entry becomes the pending
     * replacement.
     */
    public void SM_SYNC_EXTENDS_INFO(MessageInputStream mis) {
		/*boolean result
		 * 		true result
		 * 			boolean isSuperExtends 是否超级转移
		 * 			if (isSuperExtends) {
		 * 				short strongLevel 新装备强化等级
		 * 				long superExtendsMoney 超级转移需要的金币
		 *			} else {
		 * 				short strongLevel 新装备强化等级
		 *			}
		 * 		false result
		 * 			String info 错误信息*/
        boolean result = mis.readBoolean();
        if (result) {
            boolean isSuperExtends = mis.readBoolean();
            StrongEquipAttribute sea = new StrongEquipAttribute(tempItem);
            if (isSuperExtends) {
                sea.item.strongLevel = mis.readShort();
                long mMoney = mis.readLong();
                StringBuilder showStr = new StringBuilder(100);
                FontXML.FontXML(showStr, "新装备强化等级升级至" + sea.item.strongLevel + "级");
                FontXML.newLine(showStr);
                FontXML.FontXML(showStr, "超级转移使用的金币为" + mMoney);
                FontXML.newLine(showStr);
                FontXML.FontXML(showStr, "旧装备强化等级升级清零");
                FontXML.newLine(showStr);
                FontXML.FontXML(showStr, "是否替换转移结果？");
                window_skillQuenchingWash.show("转移", showStr.toString());
            } else {
                sea.item.strongLevel = mis.readShort();
                StringBuilder showStr = new StringBuilder(100);
                FontXML.FontXML(showStr, "新装备强化等级升级至" + sea.item.strongLevel + "级");
                FontXML.newLine(showStr);
                FontXML.FontXML(showStr, "旧装备强化等级升级清零");
                FontXML.newLine(showStr);
                FontXML.FontXML(showStr, "是否替换转移结果？");
                window_skillQuenchingWash.show("转移", showStr.toString());
            }
            replace_StrongEquipAttribute = sea;
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /******************************************
     * 协助方法区域
     ******************************************/
    private int curt(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        byte washCount;
        if (result) {
            washCount = mis.readByte();
            WashAdditiveAttribute[] waas = new WashAdditiveAttribute[washCount];
            for (int i = 0; i < washCount; i++) {
                WashAdditiveAttribute waa = new WashAdditiveAttribute();
                waas[i] = waa;
                // The index sent later by the replace request comes from this field.
                waa.index = mis.readByte();
                byte attCount = mis.readByte();

                waa.additiveAttributes = new AdditiveAttribute[attCount];
                for (int j = 0; j < attCount; j++) {
                    AdditiveAttribute[] additiveAttributes = waa.additiveAttributes;
                    AdditiveAttribute aa = new AdditiveAttribute();
                    additiveAttributes[j] = aa;
                    aa.attType = mis.readByte();
                    aa.colorType = mis.readByte();
                    aa.attVal = mis.readInt();
                    aa.maxAttVal = mis.readInt();
                }
            }
            // Several candidates, or the batch or directed mode, send results to the batch window.
            // For example, a normal wash returning one candidate is shown inline, while a batch of
            // five opens the window.
            if (washCount > 1 || checkBox_QuenchingWash[WASH_BATCH].isSelect() || checkBox_QuenchingWash[WASH_VECTOR].isSelect()) {
                window_batchQuenchingWash.showCenter();
                window_batchQuenchingWash.addWashAdditiveAttribute(waas);
                flushQuenchingWashEquipDate(select_StrongEquipAttribute.additiveAttributes, null);
            } else {
                // Inline case: the replace button appears, the wash button moves back beside it,
                // and the single candidate is pre-selected next to the current attributes.
                wash_replace.setVisible(true);
                wash_sendWash.setPosition(wash_sendWashDefaultX, wash_sendWash.getY());
                select_WashAdditiveAttribute = waas[0];
                flushQuenchingWashEquipDate(select_StrongEquipAttribute.additiveAttributes, select_WashAdditiveAttribute.additiveAttributes);
            }
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
            washCount = -1;
        }
        return washCount;
    }

    public boolean isCanStrong() {
        return isCanStrong;
    }

    /**
     * Runs only on the strengthen tab. A zero cooldown enables strengthening, and the flag then
     * sets the countdown colour (-1 when ready, 0xff0000 while waiting) and which of the two
     * buttons shows.
     */
    @Override
    public void updateComponent(int frame) {
        super.updateComponent(frame);
        if (select_StrongTab == button_equipStrong) {
            if (strongCoolingTime.checkTimeIsZero()) {
                isCanStrong = true;
            }

            if (isCanStrong) {
                text_times.fontColor = -1;
                strong_ClearTime.setVisible(false);
                strong_OK.setVisible(true);
            } else {
                text_times.fontColor = 0xff0000;
                strong_ClearTime.setVisible(true);
                strong_OK.setVisible(false);
            }
            text_times.setText("冷却时间：" + strongCoolingTime.toString());
        }
    }

    /**
     * Paints the background and title, then the frame behind the equipment list. The content frame
     * is skipped on the upgrade tab.
     */
    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        super.paintComponent(g, showx, showy, frame);
        {
            Pngc bgPngc = ResManager3.getPngc(4334);
            bgPngc.paint(g, showx, showy, 0);
            Tools.drawWindowTitle(g, "强化装备", showx + 10, showy + 5, 0);
        }
        Pngc pngc = ResManager3.getPngc(4661);
        pngc.fill3x3(g, showx + 145, showy + 50, 160, 420);
        if (button_equipUpdate != select_StrongTab) {
            pngc = ResManager3.getPngc(1852);
            pngc.fill3x3(g, showx + 310, showy + 82, 475, 390);
        }
    }

    /**
     * Rebuilds the equipment list from the general's cached entries and regroups them so only one
     * entry is selected. On the upgrade tab only items whose useType has bit 1 << 5 (32) set are
     * listed. For example, useType 0x21 is listed and 0x01 is not.
     */
    private void flushStrongEquipGeneral(StrongEquipGeneral seg) {
        list_equipScroller.removeAll();
        StrongEquipAttribute.BUTTON_GROUP_Equip.removeAll();
        if (seg != null) {
            int updateEquipCount = 0;
            for (int i = 0; i < seg.strongEquipAttributes.length; i++) {
                StrongEquipAttribute sea = seg.strongEquipAttributes[i];
                //升级页只列出 useType 含 1 << 5 位的装备
                if (select_StrongTab != ItemStrongWindow.this.button_equipUpdate
                        || (select_StrongTab == ItemStrongWindow.this.button_equipUpdate && Tools.existSameBit(sea.item.useType, (byte) (1 << 5)))) {
                    sea.setButtonGroup(StrongEquipAttribute.BUTTON_GROUP_Equip);
                    list_equipScroller.add(sea);
                    updateEquipCount++;
                }
            }
            // True when the general has equipment but none of it passed the filter, so EquipList
            // can tell that case apart from an empty general.
            list_equipScroller.isNoUpdateEquip = seg.strongEquipAttributes.length != 0 && updateEquipCount == 0;
        }
        list_equipScroller.setRowCol(Integer.MAX_VALUE, 1, list_equipScroller.getWidth(), 0);
    }

    /**
     * Fills the strengthen cell: current value in ID 100, next value in 101, silver cost in 102,
     * and the sale image and text in 103/104 only when saleMoney is not zero. An unknown attribute
     * type leaves the value texts empty. A null item clears everything and empties the icon with
     * -1.
     */
    private void flushStrongEquipDate(StrongEquipAttribute sea) {
        Cell cell = ResManager.getInstance().getCell(31);
        if (sea != null) {
            {
                String attType = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(sea.attType);
                if (attType == null) {
                    ((PartText) cell.findByID(100)).setText("");
                } else {
                    ((PartText) cell.findByID(100)).setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(sea.attType) + "+" + sea.nowAttVal);
                }
            }
            {
                String attType = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(sea.attType);
                if (attType == null) {
                    ((PartText) cell.findByID(101)).setText("");
                } else {
                    ((PartText) cell.findByID(101)).setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(sea.attType) + "+" + sea.nextAttVal);
                }
            }
            ((PartText) cell.findByID(102)).setText(sea.nextAttMoney + "银币");
            if (sea.saleMoney == 0) {
                ((PartPngc) cell.findByID(103)).setVisible(false);
                PartText sale = (PartText) cell.findByID(104);
                sale.setVisible(false);
            } else {
                ((PartPngc) cell.findByID(103)).setVisible(true);
                PartText sale = (PartText) cell.findByID(104);
                sale.setVisible(true);
                sale.setText(sea.saleMoney + "");
            }

            strong_equipIcon.setButton(sea.item.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        } else {
            for (int i = 0; i < 3; i++) {
                ((PartText) cell.findByID(100 + i)).setText("");
            }
            ((PartPngc) cell.findByID(103)).setVisible(false);
            PartText sale = (PartText) cell.findByID(104);
            sale.setVisible(false);
            strong_equipIcon.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        }
    }

    /**
     * Writes into the wash cell: weapon types 5 to 7 show skill name and info, other items show
     * their name with empty info, and null clears both.
     */
    private void flushWashEquipSkill(StrongEquipAttribute sea) {
        Cell cell = ResManager.getInstance().getCell(9);
        if (sea != null) {
            if (sea.item.type >= 5 && sea.item.type <= 7) {
                ((PartText) cell.findByID(103)).setText(sea.skillName);
                ((PartText) cell.findByID(253)).setText(sea.skillInfo);
            } else {
                ((PartText) cell.findByID(103)).setText(sea.item.name);
                ((PartText) cell.findByID(253)).setText("");
            }
        } else {
            ((PartText) cell.findByID(103)).setText("");
            ((PartText) cell.findByID(253)).setText("");
        }
    }

    /**
     * Current attributes go in wash-cell IDs 100-102 and candidate attributes in 110-112; at most
     * three of each are shown. Null arrays clear IDs 100-103 or 110-113, and ID 103 is rewritten
     * right after by flushWashEquipSkill. The icon and the normal-wash price follow
     * select_StrongEquipAttribute.
     */
    private void flushQuenchingWashEquipDate(AdditiveAttribute[] _oldadditiveAttributes, AdditiveAttribute[] _newadditiveAttributes) {
        Cell cell = ResManager.getInstance().getCell(9);
        PartText pt;
        int i;
        if (_oldadditiveAttributes != null) {
            if (select_StrongEquipAttribute != null) {
                checkBox_QuenchingWash[WASH_NORMAL].setText("普通淬洗:" + select_StrongEquipAttribute.normalWashMoney + "银币");
            }

            for (int index = 0; index < 3; index++) {
                if (index < _oldadditiveAttributes.length) {
                    AdditiveAttribute aa = _oldadditiveAttributes[index];
                    String attType = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(aa.attType);
                    Integer icolor = LogicQueryInfoHandler.COLOR_TYPE.get(aa.colorType);
                    pt = (PartText) cell.findByID(index + 100);
                    pt.fontColor = icolor;
                    // Types 11 to 20 are stored in tenths and shown as percentages. For example,
                    // attVal 125 with maximum 200 becomes "12.5%(20.0%)".
                    if (aa.attType >= 11 && aa.attType <= 20) {
                        pt.setText(attType + "：" + aa.attVal / 10f + "%(" + aa.maxAttVal / 10f + "%)");
                    } else {
                        pt.setText(attType + "：" + aa.attVal + "(" + aa.maxAttVal + ")");
                    }
                } else {
                    pt = (PartText) cell.findByID(index + 100);
                    pt.setText("");
                }
            }
        } else {
            for (i = 0; i < 4; i++) {
                pt = (PartText) cell.findByID(i + 100);
                pt.setText("");
            }
        }

        if (_newadditiveAttributes != null) {
            for (i = 0; i < 3; i++) {
                if (i < _newadditiveAttributes.length) {
                    AdditiveAttribute aa = _newadditiveAttributes[i];
                    String attType = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(aa.attType);
                    Integer icolor = LogicQueryInfoHandler.COLOR_TYPE.get(aa.colorType);
                    pt = (PartText) cell.findByID(i + 110);
                    pt.fontColor = icolor;
                    if (aa.attType >= 11 && aa.attType <= 20) {
                        pt.setText(attType + "：" + aa.attVal / 10f + "%(" + aa.maxAttVal / 10f + "%)");
                    } else {
                        pt.setText(attType + "：" + aa.attVal + "(" + aa.maxAttVal + ")");
                    }
                } else {
                    pt = (PartText) cell.findByID(i + 110);
                    pt.setText("");
                }
            }
        } else {
            for (i = 0; i < 4; i++) {
                pt = (PartText) cell.findByID(i + 110);
                pt.setText("");
            }
        }
        flushWashEquipSkill(select_StrongEquipAttribute);
        if (select_StrongEquipAttribute != null) {
            wash_equipIcon.setButton(select_StrongEquipAttribute.item.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        } else {
            wash_equipIcon.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        }
    }

    /**
     * Shows the old and new transfer items, or empty slots (-1) when not selected.
     */
    private void flushEquipExtends() {
        if (select_StrongEquipAttribute != null) {
            transfer_oldEquip.setButton(select_StrongEquipAttribute.item.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        } else {
            transfer_oldEquip.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        }

        if (select_newStrongEquipAttribute != null) {
            transfer_newEquip.setButton(select_newStrongEquipAttribute.item.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        } else {
            transfer_newEquip.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        }
    }

    /**
     * Clears the lists and the item info, releases images held by ResManager, closes the upgrade
     * part and shows the map UI that init may have hidden.
     */
    @Override
    public void close() {
        list_equipScroller.removeAll();
        list_strongEquipGenerals.removeAll();
        LogicItemMessageHandler.mInstance.clearItemInfo();
        ResManager.getInstance().releasePngc(4334);
        ResManager.getInstance().releasePngc(3105);
        ResManager.getInstance().releasePngc(1859);
        ResManager.getInstance().releasePngc(4336);
        ResManager.getInstance().releasePngc(4719);
        ResManager.getInstance().releasePngc(5051);
        itemUpLevel.close();
        GameHandler.gameMapUi.setVisible(true);
    }

    /**
     * Handles every tap in the window. Tab changes are tracked first, then a chain of checks
     * dispatches by component identity, and the upgrade part also sees every tap at the end.
     */
    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        {
            //操作tab时刷新一次
            Button strongTabButton = strongTab.getSelectTab().button;
            // Updates the tracked tab when the tapped component is the selected tab's button.
            // Moving into or out of the upgrade tab rebuilds the list because the upgrade filter
            // differs; for example, strengthen to wash does not rebuild, but wash to upgrade does.
            if (strongTabButton == c) {
                DefaultButton old_select_StrongTab = select_StrongTab;
                select_StrongTab = (DefaultButton) c;
                if ((old_select_StrongTab != button_equipUpdate && c == button_equipUpdate)
                        || (c != button_equipUpdate && old_select_StrongTab == button_equipUpdate)) {
                    wash_replace.setVisible(false);
                    wash_sendWash.setPosition(wash_sendWashCenterX, wash_sendWash.getY());
                    flushStrongEquipGeneral(select_StrongEquipGeneral);
                }
            }
        }
        if (button_close.equals(c)) {
            this.show(false);
        } else if (button_equipStrong == c) {
            flushStrongEquipDate(select_StrongEquipAttribute);
        } else if (button_equipQuenchingWash == c) {
            flushQuenchingWashEquipDate((select_StrongEquipAttribute == null ? null : select_StrongEquipAttribute.additiveAttributes), (select_WashAdditiveAttribute == null ? null : select_WashAdditiveAttribute.additiveAttributes));
        } else if (button_equipTransfer == c) {
            // The transfer and upgrade tabs use the selection differently, so entering either
            // clears all selections and empties the panels of the other tabs.
            select_StrongEquipAttribute = null;
            select_newStrongEquipAttribute = null;
            select_WashAdditiveAttribute = null;
            flushStrongEquipDate((StrongEquipAttribute) null);
            flushQuenchingWashEquipDate(null, null);
            flushEquipExtends();
        } else if (button_equipUpdate == c) {
            select_StrongEquipAttribute = null;
            select_newStrongEquipAttribute = null;
            select_WashAdditiveAttribute = null;
            flushStrongEquipDate((StrongEquipAttribute) null);
            flushQuenchingWashEquipDate(null, null);
            flushEquipExtends();
            itemUpLevel.init();
        } else if (strong_OK == c) {
            CM_SYNC_STRONG_EQUIPMENT();
        } else if (strong_ClearTime == c) {
            // The price is the remaining cooldown in minutes, rounded up: 125 seconds gives 2 + 1
            // = 3 gold, and 120 seconds gives 2. onClickYes sends the request.
            if (strongCoolingTime.checkTimeIsZero() == false) {
                int clearCoolingTimeMoney = strongCoolingTime.toSecond();
                clearCoolingTimeMoney = clearCoolingTimeMoney / 60 + (clearCoolingTimeMoney % 60 != 0 ? 1 : 0);
                window_coolTime.show("清除冷却时间", "清除冷却时间需要扣除"
                        + clearCoolingTimeMoney + "金币", this);
            }
        } else if (strong_equipIcon == c || wash_equipIcon == c) {
            if (select_StrongEquipAttribute != null) {
                ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
            }
        } else if (wash_replace == c) {
            CM_SYNC_REPLACE_ATTRIBUTE_CURT(true);
        } else if (wash_sendWash == c) {
            // Normal mode marks normal in the batch selector, so a later re-wash in the batch
            // window uses the common wash, then sends a single common wash.
            if (checkBox_QuenchingWash[WASH_NORMAL].equals(select_StrongCheckBox)) {
                window_SelectBatchQuenchingWash.normalButton.setSelect(true);
                CM_SYNC_COMMON_CURT(false);
            } else if (checkBox_QuenchingWash[WASH_VECTOR].equals(select_StrongCheckBox)) {
                // Directed mode sends nothing yet. It opens the batch window to pick a source
                // attribute, and the re-wash button sends the directed request.
                window_SelectBatchQuenchingWash.vectorButton.setSelect(true);
                if (select_StrongEquipAttribute != null) {
                    window_batchQuenchingWash.show(true);
                    window_batchQuenchingWash.setSourceAttribute(select_StrongEquipAttribute.additiveAttributes);
                    flushQuenchingWashEquipDate(select_StrongEquipAttribute.additiveAttributes, null);
                } else {
                    InfoDialog.addInfoShowCenter("请选择一个装备！");
                }
            } else if (checkBox_QuenchingWash[WASH_SKILL].equals(select_StrongCheckBox)) {
                CM_SYNC_SKILL_CURT();
            } else if (checkBox_QuenchingWash[WASH_BATCH].equals(select_StrongCheckBox)) {
                // Batch washing needs the server's permission; without it, the required VIP level
                // is shown.
                if (isBatch) {
                    if (select_StrongEquipAttribute != null) {
                        window_SelectBatchQuenchingWash.showCenter();
                    } else {
                        InfoDialog.addInfoShowCenter("请选择一个装备！");
                    }
                } else {
                    InfoDialog.addInfoShowCenter(Tools.replaceESC("VIP#s以上才可使用！", isBatchLevel));
                }
            }
        } else if (transfer_extends == c) {
            CM_SYNC_EXTENDS_INFO(false);
        } else if (transfer_superExtends == c) {
            if (isSuperExtends) {
                CM_SYNC_EXTENDS_INFO(true);
            } else {
                InfoDialog.addInfoShowCenter(Tools.replaceESC("VIP#s以上才可使用！", isSuperExtendsLevel));
            }
        } else if (transfer_oldEquip == c) {
            select_StrongEquipAttribute = null;
            transfer_oldEquip.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        } else if (transfer_newEquip == c) {
            select_newStrongEquipAttribute = null;
            transfer_newEquip.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
        } else {

            // Wash-mode radio buttons: remembers the mode and hides any inline wash result by
            // hiding the replace button and centring the wash button.
            for (int i = 0; i < checkBox_QuenchingWash.length; i++) {
                PartRadioButton partButton = checkBox_QuenchingWash[i];
                if (c.equals(partButton)) {
                    select_StrongCheckBox = partButton;
                    if (select_StrongEquipAttribute != null) {
                        flushQuenchingWashEquipDate(select_StrongEquipAttribute.additiveAttributes, null);
                    }
                    wash_replace.setVisible(false);
                    wash_sendWash.setPosition(wash_sendWashCenterX, wash_sendWash.getY());
                    break;
                }
            }

            // Exact class comparison, so subclasses of these entry types are not matched.
            Class<? extends Component> clazz = c.getClass();
            if (clazz == StrongEquipGeneral.class) {
                StrongEquipGeneral seg = (StrongEquipGeneral) c;
                select_StrongEquipGeneral = seg;
                CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE();
            } else if (clazz == StrongEquipAttribute.class) {
                StrongEquipAttribute sea = (StrongEquipAttribute) c;
                // Transfer selection: with no old item, a strengthened item becomes the old item.
                // Once an old item is set, another item becomes the new one, and tapping the
                // current new or old item again opens its info.
                if (select_StrongTab == button_equipTransfer) {
                    if (select_StrongEquipAttribute == null) {
                        //旧装备
                        if (sea.item.strongLevel > 0) {
                            if (select_newStrongEquipAttribute != sea) {
                                if (select_StrongEquipAttribute == sea) {
                                    ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
                                }
                                select_StrongEquipAttribute = sea;
                            }
                        } else {
                            InfoDialog.addInfoShowCenter("旧装备没强化过不能转移！");
                        }
                    } else if (select_StrongEquipAttribute != sea) {
                        //新装备
                        //再次点击同一新装备时查看装备信息
                        if (select_newStrongEquipAttribute == sea) {
                            ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, select_newStrongEquipAttribute.item.getInPackTempletID(), select_newStrongEquipAttribute.item.itemID);
                        }
                        select_newStrongEquipAttribute = sea;
                    } else {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
                    }
                    flushEquipExtends();
                } else if (select_StrongTab == button_equipUpdate) {
                    //允许重复点击升级项不重复刷新界面效果
                    if (select_StrongEquipAttribute == sea) {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
                    } else {
                        select_StrongEquipAttribute = sea;
                        itemUpLevel.CM_SYNC_UPGRADE_ITEM_INFO();
                    }
                } else {
                    //允许重复点击其他项不重复刷新界面效果
                    if (select_StrongEquipAttribute == sea) {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
                    } else {
                        // Other tabs: picking a different item drops any pending wash candidate
                        // and refreshes both the strengthen and wash panels from it.
                        select_WashAdditiveAttribute = null;
                        select_StrongEquipAttribute = sea;
                        flushStrongEquipDate(sea);
                        flushQuenchingWashEquipDate(sea.additiveAttributes, null);
                    }
                }
            }
        }
        // Passed on for every tap, so the upgrade part can react to its own components.
        itemUpLevel.onTouchUp(c, e);
    }

    @Override
    public void onClickYes(OKDialog g) {
        // Only the cooldown dialog triggers a request; the reply goes to
        // SM_SYNC_CLEAR_COOLING_TIME.
        if (g == window_coolTime) {
            LogicQueryInfoHandler.mInstance.CM_SYNC_CLEAR_COOLING_TIME(Role.getNowRole().roleId);
        }
    }

    @Override
    public void onClickNo(OKDialog g) {

    }

    @Override
    public void onClickCancle(OKDialog g) {

    }

    /**
     * Looping animation centred on its position. With 6 clips, for example, frame 50 shows clip
     * (50 / 4) % 6 = 0, and each clip lasts four frames. Nothing is drawn while the image is not
     * available.
     */
    class ExtendsEffect extends Part {

        @Override
        public void paintComponent(Graphics g, int showx, int showy, int frame) {
            Pngc effecg = ResManager3.getPngc(5051);
            if (effecg != null) {
                int index = (frame / 4) % effecg.getClipCount();
                int halfw = -effecg.getClipw(index) / 2;
                int halfh = -effecg.getCliph(index) / 2;
                effecg.paintClip(g, showx + halfw, showy + halfh, index, 0);
            }
        }

    }

    /**
     * Confirmation dialog for skill-wash and transfer results. Replace calls the skill replace or
     * the transfer request depending on the tab active in the outer window, then closes; Cancel
     * only closes.
     */
    private class YesNoQuenchingWash extends Window {
        private PartText name = new PartText("技能名字");
        private PartDoc info = new PartDoc();
        private PartButton Replace = new PartButton();
        private PartButton Cancle = new PartButton();

        private YesNoQuenchingWash() {
            setSize(300, 120);
            showWindowSkin = true;
            Replace.setText("替换");
            Replace.setBgPngc(3704);
            Replace.setButton(2142, PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED);
            add(Replace);
            Cancle.setText("取消");
            Cancle.setBgPngc(3704);
            Cancle.setButton(2142, PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED);
            add(Cancle);
            add(name);
            add(info);//PartDoc
        }

        /**
         * Lays out for the given text: 350 wide and 90 taller than the info. For example, info 60
         * high gives a height of 150. Replace and Cancel sit 20 pixels either side of the centre.
         */
        public void show(String name, String info) {
            this.name.setText("新技能：" + name);
            this.info.setTextOrDoc(Font.getDefaultFont(), info, 300);
            setSize(350, this.info.getHeight() + 50 + 40);
            this.name.setPosition((width - this.name.getWidth()) >> 1, 10);
            this.info.setPosition((width - this.info.getWidth()) >> 1, 40);
            Replace.setPosition((width >> 1) - Replace.getWidth() - 20, height - Replace.getHeight() - 10);
            Cancle.setPosition((width >> 1) + 20, height - Cancle.getHeight() - 10);
            super.showCenter();
        }

        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            //强化对话框处理分类
            if (select_StrongTab == button_equipQuenchingWash) {
                if (Replace == c) {
                    CM_SYNC_REPLACE_SKILL_CURT();
                    super.show(false);
                }
            } else if (select_StrongTab == button_equipTransfer) {
                if (Replace == c) {
                    CM_SYNC_EXTENDS_ITEM();
                    super.show(false);
                }
            }
            if (Cancle == c) {
                super.show(false);
            }
        }

        @Override
        protected void paintComponent(Graphics g, int showx, int showy, int frame) {
            Pngc window = ResManager.getInstance().getPngc(2888);
            if (window != null) {
                window.fill3x3(g, showx, showy, width, height);
            }
        }

        @Override
        public void close() {
        }
    }

    /**
     * Shows washed candidates next to the item's current attributes. In directed mode, the player
     * first picks a source attribute, and re-wash sends the directed request; otherwise it sends
     * the common request. Closing with candidates still listed asks for confirmation first.
     */
    private class BatchQuenchingWash extends SkinWindow implements TiButtonChick {
        private boolean isInit;
        private PartText title = new PartText();
        private DefaultButton replaceButton = new DefaultButton("替换");
        private DefaultButton rewashButton = new DefaultButton("淬洗");
        private PartScroller scroller_attributes = new PartScroller();
        private PartScroller part_srcAttribute = new PartScroller();
        private boolean isVector;
        private PartText src = new PartText();
        private TiWindow window_exitTip = new TiWindow();
        private String exitTip = FontXML.FontXML("是否放弃所有淬洗的新属性？");

        @Override
        protected void paintComponent(Graphics g, int showx, int showy, int frame) {
            ResManager3.getPngc(1852).fill3x3(g, showx, showy, width, height);
            Pngc line = ResManager3.getPngc(1850);
            line.paint(g, ((width - line.getWidth()) / 2) + showx, showy + 37, 0);
            if (isVector) {
                g.setColor(0x060405);
                g.fillRect(showx + 15, showy + 50, 315, 240);
                g.fillRect(showx + 346, showy + 50, 315, 240);
                g.setColor(0xba9b2f);
                g.drawRect(showx + 15, showy + 50, 315, 240);
                g.drawRect(showx + 346, showy + 50, 315, 240);
            } else {
                g.setColor(0x060405);
                g.fillRect(showx + 15, showy + 86, 650, 200);
                g.setColor(0xba9b2f);
                g.drawRect(showx + 15, showy + 86, 650, 200);
            }
            Pngc p = ResManager3.getPngc(3467);
            p.paint(g, (width + showx - p.getWidth() - 2), showy + 2, 0);
        }

        @Override
        public void init() {
            boolean vectorChosen = true;
            if (!isInit) {
                setSize(680, 350);
                add(title);
                src.setText("原属性");
                src.fontColor = 0xff0000;
                src.setPosition(30, 50);
                add(src);
                add(part_srcAttribute);
                add(scroller_attributes);
                // Places the replace button to the left of centre by twice its width and the
                // re-wash button right of centre by one width, both 15 pixels above the bottom.
                replaceButton.setPosition(((width >> 1) - (replaceButton.getWidth() << 1)), height - replaceButton.getHeight() - 15);
                add(replaceButton);
                rewashButton.setPosition((width >> 1) + rewashButton.getWidth(), height - rewashButton.getHeight() - 15);
                add(rewashButton);
                isInit = true;
            }
            setPositionCenter();
            select_WashAdditiveAttribute = null;
            select_AdditiveAttribute = null;
            addWashAdditiveAttribute(null);
            setSourceAttribute(null);
            if (checkBox_QuenchingWash[WASH_VECTOR].isSelect()) {
                title.setText("定向淬洗");
                isVector = true;
            } else if (checkBox_QuenchingWash[WASH_BATCH].isSelect()) {
                Button selectbutton = window_SelectBatchQuenchingWash.buttonGroup.getSelectButton();
                isVector = selectbutton == window_SelectBatchQuenchingWash.vectorButton ? vectorChosen : false;
                if (isVector) {
                    title.setText("定向批量淬洗");
                } else {
                    title.setText("普通批量淬洗");
                }
            } else if (checkBox_QuenchingWash[WASH_NORMAL].isSelect()) {
                title.setText("普通淬洗");
            }
            title.setPosition((width - title.getWidth()) / 2, 8);
        }

        /**
         * In directed mode the source attributes become radio buttons carrying the attribute in
         * userDate, and tapping one sets select_AdditiveAttribute. Otherwise they are plain labels
         * 190 wide in one row. Attributes with a value of 0 or less are skipped, and the previous
         * source choice is always cleared.
         */
        public void setSourceAttribute(AdditiveAttribute[] aas) {
            select_AdditiveAttribute = null;
            part_srcAttribute.removeAll();
            if (aas != null) {
                src.setVisible(!isVector);
                if (isVector) {
                    part_srcAttribute.setPosition(30, 90);
                    part_srcAttribute.setSize(300, 150);
                    part_srcAttribute.setScrollType(1);
                    part_srcAttribute.setRowCol(Integer.MAX_VALUE, 1, 0, 30);
                    scroller_attributes.setPosition(350, 65);
                    scroller_attributes.setSize(300, 220);
                    scroller_attributes.setScrollType(1);
                    scroller_attributes.setRowCol(Integer.MAX_VALUE, 1, 0, 15);
                } else {
                    part_srcAttribute.setPosition(95, 50);
                    part_srcAttribute.setSize(575, 40);
                    part_srcAttribute.setScrollType(0);
                    part_srcAttribute.setRowCol(1, Integer.MAX_VALUE, 0, 0);
                    scroller_attributes.setPosition(20, 90);
                    scroller_attributes.setScrollType(1);
                    scroller_attributes.setSize(640, 200);
                    scroller_attributes.setRowCol(Integer.MAX_VALUE, 1, 0, 10);
                }
                AdditiveAttribute aa;
                PartRadioButton prb;
                PartText partText;
                ButtonGroup buttonGroup = new ButtonGroup();
                for (int j = 0; j < aas.length; j++) {
                    aa = aas[j];
                    if (aa.attVal > 0) {
                        String attType = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(aa.attType);
                        String value;
                        if (aa.attType >= 11 && aa.attType <= 20) {
                            value = attType + "+" + aa.attVal / 10f + "%(" + aa.maxAttVal / 10f + "%)";
                        } else {
                            value = attType + "+" + aa.attVal + "(" + aa.maxAttVal + ")";
                        }
                        if (isVector) {
                            prb = new PartRadioButton(value, 2430, 0, 2430, 1);
                            prb.userDate = aa;
                            prb.getText().fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(aa.colorType);
                            prb.setButtonGroup(buttonGroup);
                            part_srcAttribute.add(prb);
                        } else {
                            partText = new PartText(value);
                            partText.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(aa.colorType);
                            PartButton pb = new PartButton();
                            pb.setText(partText, 6);
                            pb.setSize(190, partText.getHeight());
                            part_srcAttribute.add(pb);
                        }
                    }
                }
            }
        }

        /**
         * Refuses to list directed results until a source attribute is picked, leaving the list
         * empty. Each candidate becomes a selectable button carrying its WashAdditiveAttribute.
         */
        public void addWashAdditiveAttribute(WashAdditiveAttribute[] newWaas) {
            select_WashAdditiveAttribute = null;
            scroller_attributes.removeAll();
            if (newWaas != null) {
                int attValX;
                if (isVector) {
                    if (select_AdditiveAttribute != null) {
                        attValX = 100;
                    } else {
                        InfoDialog.addInfoShowCenter(Tools.replaceESC("请选择一个#s！", "属性粹洗"));
                        return;
                    }
                } else {
                    // Aligns candidate columns under the source labels: 95 - 20 = 75, so attribute
                    // j sits at j * 190 + 75, and the second one is at 265.
                    attValX = part_srcAttribute.getX() - scroller_attributes.getX();
                }
                WashAdditiveAttribute newWaa;
                AdditiveAttribute aa;
                AdditiveAttribute[] aas;
                PartButton bb;
                Part doc;
                PartText num, attVal;
                ButtonGroup buttonGroup = new ButtonGroup();
                for (int i = 0; i < newWaas.length; i++) {
                    newWaa = newWaas[i];
                    aas = newWaa.additiveAttributes;
                    bb = new PartButton();
                    bb.userDate = newWaa;
                    doc = new Part();
                    num = new PartText("新属性 ");
                    num.setPosition(10, 0);
                    doc.add(num);
                    for (int j = 0; j < aas.length; j++) {
                        aa = aas[j];
                        if (aa.attVal > 0) {
                            if (isVector) {
                                //定向洗
                                if (select_AdditiveAttribute.attType != aa.attType) {
                                    continue;
                                }
                            }
                            String attType = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(aa.attType);
                            String value;
                            if (aa.attType >= 11 && aa.attType <= 20) {
                                value = attType + "+" + aa.attVal / 10f + "%(" + aa.maxAttVal / 10f + "%)";
                            } else {
                                value = attType + "+" + aa.attVal + "(" + aa.maxAttVal + ")";
                            }
                            attVal = new PartText(value);
                            attVal.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(aa.colorType);
                            doc.add(attVal);
                            if (isVector) {
                                attVal.setPosition(attValX, 0);
                                break;
                            } else {
                                attVal.setPosition(j * 190 + attValX, 0);
                            }
                        }
                    }
                    doc.setFocus(false);
                    Tools.resetMaxSize(doc);
                    bb.add(doc);
                    bb.setButtonType((byte) 2);
                    bb.setButton(3617, PartButton.SHOW_TYPE_WINDOW_SELECTED);
                    bb.setSize(scroller_attributes.getWidth(), 40);
                    bb.setButtonGroup(buttonGroup);
                    doc.setPosition(0, (bb.getHeight() - doc.getHeight()) / 2);
                    scroller_attributes.add(bb);
                }
                // A single candidate is selected automatically, so replace works without another
                // tap.
                if (scroller_attributes.getComponentCount() == 1) {
                    Button button = (Button) scroller_attributes.getComponent(0);
                    button.setSelect(true);
                    select_WashAdditiveAttribute = (WashAdditiveAttribute) button.userDate;
                }
            }
        }

        @Override
        public void close() {

        }

        @Override
        public void show(boolean show) {
            if (show) {
                super.show(true);
            } else {
                if (scroller_attributes.getComponentCount() <= 0) {
                    super.show(false);
                } else {
                    window_exitTip.setDocTextButton2(exitTip, "是", "否", this);
                }
            }
        }

        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            // Candidate buttons and directed source radios are told apart by the type stored in
            // userDate.
            if (c.userDate instanceof WashAdditiveAttribute) {
                select_WashAdditiveAttribute = (WashAdditiveAttribute) c.userDate;
            } else if (c.userDate instanceof AdditiveAttribute) {
                select_AdditiveAttribute = (AdditiveAttribute) c.userDate;
            } else if (replaceButton == c) {
                CM_SYNC_REPLACE_ATTRIBUTE_CURT(true);
            } else if (rewashButton == c) {
                // The request type follows the selector dialog's radio, and the batch flag follows
                // the outer batch checkbox. Clearing the candidate selection means replace needs a
                // fresh choice once the new results arrive.
                Button selectbutton = window_SelectBatchQuenchingWash.buttonGroup.getSelectButton();
                if (selectbutton == window_SelectBatchQuenchingWash.normalButton) {
                    CM_SYNC_COMMON_CURT(checkBox_QuenchingWash[WASH_BATCH].isSelect());
                } else if (selectbutton == window_SelectBatchQuenchingWash.vectorButton) {
                    CM_SYNC_DIRECT_CURT(checkBox_QuenchingWash[WASH_BATCH].isSelect());
                }
                select_WashAdditiveAttribute = null;
            }
        }

        /**
         * Runs after a successful replace. The replaced attributes become the new source and the
         * candidate list is emptied, so closing no longer prompts.
         */
        void resetStatus() {
            if (isVisible()) {
                if (select_WashAdditiveAttribute != null) {
                    setSourceAttribute(select_WashAdditiveAttribute.additiveAttributes);
                }
                addWashAdditiveAttribute(null);
            }
        }

        @Override
        public boolean chick(TiWindow window, int buttonIndex) {
            if (buttonIndex == 0) {
                super.show(false);
            }
            return true;
        }
    }

    /**
     * Chooses normal or directed batch washing and shows the total price of each for
     * batchQuenchingWashCount washes.
     */
    private class SelectBatchQuenchingWash extends SkinWindow {
        private PartText title;
        private PartText normal;
        private PartText vector;
        private PartRadioButton normalButton;
        private PartRadioButton vectorButton;
        private ButtonGroup buttonGroup;
        private DefaultButton OK;

        private SelectBatchQuenchingWash() {
            normal = new PartText();
            buttonGroup = new ButtonGroup();
            OK = new DefaultButton("确定");
            vector = new PartText();
            title = new PartText("批量淬洗");
            showWindowSkin = true;
            setSize(380, 200);
            title.setPosition((width - title.getWidth()) >> 1, 10);
            add(title);
            normalButton = new PartRadioButton("普通批量淬洗", 2430, 0, 2430, 1);
            normalButton.setButtonType((byte) 2);
            normalButton.setPosition(30, 50);
            normalButton.setButtonGroup(buttonGroup);
            add(normalButton);
            vectorButton = new PartRadioButton("定向批量淬洗", 2430, 0, 2430, 1);
            vectorButton.setButtonType((byte) 2);
            vectorButton.setPosition(30, 100);
            vectorButton.setButtonGroup(buttonGroup);
            add(vectorButton);
            OK.setPosition((width - OK.getWidth()) >> 1, 150);
            add(OK);
        }

        @Override
        public void init() {
            // Needs a selected item; onTouchUp checks this before opening. The totals are the
            // count times each price; for example, 10 washes at 500 silver show 5000. No mode is
            // selected, so the player must choose.
            byte washCount = batchQuenchingWashCount;
            long money1 = washCount * select_StrongEquipAttribute.normalWashMoney;
            long money2 = washCount * vectorWashMoney;
            normalButton.setText("普通批量淬洗" + washCount + "次：" + "共" + money1 + "银币");
            vectorButton.setText("定向批量淬洗" + washCount + "次：" + "共" + money2 + "金币");
            buttonGroup.setNotSelectButton();
        }

        @Override
        public void close() {

        }

        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            if (OK.equals(c)) {
                Button selectbutton = buttonGroup.getSelectButton();
                // Normal batch sends the batch common wash immediately and opens the result
                // window. Directed batch only opens it, because a source attribute must be chosen
                // before re-wash sends the request.
                if (selectbutton == normalButton) {
                    if (select_StrongEquipAttribute != null) {
                        CM_SYNC_COMMON_CURT(true);
                        window_batchQuenchingWash.show(true);
                        window_batchQuenchingWash.setSourceAttribute(select_StrongEquipAttribute.additiveAttributes);
                        this.show(false);
                    } else {
                        InfoDialog.addInfoShowCenter("请选择一个装备！");
                    }
                } else if (selectbutton == vectorButton) {
                    if (select_StrongEquipAttribute != null) {
                        window_batchQuenchingWash.show(true);
                        window_batchQuenchingWash.setSourceAttribute(select_StrongEquipAttribute.additiveAttributes);
                        flushQuenchingWashEquipDate(select_StrongEquipAttribute.additiveAttributes, null);
                        this.show(false);
                    } else {
                        InfoDialog.addInfoShowCenter("请选择一个装备！");
                    }
                } else {
                    InfoDialog.addInfoShowCenter("请选择一项后确定，要取消请关闭窗口！");
                }
            }
        }
    }

}
