/*
 * Holds the settings of one button: its label, whether a click closes the window, an integer
 * handler type and a script parameter string. The constructor sets all four, and each has a plain
 * getter and setter with no validation, so instances are mutable and may hold null strings.
 */
package com.cyvolia.util;

public class ButtonAction {
    private String buttonName;

    private boolean isCloseWindow;
    /** 处理该按钮点击的函数类型 */
    private int handlerFunctionType;
    /** 给脚本用的参数 */
    private String script;

    public ButtonAction(String buttonName, boolean isCloseWindow, int handlerFunctionType, String script) {

        this.buttonName = buttonName;
        this.isCloseWindow = isCloseWindow;
        this.handlerFunctionType = handlerFunctionType;
        this.script = script;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * The getter name repeats the is prefix, so bean-style tools see a property named
     * isCloseWindow.
     */
    public boolean isIsCloseWindow() {
        return isCloseWindow;
    }

    public void setIsCloseWindow(boolean isCloseWindow) {
        this.isCloseWindow = isCloseWindow;
    }

    public int getHandlerFunctionType() {
        return handlerFunctionType;
    }

    public void setHandlerFunctionType(int handlerFunctionType) {
        this.handlerFunctionType = handlerFunctionType;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

}
