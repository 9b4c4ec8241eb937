/*
 * Adds a typed body to Resp, read only through getBody.
 */
package com.pingan.education.core.http.api;

public class GenericResp<BusinessEntity> extends Resp {

    private BusinessEntity body;

    public BusinessEntity getBody() {
        return body;
    }

}
