/*
 * Holds a stone count and an array of stone attribute entries, and tells whether none of the
 * entries carries a template ID.
 */
package com.solnonia.itemstrong;

import com.solnonia.tool.CheckString;

class EnchaseStones {

    byte nowStonesCount;

    EnchaseStonesAttribute[] enchaseStonesAttributes;

    public boolean isNull() {

        boolean b = true;
        if (enchaseStonesAttributes != null) {
            int index = enchaseStonesAttributes.length;

            for (int i = 0; i < index; i++) {
                if (enchaseStonesAttributes[i] != null) {
                    // An entry counts only when it exists and its templetID is nonzero. A null
                    // array, or one holding only nulls or zero IDs, yields true.
                    if (enchaseStonesAttributes[i].templetID != 0) {
                        b = false;
                        break;
                    }
                }
            }
        }
        return b;
    }

    public String toString() {
        return CheckString.toString(this, false);
    }
}
