/*
 * Builds the rich-text markup as plain strings: opening tags such as font, br, png and ani, with
 * space-separated key=value attributes and the display text appended straight after the tag. No
 * closing tag and no escaping are produced, so attribute values and text go in exactly as given.
 * Most builders come in pairs: one returns a new String, the other appends into a caller's
 * StringBuilder and returns that same builder for chaining. The role and item name builders pass
 * key=value pairs through FontDefinedXML to creatXML, which assembles the tag.
 */
package com.cyvolia.util;

public final class FontXML {
    /** 换行符 */
    public static final String XML_ENTER = "<br>";
    public static final String XML_FONT = "<font>";

    /**
     * Gives a bare "<br>", unlike newLine(int), which also reopens a font tag.
     */
    public static String newLine() {
        return XML_ENTER;
    }
    /**
     * Same text as newLine(0): a break followed by an attribute-less font tag.
     */
    public static String enter() {
	    return "<br><font>";
    }

    /**
     * Appends to and returns the caller's builder, so it can sit inside an append chain.
     */
    public static StringBuilder newLine(StringBuilder sb) {
        return sb.append(XML_ENTER);
    }

    /**
     * 换行，并在新行前加空格
     * @param space 空格个数
     */
    public static String newLine(final int space) {
        // For example, newLine(3) yields "<br><font>" followed by three spaces.
        return newLine(space, ' ');
    }

    /**
     * 换行
     * @param count isSpace为false时是换行符个数，否则是空格个数
     * @param isSpace 是否用空格
     */
    public static String newLine(final int count, final boolean isSpace) {
        String s;
        // With isSpace false the result is count copies of "<br>", and a count of zero or less
        // gives an empty string; with isSpace true there is only one break, and count becomes a
        // space count.
        if (isSpace == false) {
            StringBuilder newLine = new StringBuilder();
            for (int i = count; i > 0; --i) {
        	newLine.append(XML_ENTER);
            }
            s = newLine.toString();
        } else {
            s = newLine(count, ' ');
        }
        return s;
    }

    /**
     * @param space 有space个空格
     * @param spaceChar 空格的字符
     */
    public static String newLine(final int space, final char spaceChar) {
        // Because space is passed as the capacity, a negative value throws
        // NegativeArraySizeException here, before the loop, which would otherwise just be skipped.
        StringBuilder s = new StringBuilder(space);
        for (int i = space; i > 0; --i) {
            s.append(spaceChar);
        }
        // The spaces come after the reopened font tag, at the start of the new line's text.
        return XML_ENTER + XML_FONT + s;
    }

    /** 带row属性的换行标签 */
    public static String newLineRow(final int space) {
        // The row value is written unquoted: newLineRow(2) gives "<br row=2>".
        return "<br row=" + space +">";
    }

    /**
     * Methods named FontXML have a return type, so they are static methods, not constructors; this
     * one puts an attribute-less font tag before str.
     */
    public static String FontXML(String str) {
        return XML_FONT + str;
    }
    public static String defaultFontXML(String value) {
	// Uses the white hex string, giving "<font fcolor=ffffff>" followed by value.
	final String xml = "<font fcolor=" + FontColor.WHITE + ">";
	return xml + value;
    }

    public static StringBuilder FontXML(StringBuilder sb, String str) {
        return sb.append(XML_FONT).append(str);
    }

    public static String FontXML(int size, String str) {
        final String sizeStr = " fsize=" + size;
        return "<font" + sizeStr + ">" + str;
    }

    public static String FontXML(String str, int color) {
        // Integer.toHexString writes lowercase digits with no padding: 0x00be08 gives "be08", and
        // a negative int gives eight digits.
        final String xml = "<font fcolor=" + Integer.toHexString(color)  + ">";
        return xml + str;
    }

