/*
 * Sends one analytics event per parent-app tap by passing a fixed event group and a fixed label to
 * SEUtils.onEvent. The group is always the first three characters of the event code (J01 home, J02
 * study status and score boosting, J03 news, J05 profile and settings, J06 homework and preview).
 * The label joins the event code, the screen and the element with hyphens. Methods take no
 * arguments, return nothing and share no state, so callers may invoke them in any order and as
 * often as the tap happens.
 */
package com.pingan.education.parent;

import com.pingan.education.core.utils.SEUtils;

/**
 * Every method is static and stateless. Adding an event means copying one method and keeping its
 * group equal to the first three characters of the new code.
 */
public final class SE_Parent {


    /**
     * j01 首页相关事件上报
     */
    //点击首页banner
    public static void reportJ01001() {
        // A sub-event extends its parent's code with more digits but keeps the parent's group. For
        // example, J01008 becomes J0100801 and still reports under J01.
        SEUtils.onEvent("J01", "J01001-首页-banner");
    }

    //点击预习入口
    public static void reportJ01002() {
        SEUtils.onEvent("J01", "J01002-首页-预习入口");
    }

    //点击作业入口
    public static void reportJ01003() {
        SEUtils.onEvent("J01", "J01003-首页-作业入口");
    }

    //点击拯救失分点
    public static void reportJ01004() {
        SEUtils.onEvent("J01", "J01004-首页-拯救失分点");
    }

    //点击作业报告区域
    public static void reportJ01005() {
        SEUtils.onEvent("J01", "J01005-首页-作业报告区域");
    }

    //点击预习报告区域
    public static void reportJ01006() {
        SEUtils.onEvent("J01", "J01006-首页-预习报告区域");
    }

    //点精选话题
    public static void reportJ01007() {
        SEUtils.onEvent("J01", "J01007-首页-精选话题");
    }

    //切换孩子
    public static void reportJ01008() {
        SEUtils.onEvent("J01", "J01008-首页-切换孩子");
    }

    //切换孩子-添加小孩
    public static void reportJ0100801() {
        // This is the sub-event of J01008; its label repeats the parent path 首页-切换孩子 before the
        // added element.
        SEUtils.onEvent("J01", "J0100801-首页-切换孩子-添加小孩");
    }

    /**
     * j02 学情 相关事件上报
     */
    //学情tab
    public static void reportJ02001() {
        SEUtils.onEvent("J02", "J02001-学情-tab");
    }

    //学情-切换日期
    public static void reportJ02002() {
        SEUtils.onEvent("J02", "J02002-学情-切换日期");
    }

    //学情-拯救失分点
    public static void reportJ02003() {
        SEUtils.onEvent("J02", "J02003-学情-拯救失分点");
    }

    //提分
    //点击日期区域
    public static void reportJ02004() {
        // From J02004 to J02008 the labels name the 提分 screen, but the events still report under
        // group J02, because the group follows the code prefix and not the screen name.
        SEUtils.onEvent("J02", "J02004-提分-日期区域");
    }

    //点击错题整理区域
    public static void reportJ02005() {
        SEUtils.onEvent("J02", "J02005-提分-错题整理区域");
    }

    //错题本
    public static void reportJ02006() {
        SEUtils.onEvent("J02", "J02006-提分-错题本");
    }

    //错题本-错题导出
    public static void reportJ02006001() {
        // Wrong-question-book sub-events add three digits instead of two, so J02006 becomes
        // J02006001 and J02006002. Both remain under group J02.
        SEUtils.onEvent("J02", "J02006001-错题本-错题导出");
    }

    //错题本-导出按钮
    public static void reportJ02006002() {
        SEUtils.onEvent("J02", "J02006002-错题本-导出按钮");
    }

    //点击自主练习区域
    public static void reportJ02007() {
        SEUtils.onEvent("J02", "J02007-提分-自主练习区域");
    }

    //点击自主练习提醒TA
    public static void reportJ02008() {
        SEUtils.onEvent("J02", "J02008-提分-自主练习提醒TA");
    }

    /**
     * j03 快报 相关事件上报
     */
    //查看详情
    public static void reportJ03001() {
        SEUtils.onEvent("J03", "J03001-快报-查看详情");
    }

    //送花
    public static void reportJ03002() {
        SEUtils.onEvent("J03", "J03002-快报-送花");
    }

    //疑惑
    public static void reportJ03003() {
        SEUtils.onEvent("J03", "J03003-快报-疑惑");
    }

    /**
     * j05 我 相关事件上报
     */
    //查看家长个人信息
    public static void reportJ05001() {
        SEUtils.onEvent("J05", "J05001-我-查看家长个人信息");
    }

    //孩子信息
    public static void reportJ05002() {
        SEUtils.onEvent("J05", "J05002-我-孩子信息");
    }

    //设置
    public static void reportJ05003() {
        SEUtils.onEvent("J05", "J05003-我-设置");
    }

    //帮助反馈
    public static void reportJ05004() {
        SEUtils.onEvent("J05", "J05004-我-帮助反馈");
    }

    //关于我们
    public static void reportJ05005() {
        SEUtils.onEvent("J05", "J05005-我-关于我们");
    }

