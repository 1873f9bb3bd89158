/*
 * Stone entry with an extra maximum count. clearCache zeroes the template ID, resource ID and
 * maximum count but leaves type unchanged.
 */
package com.solnonia.itemstrong;

import com.solnonia.tool.CheckString;

class NewEnchaseStones extends EnchaseStonesAttribute {

    byte maxCount;

    public void clearCache() {
        templetID = 0;
        resID = 0;
        maxCount = 0;
    }

    public String toString() {

        return CheckString.toString(this, true);
    }

}
