/*
 * Holds, as string constants, the tag names and the style and resource attribute names for label
 * markup; the private constructor prevents instances.
 */
package com.cyvolia.kvm.engine.part;

final class FontLabel {
	public static final String 
			LABEL_PNG = "png", LABEL_BR = "br", LABEL_FONT = "font", LABEL_ANI = "ani",LABEL_CELL="cell",

			// 样式定义标签
			ATT_FONT_fcolor = "fcolor", ATT_FONT_fsize = "fsize", ATT_FONT_bcolor = "bcolor", ATT_FONT_alpha = "alpha", ATT_FONT_line = "line", 
			VALUE_default = "default", ATT_width = "width", ATT_height = "height", ATT_FONT_border = "border",

			// 资源标签
			ATT_id = "id",			
			Png_cIndex = "cindex", 
			ATT_FONT_born = "born", 
			ATT_userdate = "userdate", ATT_itemID = "itemID",ATT_playerName = "playerName",ATT_roleID = "roleID",ATT_templetID = "templetID";

	private FontLabel() {
	}
}
