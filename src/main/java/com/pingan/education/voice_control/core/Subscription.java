/*
 * Bundles a subscriber object with one interface method, that interface, and the CmdKey of each
 * method parameter. CmdHandler uses these to build arguments and invoke the method on the object.
 */
package com.pingan.education.voice_control.core;

import java.lang.reflect.Method;

class Subscription {

    private Object obj;
    private Method method;
    private Class<?> clazz;
    private CmdKey[] parameterAnnotations;

    Subscription(Object obj, Method method, Class clazz, CmdKey[] parameterAnnotations) {
        this.obj = obj;
        this.method = method;
        this.clazz = clazz;
        this.parameterAnnotations = parameterAnnotations;
    }

    Object getObject() {
        return obj;
    }

    Method getMethod() {
        return method;
    }

    Class<?> getClazz() {
        return clazz;
    }

    CmdKey[] getParameterAnnotations() {
        return parameterAnnotations;
    }

}
