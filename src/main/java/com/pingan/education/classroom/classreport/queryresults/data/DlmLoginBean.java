/*
 * Holds the login reply body: the session id that QueryResultPresenter turns into a cookie, and
 * the results path it appends to the proxy host.
 */
package com.pingan.education.classroom.classreport.queryresults.data;

public class DlmLoginBean {
    private String resultsUrl;
    private String sessionId;

    public String getResultsUrl() {
        return resultsUrl;
    }

    public void setResultsUrl(String resultsUrl) {
        this.resultsUrl = resultsUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