    //家长信息-头像
    public static void reportJ0500101() {
        SEUtils.onEvent("J05", "J0500101-家长信息-头像");
    }

    //家长信息-昵称
    public static void reportJ0500102() {
        SEUtils.onEvent("J05", "J0500102-家长信息-昵称");
    }

    //家长信息-性别
    public static void reportJ0500103() {
        // The label ends in 性别区域, not the 性别 of the comment above. Analytics receive exactly this
        // label string.
        SEUtils.onEvent("J05", "J0500103-家长信息-性别区域");
    }

    //家长信息-出生年月
    public static void reportJ0500104() {
        SEUtils.onEvent("J05", "J0500104-家长信息-出生年月");
    }

    //家长信息-现居地址
    public static void reportJ0500105() {
        SEUtils.onEvent("J05", "J0500105-家长信息-现居地址");
    }

    //家长信息-个人介绍
    public static void reportJ0500106() {
        SEUtils.onEvent("J05", "J0500106-家长信息-个人介绍");
    }

    //孩子信息-添加
    public static void reportJ0500201() {
        SEUtils.onEvent("J05", "J0500201-孩子信息-添加");
    }

    //查看孩子详情
    public static void reportJ0500202() {
        SEUtils.onEvent("J05", "J0500202-孩子信息-查看孩子详情");
    }

    //学生证-小目标
    public static void reportJ0500203() {
        // The J05002xx codes cover both the child-info list and the student card screen; the
        // label's second segment names the screen actually reported.
        SEUtils.onEvent("J05", "J0500203-学生证-小目标");
    }

    //学生证-孩子头像
    public static void reportJ0500204() {
        SEUtils.onEvent("J05", "J0500204-学生证-孩子头像");
    }

    //学生证-删除孩子
    public static void reportJ0500205() {
        SEUtils.onEvent("J05", "J0500205-学生证-删除孩子信息");
    }

    //设置-更换手机
    public static void reportJ0500301() {
        SEUtils.onEvent("J05", "J0500301-设置-更换手机");
    }

    //设置-清除缓存
    public static void reportJ0500302() {
        SEUtils.onEvent("J05", "J0500302-设置-清除缓存");
    }

    //帮助反馈-问卷调查
    public static void reportJ0500401() {
        SEUtils.onEvent("J05", "J0500401-帮助反馈-问卷调查");
    }

    //帮助反馈-使用建议
    public static void reportJ0500402() {
        SEUtils.onEvent("J05", "J0500402-帮助反馈-使用建议");
    }

    //使用建议-提交
    public static void reportJ050040301() {
        // The code carries two extra digit pairs, and the label names the 使用建议 screen. It is still
        // reported under group J05.
        SEUtils.onEvent("J05", "J050040301-使用建议-提交");
    }

    //关于我们-去评分
    public static void reportJ0500501() {
        SEUtils.onEvent("J05", "J0500501-关于我们-去评分");
    }

    //关于我们版本号
    public static void reportJ0500502() {
        SEUtils.onEvent("J05", "J0500502-关于我们-版本号");
    }

    /**
     * j06  作业、预习相关数据上报
     */
    //作业-状态筛选
    public static void reportJ06001() {
        // J06 holds both homework and preview events. The four homework filter options are
        // sub-events J0600101 to J0600104 of this status filter.
        SEUtils.onEvent("J06", "J06001-作业-状态筛选");
    }

    //作业-筛选-新作业
    public static void reportJ0600101() {
        SEUtils.onEvent("J06", "J0600101-作业-筛选-新作业");
    }

    //作业-筛选-待补做
    public static void reportJ0600102() {
        SEUtils.onEvent("J06", "J0600102-作业-筛选-待补做");
    }

    //作业-筛选-已提交
    public static void reportJ0600103() {
        SEUtils.onEvent("J06", "J0600103-作业-筛选-已提交");
    }

    //作业-筛选-已批阅
    public static void reportJ0600104() {
        SEUtils.onEvent("J06", "J0600104-作业-筛选-已批阅");
    }

    //未答详情
    public static void reportJ06002() {
        SEUtils.onEvent("J06", "J06002-作业-未答详情");
    }

    //提醒TA
    public static void reportJ06003() {
        SEUtils.onEvent("J06", "J06003-作业-提醒TA");
    }

    //答题录入
    public static void reportJ06004() {
        SEUtils.onEvent("J06", "J06004-作业-答题录入");
    }

    //已答题详情
    public static void reportJ06005() {
        SEUtils.onEvent("J06", "J06005-作业-已答题详情");
    }

    //作业报告
    public static void reportJ06006() {
        SEUtils.onEvent("J06", "J06006-作业-作业报告");
    }

    //预习-状态筛选
    public static void reportJ06007() {
        // The preview filter options below use sequential top-level codes J06008 to J06010, not
        // sub-codes of J06007.
        SEUtils.onEvent("J06", "J06007-预习-状态筛选");
    }

    //课前预习
    public static void reportJ06008() {
        SEUtils.onEvent("J06", "J06008-预习-课前预习");
    }

    //逾期预习
    public static void reportJ06009() {
        SEUtils.onEvent("J06", "J06009-预习-逾期预习");
    }

    //全部预习
    public static void reportJ06010() {
        SEUtils.onEvent("J06", "J06010-预习-全部预习");
    }
}
