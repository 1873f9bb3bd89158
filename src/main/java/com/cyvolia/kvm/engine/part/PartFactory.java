package com.cyvolia.kvm.engine.part;

public class PartFactory implements PartType {

    public PartFactory() {
    }

    /**
     * Maps a type code from loaded data to a new part. Codes 0 and 1 both give PartPngc. Unknown
     * codes return null, so callers must check the result before using it.
     */
    public static Part createPart(byte type) {

        Part part;

        switch (type) {

            case 51:
                part = new PartAni();
                break;

            case 81:
                part = new PartButton();
                break;

            case 50:
                part = new PartCell();
                break;

            case 0:
            case 1:
                part = new PartPngc();
                break;

            case 23:
                part = new PartLine();
                break;

            case 20:
                part = new PartRect();
                break;

            case 24:
                part = new PartText();
                break;

            case 5:
                part = new PartWindow();
                break;

            case 80:
                part = new PartEditText();
                break;
            default:
                part = null;
        }

        return part;
    }
}
