/*
 * Holds two host strings. FetchUserInfoTask fills them with the app host and the mini-exercise
 * host, and Gson writes both into its reply.
 */
package com.pingan.education.webview.core.data;

public class Host {
    private String common;
    private String boom;

    public Host(String common, String boom) {
        this.common = common;
        this.boom = boom;
    }
    public String getCommon() {
        return common;
    }
    public void setCommon(String common) {
        this.common = common;
    }
    public String getBoom() {
        return boom;
    }
    public void setBoom(String boom) {
        this.boom = boom;
    }
}
