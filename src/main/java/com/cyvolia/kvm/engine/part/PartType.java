/*
 * Numeric type codes assigned to a part's type field, as the PartText and PartWindow constructors
 * do with TYPE_TXT and TYPE_WINDOW. The codes fall into separate bands (0–7, 20–25, 50–52, 80–83
 * and 90) with gaps between them. Every value is a byte, so a new code must stay in byte range and
 * must not reuse an existing number.
 */
package com.cyvolia.kvm.engine.part;

public interface PartType {

    public static final byte TYPE_PNGC = 0;
    public static final byte TYPE_PNGCCLIP = 1;
    public static final byte TYPE_TILE = 2;
    public static final byte TYPE_MAPIMG = 3;
    public static final byte TYPE_NUMBER = 4;
    public static final byte TYPE_WINDOW = 5;
    public static final byte TYPE_ZOOM_IMG = 6;
    public static final byte TYPE_INDEX_IMG = 7;
    public static final byte TYPE_RECT = 20;
    public static final byte TYPE_R_RECT = 21;
    public static final byte TYPE_ROUND = 22;
    public static final byte TYPE_LINE = 23;
    public static final byte TYPE_TXT = 24;
    public static final byte TYPE_LAB = 25;
    public static final byte TYPE_CELL = 50;
    public static final byte TYPE_ANI = 51;
    public static final byte TYPE_MOVIE = 52;
    public static final byte TYPE_EDITTEXT = 80;
    public static final byte TYPE_BUTTON = 81;
    public static final byte TYPE_LIST = 82;
    public static final byte TYPE_DOC = 83;
    public static final byte TYPE_SCROLLER = 90;
}
