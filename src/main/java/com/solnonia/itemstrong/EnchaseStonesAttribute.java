/*
 * Holds one stone entry: a resource ID, a template ID and a type byte.
 */
package com.solnonia.itemstrong;

import com.solnonia.tool.CheckString;

/**宝石镶嵌*/
class EnchaseStonesAttribute {

    int resID;

    int templetID;

    byte type;

    public String toString() {
        return CheckString.toString(this, false);
    }
}
