/*
 * Collects the game's numeric codes as compile-time constants on one interface, so every class
 * that implements or references it shares the same attribute, item, equipment, stone, money, team,
 * color and shop identifiers. Most families are runs of byte codes bounded by a MIN/MAX pair, and
 * several families repeat one ordering (fighter, archer, wizard; seven colors; seven currencies),
 * so a code can be matched to its partner by position. No state or logic lives here.
 */
package com.cyvolia.protocol.item;

/**
 * Interface fields are implicitly public static final, so the explicit modifiers below change
 * nothing; implementing the interface brings every name into scope unqualified.
 */
public interface AllType {
	public final static byte ATT_FORCE_TYPE = 1;
	public final static byte ATT_SMART_TYPE = 2;
	public final static byte ATT_AGILE_TYPE = 3;
	public final static byte ATT_LIFE_TYPE = 4;
	public final static byte ATT_ANGER_TYPE = 5;
	public final static byte ATT_SPEED_TYPE = 6;
	public final static byte ATT_CRIT_TYPE = 11;
	/**
	 * Codes 7–10 are declared out of numeric order, but together with 1–6 they fill 1–10 with no
	 * gap, the same span as LONG_ATTRIBUTE_MIN/MAX.
	 */
	public final static byte ATT_PHY_DEF = 9;
	public final static byte ATT_MAGIC_DEF = 10;
	public final static byte ATT_MAGIC_ACT = 8;
	public final static byte ATT_PHY_ACT = 7;
	public final static byte ATT_UPRISING_TYPE = 12;
	public final static byte ATT_BLOCK_TYPE = 13;
	public final static byte ATT_WRECK_TYPE = 14;
	public final static byte ATT_HIT_TYPE = 15;
	public final static byte ATT_HIDE_TYPE = 16;
	public final static byte ATT_JOINTATTACK_TYPE = 17;
	public final static byte ATT_AVOID_DAMANGER_TYPE = 18;
	public final static byte ATT_DAMANGER_TYPE = 19;
	public final static byte ATT_ATK_TYPE = 20;
	/**
	 * This 11–20 bound covers ATT_CRIT_TYPE through ATT_ATK_TYPE and equals
	 * SHORT_ATTRIBUTE_MIN/MAX.
	 */
	public final static byte ATT_TYPE_MIN = 11;
	public final static byte ATT_TYPE_MAX = 20;
	/**
	 * The 1–30 bound leaves room above the ten codes 1–10 declared here.
	 */
	public final static byte C_MAX = 30;
	public final static byte C_MIN = 1;
	public final static byte C_BATTLE = 1;
	public final static byte C_EXCHANGE_SILVER = 3;
	public final static byte C_BUY_TOKEN=2;
	public final static byte C_LOOP_MISSION=4;
	public final static byte C_ITEM_STRONG=5;
	public final static byte C_STONE_ENCHASE=6;
	public final static byte C_CULTIVCATE=7;
	public final static byte C_SLISTS=8;
	public final static byte C_DRINK=9;
	public final static byte C_BLESING=10;
	/**
	 * The 61–90 span covers the whole material range 61–80 plus the first ten general codes 81–90,
	 * so a value in it can belong to either family.
	 */
	public final static byte D_MIN=61;
	public final static byte D_MAX=90;
	public final static byte MATERIAL_TYPE_MIN=61;
	public final static byte MATERIAL_TYPE_MAX=80;
	public final static byte GENERAL_TYPE_MAX=100;
	
		public final static byte GENERAL_TYPE_MIN=81;
		
		/**
		 * Each value is a 24-bit RGB triple, in the same order as the COLOR_TYPE_* indexes 0–6
		 * below; for example COLOR_TYPE_PURPLE 2 pairs with 0x8021b3.
		 */
		public static final int COLOR_TYPE_GREEN_VALUE=0x32b83b;	
		public static final int COLOR_TYPE_BLUE_VALUE=0x26a7c6;	
		public static final int COLOR_TYPE_PURPLE_VALUE=0x8021b3;	
		public static final int COLOR_TYPE_GOLD_VALUE=0xf5ed0c; 
		public static final int COLOR_TYPE_PINK_VALUE=0xf561db;
		public static final int COLOR_TYPE_WHITE_VALUE=0xffffff;
		public static final int COLOR_TYPE_GRAY_VALUE=0x6d7270;

