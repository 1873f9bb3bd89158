/*
 * Plain holder for one attribute entry: type, color type, value and maximum value.
 */
package com.solnonia.itemstrong;

import com.solnonia.tool.CheckString;

class AdditiveAttribute {

    byte attType;

    byte colorType;

    int attVal;

    int maxAttVal;

    public String toString() {

        return CheckString.toString(this, false);
    }
}
