package com.fenrenix.push.net;

/**
 * One form field of an SDK request; a name may repeat in a request.
 */
public class HttpParam {
    private final String name;
    private final String value;

    public HttpParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