		/**
		 * Codes 21–25 sit just past ATT_TYPE_MAX 20, so they fall in neither the long nor the
		 * short attribute range.
		 */
		public static final byte DEF_ADD_RATE=22;	
		public static final byte DEF_ADD_ADDATION=23; 
		public static final byte ATK_ADD_ADDATION=21;
		public static final byte TOUGHNESS_ADDATION=24;	
		
		public static final byte CRIT_DAMAGE_RATE=25;
		
		/**
		 * These run 81–83 in the same order as JOB_GENERAL_* 1–3, so job = type − 80; for example
		 * 82 − 80 = 2, the archer job.
		 */
		public static final byte GENERAL_FIGHTER_TYPE=81;
		public static final byte GENERAL_ARCHER_TYPE=82;
		public static final byte GENERAL_WIZARD_TYPE=83;
		
		public static final byte COLOR_TYPE_GREEN=0;	
		public static final byte COLOR_TYPE_BLUE=1;	
		public static final byte COLOR_TYPE_PURPLE=2;	
		public static final byte COLOR_TYPE_GOLD=3; 	
		public static final byte COLOR_TYPE_PINK=4;	
		public static final byte COLOR_TYPE_WHITE=5;
		public static final byte COLOR_TYPE_GRAY=6;
		/**
		 * The 21–40 range contains the card, box, strap, armor, speaker and gift codes 21–33
		 * declared further down.
		 */
		public static final byte ITEM_TYPE_MIN=21;
		public static final byte ITEM_TYPE_MAX=40;
		
		/**
		 * Each flag is a distinct power of two (1, 2, 4, 8, 16, 32), so several can be OR-ed into
		 * one byte and each tested with AND without colliding.
		 */
		public static final byte ITEM_CAN_DIRECT_USE=1;
		public static final byte ITEM_CAN_SINGLE_USE=2;
		public static final byte ITEM_IS_SWITCH_FACE=4;
		public static final byte ITEM_CAN_USE_GENERAL=8;
		public static final byte ITEM_CAN_UPGRADE=32;
		public static final byte ITEM_USED_CLOSEINFO=16;
		public static final byte MAIN_GENERAL_TYPE=1;
		public static final byte ASSISTANT_GENERAL_TYPE=2;
		
		/**
		 * NON_EQUIP_GENERAL and NULL_GENERAL_TYPE both equal 0, so a comparison by value cannot
		 * tell them apart.
		 */
		public static final byte EQUIP_GENERAL=1;
		public static final byte NON_EQUIP_GENERAL=0;
		public static final byte NULL_GENERAL_TYPE=0;

		/**
		 * The three team types 1–3 match BATTLE_TEAM_SIZE; ALL_TEAM_TYPE 4 lies outside that
		 * count.
		 */
		public static final byte FRONT_TEAM_TYPE=1;
		public static final byte MIDDLE_TEAM_TYPE=2;
		public static final byte BACK_TEAM_TYPE=3;
		
		public static final byte ALL_TEAM_TYPE=4;
		public static final byte BATTLE_TEAM_SIZE=3;
		/**
		 * The display names follow the same front, middle, back order as the team types 1–3.
		 */
		public static final String FRONT_TEAM_NAME="前军";
		public static final String MIDDLE_TEAM_NAME="中军";
		public static final String BACK_TEAM_NAME="后军";

    	/**
    	 * Currency codes 1–7 pair one-to-one, in order, with the *_NAME strings below.
    	 */
    	public static final byte MONEY_SILVER=1;
    	public static final byte MONEY_GIFT_CERTIFICATE=2;
    	public static final byte MONEY_GOLD=3;
    	public static final byte MONEY_BLUE_SOUL=4;
    	public static final byte MONEY_PURPLE_SOUL=5;
    	public static final byte MONEY_GOLD_SOUL=6;
    	public static final byte MONEY_PVP_SCORE=7;
    	
