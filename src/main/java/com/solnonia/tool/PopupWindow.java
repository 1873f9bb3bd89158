package com.solnonia.tool;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class PopupWindow extends Window {

    /**
     * Computed once when the class loads, so it keeps the screen width of that moment. It is the
     * minimum dialog width, e.g. a 960-wide screen gives 320.
     */
    private static final int defaultWidth = Knight.getWidth() / 3;
    public static final byte POP_UP_TYPE_JOIN_GAME_BEFORE = 1;
    public static final byte POP_UP_TYPE_IN_GAMEWORLD = 2;
    public static final byte POP_UP_TYPE_ERR = 3;
    public static final byte POP_UP_TYPE_EXCEPTION = 4;
    private PopupListener listener;
    private final byte popupType;
    private final boolean canTouchOutSize;
    private final boolean showCloseButton;
    private final Entry entry;

    /**
     * 这个函数创建 PopupWindow.
     * 
     * @param popupType
     *            Popup Window 出现的类型(POP_UP_TYPE_*)
     * @param canTouchOutSize
     *            是否能点击屏幕,关闭界面(true 是可以关闭,false 是不能关闭)
     * @param showCloseButton
     *                是否显示关闭按钮(true 是显示,false 是不显示)
     */
    public PopupWindow(byte popupType, boolean canTouchOutSize,boolean showCloseButton) {
        // Every overload below ends in this constructor. By default, touching outside and the
        // close button are both off.
        this.popupType = popupType;
        this.canTouchOutSize = canTouchOutSize;
        this.showCloseButton = showCloseButton;
        backCloseBool = true;
        // One Entry per window. The same components and the checkbox state are reused by every
        // show call on this instance.
        entry = new Entry();
    }

    public PopupWindow(byte popupType){
        this(popupType, false, false);
    }

    public PopupWindow(boolean canTouchOutSize) {
        this(POP_UP_TYPE_IN_GAMEWORLD, canTouchOutSize,false);
    }

    public PopupWindow() {
        this(POP_UP_TYPE_IN_GAMEWORLD);
    }

    /**
     * Get the popupType.
     */
    public byte getPopupType() {
        return popupType;
    }

    public boolean isCanTouchOutSize() {
        return canTouchOutSize;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    @Override
    public void close() {
    }

    /**
     * checkbox 是否提示.
     * 
     * @return true 是 选择了，< br>
     *         false 是没选择.
     */
    public boolean isSelectedNotPrompt() {
        // Reads the checkbox in this window's Entry, so the value carries over between show calls
        // on the same PopupWindow.
        return entry.selestedButton.isSelect();
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param title
     *            对话框的标题
     * @param text
     *            对话框显示的内容
     * @param leftButtonName
     *            左边按钮上的名字
     * @param rightButtonName
     *            右边按钮上的名字
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(boolean noLongerRemind, String title,
            String text, String leftButtonName, String rightButtonName,
            PopupListener pl) {
        // If the checkbox is offered and was already ticked, nothing is shown, the listener is
        // left as it was, and false is returned.
        if (!(noLongerRemind && isSelectedNotPrompt())) {
            // Clears the previous layout so only the components for this kind of dialog are added
            // back.
            removeAll();
            if (noLongerRemind) {
                add(entry.selestedButton);
            }

            entry.titleDoc.setTextOrDoc(title, Knight.getWidth() / 2);
            entry.textDoc.setTextOrDoc(text, Knight.getWidth() / 2);
            entry.leftButton.setText(leftButtonName);
            entry.rightButton.setText(rightButtonName);
            // Replaces any listener from an earlier show. A null listener means the buttons only
            // close the window.
            listener = pl;
            add(entry.titleDoc);
            add(entry.textDoc);
            add(entry.leftButton);
            add(entry.rightButton);

            // Only the text doc sets the width, with 60 px of padding. For example, a 300-wide
            // text gives 360, then it is raised to defaultWidth if smaller.
            int w = entry.textDoc.getMaxWidth() + 60;
            int h = entry.titleDoc.getMaxHeight() + entry.textDoc.getMaxHeight();
            // Height is button + title + text + padding: 65 px, or 80 px when the checkbox row is
            // present. For example, 40 + 24 + 60 + 65 = 189.
            int height = entry.leftButton.getHeight()
            + h + (noLongerRemind ? 80 : 65);
            if (noLongerRemind) {
                // The checkbox row adds its own height plus 10 px on top of the larger padding.
                height = entry.selestedButton.getHeight() + height + 10;
            }
            if (w <= defaultWidth) {
                w = defaultWidth;
            }
            // Layout below reads width after setSize, so the size must be set first.
            setSize(w, height);
            // Vertical stack: title at 10, then 20 px gaps between title, text and button row.
            int position_y = 10;
            entry.titleDoc.setPosition((width - entry.titleDoc.getMaxWidth()) / 2, position_y);
            position_y += entry.titleDoc.getMaxHeight() + 20;
            entry.textDoc.setPosition((width - entry.textDoc.getMaxWidth()) / 2, position_y);

            position_y += entry.textDoc.getMaxHeight() + 20;
            // Each button is centred in its own half. For example, width 360 and a 100-wide button
            // give x = 40 (left) and x = 220 (right).
            int wi = width / 2;
            entry.leftButton.setPosition((wi - entry.leftButton.getWidth()) / 2,
                    position_y);
            entry.rightButton.setPosition((wi - entry.rightButton.getWidth())
                    / 2 + wi, position_y);
            // The checkbox sits 20 px below the button row, centred across the full width.
            if (noLongerRemind) {
                position_y += entry.leftButton.getHeight() + 20;
                entry.selestedButton.setPosition((width - entry.selestedButton.getWidth()) / 2, position_y);

            }

            showCenter();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(String text, PopupListener pl) {

        // Passes through the overloads so the default title and default button labels get filled
        // in.
        return showLeftRightButton(false, text, pl);
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param title
     *            对话框的标题
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(String title, String text,
            PopupListener pl) {

        // Fills in the default left and right button labels, without a checkbox.
        return showLeftRightButton(false, title, text, "\u786e\u5b9a",
                "\u53d6\u6d88", pl);
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param title
     *            对话框的标题
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(boolean noLongerRemind, String title,
            String text, PopupListener pl) {

        return showLeftRightButton(noLongerRemind, title, text, "\u786e\u5b9a",
                "\u53d6\u6d88", pl);
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param text
     *            对话框显示的内容
     * @param leftButtonName
     *            左边按钮上的名字
     * @param rightButtonName
     *            右边按钮上的名字
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(String text, String leftButtonName,
            String rightButtonName, PopupListener pl) {

        return showLeftRightButton(false, text, leftButtonName, rightButtonName, pl);
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(boolean noLongerRemind, String text,
            PopupListener pl) {

        return showLeftRightButton(noLongerRemind, text, "\u786e\u5b9a", "\u53d6\u6d88",
                pl);
    }

    /**
     * 弹出有两个按钮的对话框.
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param text
     *            对话框显示的内容
     * @param leftButtonName
     *            左边按钮上的名字
     * @param rightButtonName
     *            右边按钮上的名字
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showLeftRightButton(boolean noLongerRemind, String text,
            String leftButtonName, String rightButtonName,
            PopupListener pl) {
        // Fills in the default title. All left/right overloads end in the six-argument version.
        return showLeftRightButton(noLongerRemind, "\u6e29\u99a8\u63d0\u793a",
                text, leftButtonName, rightButtonName, pl);
    }

    /**
     * 弹出有一个个按钮的对话框.
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param title
     *            对话框的标题
     * @param text
     *            对话框显示的内容
     * @param centerButtonName
     *            按钮上的名字
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(boolean noLongerRemind, String title,
            String text, String centerButtonName, PopupListener pl) {
        // Same rule as the two-button version: a ticked checkbox suppresses the dialog and returns
        // false.
        if (!(noLongerRemind && isSelectedNotPrompt())) {
            removeAll();
            if (noLongerRemind) {
                add(entry.selestedButton);
            }
            entry.titleDoc.setTextOrDoc(title, Knight.getWidth() / 2);
            entry.textDoc.setTextOrDoc(text, Knight.getWidth() / 2);
            entry.centerButton.setText(centerButtonName);
            listener = pl;
            add(entry.titleDoc);
            add(entry.textDoc);
            add(entry.centerButton);

            int w = entry.textDoc.getMaxWidth() + 60;
            int h = entry.titleDoc.getMaxHeight() + entry.textDoc.getMaxHeight();
            // Same sizing as the two-button dialog, but with the single centre button's height.
            int height = entry.centerButton.getHeight() + h + (noLongerRemind ? 80 : 65);
            if (noLongerRemind) {
                height = entry.selestedButton.getHeight() + height + 10;
            }
            if (w <= defaultWidth) {
                w = defaultWidth;
            }
            setSize(w, height);
            int position_y = 10;
            entry.titleDoc.setPosition((width - entry.titleDoc.getMaxWidth()) / 2, position_y);
            position_y += entry.titleDoc.getMaxHeight() + 20;
            entry.textDoc.setPosition((width - entry.textDoc.getMaxWidth()) / 2, position_y);
            position_y += entry.textDoc.getMaxHeight() + 20;
            entry.centerButton.setPosition((width - entry.centerButton.getWidth()) / 2, position_y);
            if (noLongerRemind) {
                position_y += entry.centerButton.getHeight() + 20;
                entry.selestedButton.setPosition((width - entry.selestedButton.getWidth()) / 2, position_y);
            }
            showCenter();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 弹出有一个按钮的对话框.
     * 
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(String text, PopupListener pl) {

        return showCenterButton(false, text, pl);
    }

    /**
     * 弹出有一个按钮的对话框(只有标题和内容，没有回调).
     * 
     * @param text
     *            对话框显示的内容
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(String text) {
        // Uses the default title and has no listener, so the button only closes the window.
        return showCenterButton("\u6e29\u99a8\u63d0\u793a", text);
    }

    /**
     * 弹出有一个按钮的对话框.
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(boolean noLongerRemind, String text,
            PopupListener pl) {

        return showCenterButton(noLongerRemind, text, "\u786e\u5b9a", pl);
    }

    /**
     * 弹出有一个按钮的对话框(这个对话框没 checkbox ).
     * 
     * @param title
     *            对话框的标题
     * @param text
     *            对话框显示的内容
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(String title, String text,
            PopupListener pl) {
        return showCenterButton(false, title, text, "\u786e\u5b9a", pl);
    }

    /**
     * 弹出有一个按钮的对话框(这个对话框没 checkbox，和回调).
     * 
     * @param title
     *            对话框的标题
     * @param text
     *            对话框显示的内容
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(String title, String text) {

        return showCenterButton(title, text, null);
    }

    /**
     * 弹出有一个按钮的对话框(这个对话框的标题为"温馨提示").
     * 
     * @param noLongerRemind
     *            checkbox : true 是显示 ，false 是不显示
     * @param text
     *            对话框显示的内容
     * @param centerButtonname
     *            按钮上的名字
     * @param pl
     *            PopupListener(点击按钮后的回调函数) : true是有回调，false 是没回调
     * @return true 是弹出成功，false 是弹出失败.
     */
    public boolean showCenterButton(boolean noLongerRemind, String text,
            String centerButtonname, PopupListener pl) {
        return showCenterButton(noLongerRemind, "\u6e29\u99a8\u63d0\u793a",
                text, centerButtonname, pl);
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {

        // Background is stretched with fill3x3 to the current window size.
        ResManager3.getPngc(2888).fill3x3(g, showx, showy, width, height);

        if (showCloseButton) {
            Pngc close_button = ResManager3
                    .getPngc(3467);
            // Close image is drawn 5 px in from the top-right corner.
            close_button.paint(g, width + showx - close_button.getWidth() - 5, showy + 5, 0);
        }

        Pngc line = ResManager3.getPngc(2161);
        
        // Clip keeps the separator 10 px inside each side edge. It must be cleared after, or later
        // drawing stays clipped.
        g.setClip(showx + 10, showy, width - 20, height);
        // Separator sits 5 px below the bottom of the title doc, following the title's position.
        line.paint(g, (width - line.getWidth()) / 2 + showx, entry.titleDoc.getY() + showy  + entry.titleDoc.getMaxHeight() + 5, 0);

        g.clearClip();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only when enabled: a touch outside hides the window and consumes the event, and no
        // listener index is sent.
        if (canTouchOutSize
                && Tools.touchOutofWindow(e, this)) {
            show(false);
            return true;
        }
        return super.onTouchEvent(e);
    }
    
    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        // The close area is checked before any button, so a touch there only hides the window with
        // no callback.
        if (showCloseButton && Tools.inWindowCloseRect(e, this, 30)){
            show(false);
        }else if (c == entry.centerButton) {
            // Each button hides the window before calling back, so a listener that opens a popup
            // is not hidden afterwards.
            show(false);
            if (listener != null) {
                listener.onClick(0);
            }
        } else if (c == entry.leftButton) {
            show(false);
            if (listener != null) {
                listener.onClick(-1);
            }
        } else if (c == entry.rightButton) {
            show(false);
            if (listener != null) {
                listener.onClick(1);
            }
        } else if (c == entry.selestedButton) {

        }
    }

    public interface PopupListener {

        /**
         * @param index : 0:点击中间按钮回调. -1:点击左边按钮回调. 1:点击右边按钮回调.
         */
        void onClick(int index);
    }

    /**
     * Holds the components shared by every show call. Left, right and centre buttons use the same
     * image pair.
     */
    private static final class Entry {
        private final PartDoc titleDoc;
        private final PartDoc textDoc;
        private final DefaultButton leftButton, rightButton, centerButton;
        private final PartRadioButton selestedButton;

        private Entry() {
            super();
            titleDoc = new PartBSDoc();
            textDoc = new PartBSDoc();
            leftButton = new DefaultButton();
            rightButton = new DefaultButton();
            centerButton = new DefaultButton();
            leftButton.setPngc(2593, 3268);
            rightButton.setPngc(2593, 3268);
            centerButton.setPngc(2593, 3268);
            selestedButton = new PartRadioButton("\u4e0d\u518d\u63d0\u9192", 3035, 2409);
            selestedButton.setButtonType((byte) 1);
        }

    }

}
