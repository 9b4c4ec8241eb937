package com.pingan.education.classroom.base.data.topic;

public class MQTTConfig {
    public static String SCHOOL_CENTER_HOST;
    public static void setHost(String ip,String port){
        MQTTConfig.SCHOOL_CENTER_HOST=String.format("http://%s:%s/ics", ip,port);
    }
}