    public static StringBuilder FontXML(StringBuilder sb, String str, int color) {
	 // Writes the same text as FontXML(String, int), built from FontLabel's names straight into
	 // the caller's builder.
	 sb.append('<').append(FontLabel.LABEL_FONT).append(' ')
	 	.append(FontLabel.ATT_FONT_fcolor).append('=').append(Integer.toHexString(color))
	 	.append('>').append(str);
	 return sb;
    }
    public static String FontXML(int size, String str, int color) {
        final String sizeStr = " fsize=" + size;
        final String colorStr = " fcolor=" + Integer.toHexString(color) ;
        // Across these overloads the attributes keep the order fsize, fcolor, line; for example,
        // FontXML(12, "a", 0xff0000) gives "<font fsize=12 fcolor=ff0000>a".
        return "<font" + sizeStr + colorStr + ">" + str;
    }

    public static String FontXML(String str, int color,int lineColor) {
        final String colorStr = " fcolor=" + Integer.toHexString(color) ;
        final String lineColorStr = " line=" + Integer.toHexString(lineColor);
        return "<font" + colorStr + lineColorStr + ">" + str;
    }

    public static String FontXML(int size, String str, int color,int lineColor) {
        final String sizeStr = " fsize=" + size;
        final String colorStr = " fcolor=" + Integer.toHexString(color) ;
        final String lineColorStr = " line=" + Integer.toHexString(lineColor);
        return "<font" + sizeStr + colorStr + lineColorStr + ">" + str;
    }

    public static String FontXML(String str, String color) {
        // The colour string is used verbatim with no conversion or check, so callers pass the bare
        // hex form that the int overloads produce, as the FontColor string constants are.
        final String xml = "<font fcolor=" + color + ">";
        return xml + str;
    }

    public static StringBuilder FontXML(StringBuilder sb, String str, String color) {
    	 sb.append('<').append(FontLabel.LABEL_FONT).append(' ')
    	 	.append(FontLabel.ATT_FONT_fcolor).append('=').append(color)
    	 	.append('>').append(str);
    	 return sb;
        }

    public static String FontXML(int size, String str, String color) {
        final String sizeStr = " fsize=" + size;
        final String colorStr = " fcolor=" + color ;
        return "<font" + sizeStr + colorStr + ">" + str;
    }

    public static String FontXML(String str, String color,String lineColor) {
        final String colorStr = " fcolor=" + color ;
        final String lineColorStr = " line=" + lineColor;
        return "<font" + colorStr + lineColorStr + ">" + str;
    }

    public static String FontXML(int size, String str, String color,String lineColor) {
        final String sizeStr = " fsize=" + size;
        final String colorStr = " fcolor=" + color ;
        final String lineColorStr = " line=" + lineColor;
        return "<font" + sizeStr + colorStr + lineColorStr + ">" + str;
    }

    public static String FontDefinedXML(String str, String ...att) {
        // Each att entry is a whole key=value pair, written in the given order after the tag name.
        return creatXML(FontLabel.LABEL_FONT, str, att);
    }

    public static StringBuilder FontDefinedXML(StringBuilder sb, String str, String ...att) {
        return creatXML(sb, FontLabel.LABEL_FONT, str, att);
    }

    public static StringBuilder FontRoleNameXML(StringBuilder sb, String roleName, int color, long roleid) {
        return FontDefinedXML(sb, roleName, "fcolor=" + Integer.toHexString(color),"line=default", "roleID="+ roleid, "playerName="+ roleName);
    }

    public static StringBuilder FontRoleNameXML(StringBuilder sb, String roleName, String color, long roleid) {
        return FontDefinedXML(sb, roleName, "fcolor=" + color,"line=default", "roleID="+ roleid, "playerName="+ roleName);
    }

    public static String FontRoleNameXML(String roleName, int color, long roleid) {
        return FontDefinedXML(roleName, "fcolor=" + Integer.toHexString(color),"line=default", "roleID="+ roleid, "playerName="+ roleName);
    }

    public static String FontRoleNameXML(String roleName, String color, long roleid) {
        // The name goes in twice, as the playerName attribute and as the visible text; for
        // example, ("Hero", "ffffff", 7) gives "<font fcolor=ffffff line=default roleID=7
        // playerName=Hero>Hero".
        return FontDefinedXML(roleName, "fcolor=" + color,"line=default", "roleID="+ roleid, "playerName="+ roleName);
    }

