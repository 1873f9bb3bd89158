/*
 * Plain holder for one function or mission entry: its kind, title, template id and starting side.
 */
package com.solnonia.mission;

public class FunctionModel {
    public static final byte TYPE_FUNCTION = 1;// 功能
    public static final byte TYPE_MISSION = 2;// 任务

    public static final byte RUNTYPE_CLIENT = 0;
    public static final byte RUNTYPE_SERVER = 1;
    public byte type = TYPE_FUNCTION;
    public String title;
    public int templateId;
    // 哪端启动任务或功能
    public byte runType;

}
