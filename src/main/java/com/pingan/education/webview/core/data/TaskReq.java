/*
 * Gson-built envelope of a page request. It carries the handler name, the ids that BaseTask sends
 * success and failure replies to, and the typed data object.
 */
package com.pingan.education.webview.core.data;

public class TaskReq<Data extends ParamsIn> {
    private String handlerName;
    private String successCallbackId;
    private String failCallbackId;
    /**
     * Null when the JSON has no data key, and BaseTask then fails while reading the callback name.
     */
    private Data data;
    public String getSuccessCallbackId() {
        return successCallbackId;
    }

    public void setSuccessCallbackId(String successCallbackId) {
        this.successCallbackId = successCallbackId;
    }

    public String getFailCallbackId() {
        return failCallbackId;
    }

    public void setFailCallbackId(String failCallbackId) {
        this.failCallbackId = failCallbackId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
