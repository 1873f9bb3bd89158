/*
 * Window subclass that adds no members and behaves as a plain Window.
 */
package com.solnonia.pvp;

import com.cyvolia.kvm.engine.Window;

public class SystemInfoDialog extends Window {
}
