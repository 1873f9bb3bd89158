/*
 * Builds the Part subclass that matches a one-byte type code from PartType, so code that loads
 * part data gets an empty instance to fill. A code with no case returns null, and callers must
 * check for that before use.
 */
package com.cyvolia.kvm.engine.part;

public class PartFactory implements PartType {

    public PartFactory() {
    }

    public static Part createPart(byte type) {

        Part part;

        switch (type) {

            case PartType.TYPE_ANI:
                part = new PartAni();
                break;

            case PartType.TYPE_BUTTON:
                part = new PartButton();
                break;

            case PartType.TYPE_CELL:
                part = new PartCell();
                break;

            // Both image codes map to PartPngc, which picks the whole image or a clip from its own
            // clip index.
            case PartType.TYPE_PNGC:
            case PartType.TYPE_PNGCCLIP:
                part = new PartPngc();
                break;

            case PartType.TYPE_LINE:
                part = new PartLine();
                break;

            case PartType.TYPE_RECT:
                part = new PartRect();
                break;

            case PartType.TYPE_TXT:
                part = new PartText();
                break;

            case PartType.TYPE_WINDOW:
                part = new PartWindow();
                break;

            case PartType.TYPE_EDITTEXT:
                part = new PartEditText();
                break;
            // A code with no matching case ends up here and the method returns null.
            default:
                part = null;
        }

        return part;
    }
}
