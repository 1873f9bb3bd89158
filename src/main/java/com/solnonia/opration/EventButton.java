/*
 * Radio-button part that always sets button type 1 when built and holds an integer event type.
 */
package com.solnonia.opration;

import com.solnonia.tool.PartRadioButton;

class EventButton extends PartRadioButton {

    int eventType;

    EventButton(String text, int resID, int selectResID) {
        super(text, resID, selectResID);
        setButtonType((byte) 1);
    }

    void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