    	public static final String MONEY_SILVER_NAME="银币";
    	public static final String MONEY_GIFT_CERTIFICATE_NAME="礼券";
    	public static final String MONEY_GOLD_NAME="金币";
    	public static final String MONEY_BLUE_SOUL_NAME="蓝酒魂";
    	public static final String MONEY_PURPLE_SOUL_NAME="紫酒魂";
    	public static final String MONEY_GOLD_SOUL_NAME="金酒魂";
    	public static final String MONEY_PVP_SCORE_NAME="积分";

    	/**
    	 * The 5–7 range is exactly the magic weapon, bow and sword equipment codes.
    	 */
    	public static final byte WEAPON_TYPE_MIN=5;
    	public static final byte WEAPON_TYPE_MAX=7;
    	public static final byte MAIN_WEAPON_TYPE=0;
    	public static final byte JOB_GENERAL_FIGHTER=1;
    	public static final byte JOB_GENERAL_ARCHER=2;
    	public static final byte JOB_GENERAL_WIZARD=3;
    	public static final String JOB_GENERAL_FIGHTER_NAME="战士";          
    	public static final String JOB_GENERAL_ARCHER_NAME="弓箭手";          
    	public static final String JOB_GENERAL_WIZARD_NAME="炼金术士";
    	/**
    	 * The 24–26 range is exactly ITEM_P, ITEM_M and ITEM_X treasure box types;
    	 * STONE_TREASURE_BOX_TYPE 32 lies outside it.
    	 */
    	public static final byte TREASURE_BOX_TYPE_MIN=24;
    	public static final byte TREASURE_BOX_TYPE_MAX=26;
    	public static final byte PositionType_FightPower=4;
    	public static final byte PositionType_Popularity=5;
    	public static final byte Ranking_Riches_Type = 2;
    	
		public final static byte UPGRATE_PRIMARY_POTENTIAL=1;
		public final static byte UPGRATE_MIDDLE_POTENTIAL=2;
		public final static byte UPGRATE_SENIOR_POTENTIAL=3;
		public final static byte UPGRATE_SUPER_POTENTIAL=4;
		public final static byte WANT_TO_UPGRATE_TYPE=1;
		public final static byte WANT_TO_MONEY_TYPE=2;
		public final static byte WANT_TO_STRONG_TYPE=3;
		public final static byte WANT_TO_EQUIP_TYPE=4;
		/**
		 * These indexes are zero-based, unlike the one-based team types.
		 */
		public final static byte UP_INDEX=0;
		public final static byte MIDDLE_INDEX=1;
		public final static byte DOWN_INDEX=2;
		
		public final static byte EQUIPMENT_TYPE_MIN=1;
		public final static byte EQUIPMENT_TYPE_MAX=20;
		public final static byte EQUIPMENT_HELMET_TYPE=1;
		public final static byte EQUIPMENT_ARMOR_TYPE=2;
		public final static byte EQUIPMENT_BELT_TYPE=3;
		public final static byte EQUIPMENT_SHOE_TYPE=4;
		public final static byte EQUIPMENT_MAGIC_WEPON_TYPE=5;
		public final static byte EQUIPMENT_BOW_TYPE=6;
		public final static byte EQUIPMENT_SWORD_TYPE=7;
		
		
		/**
		 * Stones 41–45 equal ATT_*_TYPE 1–5 plus 40; the offset stops holding at crit, where
		 * ATT_CRIT_TYPE is 11 but STONE_CRIT_TYPE is 46.
		 */
		public final static byte STONE_TYPE_MIN=41;
		public final static byte STONE_TYPE_MAX=60;
		public final static byte STONE_FORCE_TYPE=41;
		public final static byte STONE_SMART_TYPE=42;
		public final static byte STONE_AGILE_TYPE=43;
		public final static byte STONE_LIFE_TYPE =44;
		public final static byte STONE_ANGER_TYPE=45;
		public final static byte STONE_CRIT_TYPE=46;
		public final static byte STONE_BLOCK_TYPE=48;
		public final static byte STONE_WRECK_TYPE=49;
		
