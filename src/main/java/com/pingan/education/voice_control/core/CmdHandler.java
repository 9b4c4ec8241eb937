/*
 * Turns a command string into a call on a registered subscriber. handle flattens the text into
 * key/value entries with FlatParser and asks the shared SubscriptionHolder for the best-matching
 * subscription. It then builds arguments from the entries named by each parameter's CmdKey and
 * invokes the method by reflection. A failed parse, an unmatched command or an unparsable number
 * all end in null.
 */
package com.pingan.education.voice_control.core;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class CmdHandler {

    private ICmdParser mCmdParser = new FlatParser();
    private SubscriptionHolder mSubscriptionHolder;

    CmdHandler() {
        mSubscriptionHolder = SubscriptionHolder.getHolder();
    }

    /**
     * Returns the subscriber method's return value, or null when nothing was parsed, nothing
     * matched or the call failed.
     */
    Object handle(String cmd) {
        Maps maps = mCmdParser.parse(cmd);
        Subscription subscription = mSubscriptionHolder.getSubscription(maps);
        return invokeSubscriber(maps, subscription);
    }

    private Object invokeSubscriber(Maps maps, Subscription subscription) {
        if (subscription == null || maps == null) {
            return null;
        }

        Object result = null;
        Method method = subscription.getMethod();
        Class[] paramTypes = method.getParameterTypes();
        Object obj = subscription.getObject();
        CmdKey[] paramAnnotations = subscription.getParameterAnnotations();
        Object[] args;
        try {
            // A non-numeric value for an int parameter stops here, so the subscriber is not called
            // at all.
            args = getArgs(maps, paramAnnotations, paramTypes);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        try {
            result = method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Builds one argument per parameter. A null annotation array, as for a method without
     * parameters, yields null, which Method.invoke accepts for such a method.
     */
    private Object[] getArgs(Maps maps, CmdKey[] paramAnnotations, Class[] paramTypes) {
        if (paramAnnotations == null || paramTypes == null) {
            return null;
        }

        int lenAnnt = paramAnnotations.length;

        Object[] args = new Object[lenAnnt];

        for (int index = 0; index < lenAnnt; index++) {
            // A parameter without a CmdKey receives null.
            if (paramAnnotations[index] == null) {
                args[index] = null;
                continue;
            }

            // An array parameter collects every entry with its key. For example, entries c=2 and
            // c=3 give {2, 3} for an int[] parameter, while String[] and other array types get the
            // raw strings.
            if (paramTypes[index].isArray()) {
                String[] values = maps.getArray(paramAnnotations[index].key());
                String paramTypeName = paramTypes[index].getSimpleName();
                if (values != null && "int[]".equalsIgnoreCase(paramTypeName)) {
                    int[] iArgs = new int[values.length];
                    for (int i = 0; i < values.length; i++) {
                        iArgs[i] = Integer.valueOf(values[i]);
                    }
                    args[index] = iArgs;
                } else if (values != null && "Integer[]".equalsIgnoreCase(paramTypeName)) {
                    Integer[] iArgs = new Integer[values.length];
                    for (int i = 0; i < values.length; i++) {
                        iArgs[i] = Integer.valueOf(values[i]);
                    }
                    args[index] = iArgs;
                } else {
                    args[index] = values;
                }
            } else {
                String value = maps.get(paramAnnotations[index].key());

                String paramTypeName = paramTypes[index].getSimpleName();
                // Types are compared by simple name, so both int and Integer are converted. A
                // missing or empty value becomes -1 instead of failing.
                if ("int".equalsIgnoreCase(paramTypeName) || "Integer".equalsIgnoreCase(paramTypeName)) {
                    if (TextUtils.isEmpty(value)) {
                        args[index] = -1;
                    } else {
                        args[index] = Integer.valueOf(value);
                    }
                } else {
                    args[index] = value;
                }
            }
        }

        return args;
    }
}