    public static StringBuilder FontItemNameXML(StringBuilder sb, String itemName, int color,long itemID,int templetID) {
            // Item links carry itemID and then templetID after line=default, and the item name
            // appears only as the text.
            return FontDefinedXML(sb, itemName, "fcolor=" + Integer.toHexString(color),"line=default", "itemID="+ itemID, "templetID="+ templetID);
        }

    public static StringBuilder FontItemNameXML(StringBuilder sb, String itemName, String color,long itemID,int templetID) {
            return FontDefinedXML(sb, itemName, "fcolor=" + color,"line=default", "itemID="+ itemID, "templetID="+ templetID);
        }

    public static String FontItemNameXML(String itemName, int color,long itemID,int templetID) {
            return FontDefinedXML(itemName, "fcolor=" + Integer.toHexString(color),"line=default", "itemID="+ itemID, "templetID="+ templetID);
        }

    public static String FontItemNameXML(String itemName, String color,long itemID,int templetID) {
            return FontDefinedXML(itemName, "fcolor=" + color,"line=default", "itemID="+ itemID, "templetID="+ templetID);
        }

    public static String AniXML(int resid) {
        return "<ani id=" + resid + ">";
    }

    public static String AniXML(int resid,int Width,int Height) {
        return "<ani id=" + resid + " width=" + Width + " height=" + Height + ">";
    }

    public static StringBuilder AniXML(StringBuilder sb,int resid,int Width, int Height) {
       // Emits the same text as AniXML(int, int, int), with attributes in the order id, width,
       // height.
       return  sb.append('<').append(FontLabel.LABEL_ANI).append(' ').append(FontLabel.ATT_id).append('=')
        	.append(resid).append(' ').append("width").append('=').append(Width).append(' ')
        	.append(FontLabel.ATT_height).append('=').append(Height).append('>');
    }

    public static String PngXML(int resid,int clipIndex) {
        // cindex follows id: PngXML(5, 2) gives "<png id=5 cindex=2>".
        return "<png id=" + resid + " cindex=" +clipIndex+">";
    }
   public static String PngXML(int resid) {
        return "<png id=" + resid + ">";
   }
   public static String PngXML(int resid,int Width,int Height) {
        return "<png id=" + resid + " width=" +Width+" height="+Height+">";
    }

   public static StringBuilder PngXML(StringBuilder sb,int resid,int Width,int Height) {
        return sb.append('<').append(FontLabel.LABEL_PNG).append(' ')
         	.append(FontLabel.ATT_id).append('=').append(resid).append(' ')
         	.append("width").append('=').append(Width).append(' ').append(FontLabel.ATT_height)
	        .append('=').append(Height).append('>');
     }

    public static String creatXML(String label,String text,String ...attribute) {
        // The label is checked before anything else. A null attribute array fails at its length,
        // and a null text or attribute element is appended as "null".
        if (label == null) {
            throw new NullPointerException("label connot be null");
        }
        // 128 is only an initial capacity; the builder grows for longer output.
        StringBuilder string = new StringBuilder(128);
        string.append('<').append(label);
        for (int i = 0;i<attribute.length;i++) {
            string.append(' ').append(attribute[i]);
        }
        string.append('>').append(text);
        return string.toString();
    }

    public static StringBuilder creatXML(StringBuilder string,String label,String text,String ...attribute) {
       // The check runs before the first append, so a null label leaves the caller's builder
       // unchanged.
       if (label == null) {
           throw new NullPointerException("label connot be null");
       }
       string.append('<').append(label);
       for (int i = 0;i<attribute.length;i++) {
           string.append(' ').append(attribute[i]);
       }
       string.append('>').append(text);
       return string;
    }

    public static void main(String []strs) {
        StringBuilder sb = new StringBuilder();
    }

    /**
     * Private constructor: the class is only a set of static helpers.
     */
    private FontXML() {
    }
}
