/*
 * Carries the values of a classroom pairing code: the Wi-Fi name and password, and the host and
 * port of the message broker and of the center server. Every value, ports included, is held as a
 * String exactly as given, so any conversion to a number happens where it is used. The no-argument
 * constructor and setters allow the fields to be filled one by one.
 */
package com.pingan.education.classroom.base.data.entity;

/**
 * The classroom PC's pairing code (its QR content, JSON): the classroom Wi-Fi, the MQTT broker and the
 * center server that takes file uploads.
 */
public class WifiEntity {
    private String ssid;
    private String pswd;
    private String brokerIp;
    private String brokerPort;
    private String centerServerIp;
    private String centerServerPort;

    public WifiEntity() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPswd() {
        return pswd;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public String getBrokerIp() {
        return brokerIp;
    }

    public void setBrokerIp(String brokerIp) {
        this.brokerIp = brokerIp;
    }

    public String getBrokerPort() {
        return brokerPort;
    }

    public void setBrokerPort(String brokerPort) {
        this.brokerPort = brokerPort;
    }

    public String getCenterServerIp() {
        return centerServerIp;
    }

    public void setCenterServerIp(String centerServerIp) {
        this.centerServerIp = centerServerIp;
    }

    public String getCenterServerPort() {
        return centerServerPort;
    }

    public void setCenterServerPort(String centerServerPort) {
        this.centerServerPort = centerServerPort;
    }

}