		public final static byte STONE_HIT_TYPE=50;
		public final static byte STONE_HIDE_TYPE=51;
		public final static byte STONE_TOUGHNESS_TYPE=52;
		/**
		 * Uprising, declared last, fills the gap at 47, so stone codes 41–52 are contiguous.
		 */
		public final static byte STONE_UPRISING_TYPE=47;
		
		
		public static final byte POPULARITY_TYPE=29;
		
		/**
		 * The 31–60 span overlaps the whole stone range 41–60 and includes BIG_SPEAKER_TYPE 31, so
		 * a range check alone cannot separate these families.
		 */
		public final static byte A_MIN=31;
		public final static byte A_MAX=60;
		/**
		 * The two status sets use 0 differently: D_DONE_RECEIVE is 0 while P_CAN_RECEIVE is 0, so
		 * a status must be read with its own set.
		 */
		public final static byte D_NORMOL_RECEIVE=1;
		public final static byte D_NON_RECEIVE=-1;
		public final static byte D_DONE_RECEIVE=0;
		public final static byte P_CAN_RECEIVE=0;
		public final static byte P_HAS_RECEIVED=1;
		public final static byte P_NON_RECEIVE=-1;
		/**
		 * Shop template ids use 1–4 while pack ids use 10001–10006; these are int because they
		 * exceed the byte range.
		 */
		public final static int STONE_SHOP_TEMPLATE_ID=1;
		public final static int PACK_ITEM_TEMPLATE_ID=10002;
		public final static int PACK_STONE_TEMPLATE_ID=10003;
		public final static int PACK_MATERIAL_TEMPLATE_ID=10004;
		public final static int PACK_GENERAL_TEMPLATE_ID=10005;
		public final static int PACK_EQUIP_WEAPON_TEMPLATE_ID=10006;
		public final static int PACK_EQUIPMENT_TEMPLATE_ID=10001;
		public final static int EQUIPMENT_SHOP_TEMPLATE_ID=3;
		public static final int EXCHANGE_SHOP_TEMPLATE_ID=2;
		public static final int GOLD_SHOP_TEMPLATE_ID=4;
		
		/**
		 * The CURT codes run 1–3 and reuse values from other families, so they only have meaning
		 * within their own field.
		 */
		public static final byte CURT_GENERAL_TYPE=1;
		
		public static final byte CURT_DIRECT_TYPE=2;
		
		public static final byte CURT_SKILL_TYPE=3;
		
		public static final byte STONE_TREASURE_BOX_TYPE=32;
		
		public static final byte ITEM_EXP_CARD_TYPE=21;
		
		public static final byte ITEM_MONEY_CARD_TYPE=22;
		
		public static final byte ITEM_VIP_CARD_TYPE=27;
		public static final byte TIMER_EXP_CARD_TYPE=28;

		public static final byte DIS_COOLING_TYPE=1;
		
		public static final byte DIS_COIN_TYPE=2;
		
		public static final byte DOUBLE_LEVEL_TYPE=3;
		
		/**
		 * Long attributes take 1–10 and short ones 11–20, the same split as the ATT_*_TYPE codes.
		 */
		public static final byte LONG_ATTRIBUTE_MIN=1;
		public static final byte LONG_ATTRIBUTE_MAX=10;
		
		public static final byte SHORT_ATTRIBUTE_MIN=11;
		public static final byte SHORT_ATTRIBUTE_MAX=20;
	
		public static final byte ITEM_X_TREASURE_BOX_TYPE=26;
		public static final byte ITEM_M_TREASURE_BOX_TYPE=25;
		public static final byte ITEM_P_TREASURE_BOX_TYPE=24;
		
		public static final byte ITEM_STRAP_TYPE=23;
		
		public static final byte BIG_SPEAKER_TYPE=31;
		public static final byte BODY_ARMOR_TYPE=30;
		
		/**
		 * Both are template ids held as int, not byte type codes.
		 */
		public static final int FLOWER_TEMPLATE_ID=60531;
		public static final int EGG_TEMPLATE_ID=60532;
		public static final byte NEW_YEAR_GIFT_TYPE=33;
	
}
