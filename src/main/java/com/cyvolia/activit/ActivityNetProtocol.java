/*
 * Short codes 10000–10003 for activity messages; CM_ACTIVITY_ASK_START and SM_ACTIVITY_ASK_RESULT
 * both equal 10000.
 */
package com.cyvolia.activit;

public class ActivityNetProtocol {
    public static final short CM_ACTIVITY_ASK = 10002;
    public static final short CM_ACTIVITY_ASK_START = 10000;
    public static final short SM_ACTIVITY_ASK_RESULT = 10000;
    public static final short SM_ACTIVITY_ASK_TI = 10001;
    public static final short SM_PUSH_QUESTION_ACTIVITY_STATE = 10003;
}
