/*
 * Base for request data; subclasses add fields that Gson fills from the request's data.
 */
package com.pingan.education.webview.core.data;

import com.google.gson.JsonObject;

public class ParamsIn {
  public JsonObject paramsIn = new JsonObject();
}
