/*
 * Text input part that shows its value through an inner PartText, masked with one '*' per
 * character in password mode, and draws a blinking caret after it while selected. Touches go
 * through one shared listener that marks the field as its parent Cell's selected edit text and, on
 * release, asks Platform to show input for it. notityInputValue updates the display and forwards
 * the value to the PartEditTextListener and to any chained KEditText.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;
import java.util.List;

public class PartEditText extends Part implements KEditText {

    public static final byte EDIT_TYPE_DEFAULT = 0;
    public static final byte EDIT_TYPE_NUM = 1;
    public static final byte EDIT_TYPE_ENGINE = 2;
    public static final byte EDIT_TYPE_ENGINE_NUM = 3;
    public static final byte EDIT_TYPE_ENGINE_NUM_FH = 4;

    // 区分输入类型，是数字，还是文本
    public byte editType;

    private boolean password = false;// 是否为密码
    public int minCharCount = 0;// 最少输入字符
    public int maxCharCount = 0;// 最多输入字符

    public String title = null;// 标题

    public String info = null;// 说明

    public String value = null;// 获取到的值

    private PartText text = new PartText();

    /**
     * Pixel width of the displayed text, cached so paintComponent can place the caret without
     * measuring.
     */
    int textWidth = 0;

    boolean select = false;

    /**
     * 是否显示竖线
     */
    boolean showBiao = true;

    PartEditTextListener petlistener = null;

    public void setEditBool(boolean b) {
        this.editBool = b;
    }

    /**
     * When false, touches neither select the field nor open input.
     */
    boolean editBool = true;

    /**
     * Shared by every instance, so it keeps no state and gets the field back by casting the
     * touched component.
     */
    private static final EditTextTouchListener ettlistener = new EditTextTouchListener();

    public PartEditText() {
        type = PartType.TYPE_EDITTEXT;
        addTouchListener(ettlistener);
    }

    public void addPartEditTextListener(PartEditTextListener petlistener) {
        this.petlistener = petlistener;
    }

    public void setShowBiao(boolean show) {
        this.showBiao = show;
    }

    @Override
    public String getValue() {
        return value;
    }

    public PartText getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the raw string in value while the PartText may show only asterisks; for example, "abc"
     * in password mode displays "***".
     */
    public void setValue(String v) {
        value = v;
        if (password) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < v.length(); i++) {
                sb.append('*');
            }
            text.setText(sb.toString());
        } else {
            text.setText(v);
        }
        textWidth = text.getWidth();
    }

    /**
     * Other KEditText targets that receive every value passed to notityInputValue; the list is
     * created on the first add.
     */
    protected List<KEditText> KEditTexts;

    /**
     * Unlike setValue, this also notifies the listener, then each chained KEditText in insertion
     * order.
     */
    @Override
    public void notityInputValue(String v) {
        value = v;
        if (password) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < v.length(); i++) {
                sb.append("*");
            }
            text.setText(sb.toString());
        } else {
            text.setText(v);
        }
        textWidth = text.getWidth();

        if (petlistener != null) {
            petlistener.onInputText(v);
        }

        if (KEditTexts == null)
            return;
        for (KEditText kEditText : KEditTexts) {
            kEditText.notityInputValue(v);
        }
    }

    public void addKEditTexts(KEditText ket) {
        if (KEditTexts == null) {
            KEditTexts = new ArrayList<KEditText>();
        }
        KEditTexts.add(ket);
    }

    public void removeKEditTexts(KEditText ket) {
        if (KEditTexts == null) {
            return;
        }
        KEditTexts.remove(ket);
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        // The caret shows on frames whose remainder modulo 10 is 5 to 9, so it blinks on a
        // 10-frame cycle. It is drawn 2 pixels right of the text and runs 5 pixels inside the top
        // and bottom edges.
        if (showBiao && select && (frame % 10) > 4) {
            g.setColor(0xffffff);
            g.drawLine(textWidth + showx + 2, showy + 5, textWidth + showx + 2, height + showy - 5);
        }
        // The text is vertically centred: height 40 with text height 20 draws it at showy + 10.
        text.paintComponent(g, showx, (height - text.getHeight()) / 2 + showy, frame);
    }

    @Override
    public void loadBin(ByteInputStream bis) {
        x = bis.readShort();
        y = bis.readShort();
        width = bis.readShort();
        height = bis.readShort();
        // The byte, int and two bytes after the password flag are read and discarded so the
        // following UTF strings line up.
        password = bis.readBoolean();
        bis.readByte();
        bis.readInt();
        bis.readByte();
        bis.readByte();
        title = bis.readUTF();
        String v = bis.readUTF();
        value = v;
        setValue(v);
    }

    /**
     * Inside a Cell the selection is handed to the cell, and the select flag here is left
     * unchanged; only a field outside a Cell sets it directly.
     */
    public void setSelect(boolean select) {
        Component pc = getParent();
        if (pc instanceof Cell) {
            Cell cell = (Cell) pc;
            cell.setSelectEditText(this);
            return;
        }
        this.select = select;
    }

    private static class EditTextTouchListener extends TouchAdapter {

        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            // On release, a field inside a Cell is made the cell's selected edit text, then input
            // opens with this field as the KEditText target.
            PartEditText pet = (PartEditText) c;
            if (pet.editBool) {
                Component pc = c.getParent();
                if (pc instanceof Cell) {
                    Cell cell = (Cell) pc;
                    cell.setSelectEditText(pet);
                    Platform.showInput(pet);
                } else {
                    Platform.showInput(pet);
                }
            }
        }

        @Override
        public void onTouchDown(Component c, MotionEvent e) {
            // A press only updates the cell's selection; input opens on release.
            PartEditText pet = (PartEditText) c;
            if (pet.editBool) {
                Component pc = c.getParent();
                if (pc != null) {
                    if (pc instanceof Cell) {
                        Cell cell = (Cell) pc;
                        cell.setSelectEditText(pet);
                    }
                }
            }
        }
    }
}
