/*
 * Keeps the process-wide registry that maps Match patterns to subscriptions, shared through
 * getHolder by VoiceController and CmdHandler. subscribe reads annotations from the interfaces a
 * callback's class implements. getSubscription later picks the pattern that best fits a parsed
 * command.
 */
package com.pingan.education.voice_control.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SubscriptionHolder {
    private Map<Maps, Subscription> mMatchSubscriptions;

    private SubscriptionHolder() {
        mMatchSubscriptions = new HashMap<>();
    }

    static SubscriptionHolder getHolder() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only the interfaces the class itself lists are scanned. Only methods with exactly one
     * annotation are considered, and that annotation must be Match for the method to be
     * registered.
     */
    void subscribe(Object obj) {
        Class[] clazzes = obj.getClass().getInterfaces();

        for (Class<?> clazz : clazzes) {
            Method[] methods = clazz.getDeclaredMethods();

            for (Method method : methods) {
                Annotation[] annotations = method.getAnnotations();
                //不是订阅者，忽略
                if (annotations == null || annotations.length != 1) continue;

                Annotation[][] annotationArr = method.getParameterAnnotations();

                Subscription subscription = new Subscription(obj, method, clazz, convert2CmdKeys(annotationArr));
                Annotation annotation = annotations[0];

                if (annotation instanceof Match) {
                    Match match = (Match) annotation;

                    String[] maps = match.maps();
                    mMatchSubscriptions.put(convert2Maps(maps), subscription);
                }
            }

        }
    }

    private CmdKey[] convert2CmdKeys(Annotation[][] annotationArr) {
        if (annotationArr == null || annotationArr.length == 0) {
            return null;
        }

        int length = annotationArr.length;
        CmdKey[] cmdKeys = new CmdKey[length];

        for (int i = 0; i < length; i++) {
            Annotation[] anns = annotationArr[i];
            if (anns == null || anns.length == 0) {
                cmdKeys[i] = null;
            } else {
                // The first annotation on each parameter is taken as its CmdKey.
                cmdKeys[i] = (CmdKey) anns[0];
            }
        }

        return cmdKeys;
    }

    /**
     * Pairs the strings in order, so {"intent", "open", "object", Match.ANY} becomes intent=open
     * and object=ANY. Fewer than two strings give null.
     */
    private Maps convert2Maps(String[] maps) {
        if (maps == null || maps.length <= 1) return null;

        int length = maps.length;

        List<Maps.Map> mapList = new ArrayList<>();

        for (int i = 0; i < length; i += 2) {
            Maps.Map map = new Maps.Map(maps[i], maps[i + 1]);
            mapList.add(map);
        }

        return new Maps(mapList);
    }

    /**
     * Among the patterns contained in the command, the one with the most entries wins, and ties
     * keep whichever the HashMap iterates first. When nothing matches, the lookup uses the null
     * key, which is where convert2Maps files a pattern of fewer than two strings.
     */
    Subscription getSubscription(Maps maps) {
        if (maps == null) return null;

        int pSize = 0;
        Maps tmpMaps = null;
        Set<Maps> keys = mMatchSubscriptions.keySet();

        for (Maps m : keys) {
            if (maps.equals(m)) {
                int tSize = m.getSize();
                if (tSize > pSize) {
                    pSize = tSize;
                    tmpMaps = m;
                }
            }
        }

        return mMatchSubscriptions.get(tmpMaps);
    }

    void clear() {
        mMatchSubscriptions.clear();
    }

    private static final class SingletonHolder {
        private static final SubscriptionHolder INSTANCE = new SubscriptionHolder();
    }
}
