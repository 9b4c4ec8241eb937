package com.pingan.education.push;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

/**
 * Description: 消息api
 * 定义公共接口， 服务Provider名称为：/${moduleName}/{serviceName}
 */
@ModuleApi
public interface MessageApi extends AppEventListener {
    /**
     * Route path of this service provider, in the /module/service form.
     */
    String PUSH_MESSAGE = "/push/message";

    //推送未知消息
    int MSG_TYPE_UNKNOWN = 0;

    //推送更新
    int MSG_TYPE_UPDATE = 999;

    //课后作业反馈消息
    int MSG_TYPE_AFTERHOMEWORK = 2;
    //课后作业消息
    int MSG_TYPE_AFTERCLASS_HOMEWORK = 3;
    //课后作业批改消息
    int MSG_TYPE_HOMEWORK_REVIEW = 4;

    //历史作业反馈类消息
    int TYPE_HOMEWORK_900 = 900;    //开始作业
    int TYPE_HOMEWORK_901 = 901;    //结束作业
    int TYPE_HOMEWORK_902 = 902;    //暂停作业
    int TYPE_HOMEWORK_903 = 903;    //继续作业

    //布置作业通知
    int MSG_TYPE_HOMEWORK = 5;
    //重做作业消息的消息类型
    int MSG_TYPE_HOMEWORK_REVISING = 6;
    //催作业类消息
    int MSG_TYPE_HOMEWORK_EXPEDITING = 7;

    //点评列表推送
    int MSG_TYPE_CLASS_REVIEW = 600;
    //回复通知
    int MSG_TYPE_NEW_REPLY = 601;
    //点评通知
    int MSG_TYPE_NEW_EXPRESS = 600;
    //课前预习消息
    int MSG_TYPE_PRECLASS_PREVIEW= 369;
    //课前预习消息
    int MSG_TYPE_PREVIEW = 300;
    //点评通知已阅
    int MSG_TYPE_NOTIFY_READ_EXPRESS = 602;
}
