package com.cyvolia.kvm.platform;

/**
 * The engine's key event.
 */
public class KeyEvent {
}
