/*
 * Base for every task reply payload, holding a JSON object that starts empty.
 */
package com.pingan.education.webview.core.data;

import com.google.gson.JsonObject;

public class ParamsOut {
  public JsonObject paramsOut = new JsonObject();

  public ParamsOut() {
  }
  public ParamsOut(JsonObject jsonObject){
    this.paramsOut = jsonObject;
  }
}
