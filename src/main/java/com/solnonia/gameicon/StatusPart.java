package com.solnonia.gameicon;

import com.cyvolia.kvm.engine.part.Part;

/**
 * A column of the role's status lines (exp and money bonuses) under the role panel.
 */
public class StatusPart extends Part {
}
