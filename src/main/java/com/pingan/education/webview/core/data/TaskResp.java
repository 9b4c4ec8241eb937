/*
 * Reply envelope that Gson serializes for the page, pairing a callback id with a payload.
 */
package com.pingan.education.webview.core.data;

public class TaskResp<Data extends ParamsOut> {
   protected String responseId;
   protected int state;
   private Data responseData;
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;


    public TaskResp(String responseId, Data responseData) {
        this.responseId = responseId;
        this.responseData = responseData;
        // The state is taken from the payload type: a FailureResp gives 1, and anything else,
        // including null, gives 0.
        this.state = responseData instanceof FailureResp ? FAILURE:SUCCESS;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
