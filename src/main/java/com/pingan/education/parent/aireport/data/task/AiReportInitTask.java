/*
 * Defines the long-connection "initPage" web-view task. Its request carries no fields of its own.
 * Its response carries a parent id, a child id and an integer role, and both types are bound as
 * the BaseTask type parameters.
 */
package com.pingan.education.parent.aireport.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "initPage",isLongConnection = true)
public class AiReportInitTask extends BaseTask<TaskReq<AiReportInitTask.Req>, AiReportInitTask.Resp> {
  public AiReportInitTask(String message, EWebView eWebView) {
    super(message, eWebView);
  }

  public static class Req extends ParamsIn {

  }

  public static class Resp extends ParamsOut {

    private String parentId;
    private String childId;
    private int role;

    /**
     * The response holds only the three values supplied here and exposes no getters or setters.
     */
    public Resp(String parentId, String childId, int role) {
      this.parentId = parentId;
      this.childId = childId;
      this.role = role;
    }
  }
}
