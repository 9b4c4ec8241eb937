/*
 * Push business-type codes as string constants, matched against handler keys; EPushManager
 * converts the payload's int bizType with String.valueOf, so bizType 900 becomes "900", equal to
 * TYPE_HOMEWORK_900.
 */
package com.pingan.education.push.model;

/**
 * <p>
 * 消息类型
 * h5游戏则根据自己确定
 */

public class MsgTypes {
    /**
     * String.valueOf yields "0" also when the payload omits bizType, because Gson leaves an absent
     * int field at 0.
     */
    public static final String TYPE_UNKNOWN = "0";                 //未知消息

    public static final String TYPE_PRECLASS_PREVIEW = "300";         //课前预习
    /**
     * 3：课后作业布置 4：课后作业批阅
     */

    public static final String TYPE_AFTERCLASS_HOMEWORK = "3";     //课后作业布置

    /**
     * Values must stay distinct: PushCallvackManager keys handlers by type, so two handlers on one
     * value replace each other.
     */
    public static final String TYPE_HOMEWORK_6 = "6";     //  训练推送 ,自主学习


    public static final String TYPE_HOMEWORK_7 = "7";     //  训练推送 ,压轴练习

    public static final String TYPE_HOMEWORK_NEW = "5";    //作业系统

    public static final String TYPE_HOMEWORK_REPORT = "4";

    // 月测的消息
    public static final String TYPE_HOMEWORK_900 = "900";


    // 模考的消息
    public static final String TYPE_HOMEWORK_901 = "901";

    // 预约直播课
    // 分享直播回放
    public static final String TYPE_HOMEWORK_902 = "902";

    // 预约微课推送
    public static final String TYPE_HOMEWORK_903 = "903";

    // 奖励减少
    public static final String TYPE_PATRIARCH_905 = "905";

    // 未签到提醒
    public static final String TYPE_PATRIARCH_906 = "906";

    // 请假
    public static final String TYPE_PATRIARCH_907 = "907";

    // 请假审批
    public static final String TYPE_PATRIARCH_908 = "908";

    // 完成推送
    public static final String TYPE_PATRIARCH_909 = "909";


    public static final String TYPE_H5_GAME = "600";               //h5游戏

}
