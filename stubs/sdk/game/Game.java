/*
 * Stand-in for the channel SDK's game.Game (the SDK's jar can't be had here): the settings that
 * the game hands the SDK. Nothing reads them in this stand-in.
 */
package game;

public class Game {
	public static String test;
	public static String gid;
	public static String packageName;
	public static String mainActivityName;
	public static String intentStr;
	public static String customBroadcastPermisssion;
}
