/*
 * Asks an update SDK, reached only through reflection, to check for a new app build, running the
 * setup on an RxJava io thread. The nested builder class of the update manager is found, set to
 * non-forced with retry allowed, given two dynamic proxies that route every listener callback into
 * PgyerUpgradeHandler, and then registered. The handler picks its action by callback name: an
 * available update starts a download through the manager's static downLoadApk, a finished download
 * goes to its static installApk, and the other callbacks only log. If any SDK class or method is
 * missing, the exception is printed, and the stream still emits true and completes.
 */
package com.pingan.education.pgyer;

import android.net.Uri;

import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class PgyerUpgrade {
    private final static String TAG = PgyerUpgrade.class.getSimpleName();

    /**
     * Fire-and-forget: subscribe() has no observer, so the emitted value is ignored, and failures
     * inside the setup are handled by the catch block rather than by the stream.
     */
    public void queryPgyerUpgrade() {
        Observable.create(e -> {
            try {
                // The manager class is kept and passed to each handler so that callbacks can call
                // its static download and install methods.
                Class pgUpdateManagerClazz = Class.forName("com.pgyersdk.update.PgyUpdateManager");

                // getClasses returns the public member classes, and the loop picks the builder by
                // its binary name with the dollar sign.
                Class[] cs = pgUpdateManagerClazz.getClasses();
                Class pgUpdateListenerClassZz = Class.forName("com.pgyersdk.update.UpdateManagerListener");
                // Fails early when the download listener is not on the classpath
                Class pgDownloadListenerClazz = Class.forName("com.pgyersdk.update.DownloadFileListener");
                int length = cs.length;
                for (int i = 0; i < length; i++) {
                    Class c = cs[i];
                    if (c.getName().equals("com.pgyersdk.update.PgyUpdateManager$Builder")) {
                        Object object = c.getConstructor().newInstance();
                        // Boolean.TYPE matches a primitive boolean parameter; Boolean.class would
                        // make getMethod throw NoSuchMethodException.
                        Method setforced = c.getMethod("setForced", Boolean.TYPE);
                        setforced.invoke(object, false);
                        Method setUserCanRetry = c.getMethod("setUserCanRetry", Boolean.TYPE);
                        setUserCanRetry.invoke(object, true);
                        Method setUpdateManagerListener = c.getMethod("setUpdateManagerListener", pgUpdateListenerClassZz);

                        // Calls made on the proxy through the listener interface arrive in
                        // PgyerUpgradeHandler.invoke with the interface Method and its arguments.
                        Object listenerObj = Proxy.newProxyInstance(PgyerUpgrade.class.getClassLoader(), new Class[]{pgUpdateListenerClassZz}, new PgyerUpgradeHandler(pgUpdateManagerClazz));
                        setUpdateManagerListener.invoke(object, listenerObj);

                        Method setDownloadFileListener = c.getMethod("setDownloadFileListener", pgDownloadListenerClazz);
                        Object downloadListenerObj = Proxy.newProxyInstance(PgyerUpgrade.class.getClassLoader(), new Class[]{pgDownloadListenerClazz}, new PgyerUpgradeHandler(pgUpdateManagerClazz));
                        setDownloadFileListener.invoke(object, downloadListenerObj);

                        // Called after both listeners are set, so the builder already holds them
                        // when the check is registered.
                        Method register = c.getMethod("register");
                        register.invoke(object);
                    }
                }

            } catch (Exception ex) {
                // A failure at any step skips the remaining builder calls, including register, so
                // no check takes place.
                ex.printStackTrace();
            }
            // Runs whether setup succeeded or failed, so the value says nothing about the result
            // of the check.
            if (!e.isDisposed()) {
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public class PgyerUpgradeHandler implements InvocationHandler {
        /**
         * A Class rather than an instance: both reflective calls below use a null receiver, so
         * they work only with static methods.
         */
        private Class mObject;


        public PgyerUpgradeHandler(Class object) {
            mObject = object;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // Dispatches on the method name alone, so callbacks from both listener interfaces
            // share this one handler body.
            String methodName = method.getName();
            if (methodName.equals("onUpdateAvailable")) {
                ELog.d(TAG, "there is new version can update" + "new versionCode is " + objects[0]);
                try {
                    Class appBeanClass = Class.forName("com.pgyersdk.update.javabean.AppBean");
                    Method getDownloadUrl = appBeanClass.getMethod("getDownloadURL");
                    // Reads the download address from the bean passed as the first argument; cast
                    // throws ClassCastException if that argument is not an AppBean, and the catch
                    // below only prints it.
                    Object v = getDownloadUrl.invoke(appBeanClass.cast(objects[0]));

                    Method downloadApk = mObject.getMethod("downLoadApk", String.class);
                    downloadApk.invoke(null, (String) v);

                }catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (methodName.equals("onNoUpdateAvailable")) {
                ELog.d(TAG, "there is no new version");
            } else if (methodName.equals("checkUpdateFailed")) {
                Exception ee = (Exception) objects[0];
                ELog.e(TAG, "check update failed: " + ee.toString());
            } else if (methodName.equals("downloadSuccessful")) {
                ELog.e(TAG, "download apk successful");
                // Unlike the update branch, this call has no try block, so a reflection failure
                // leaves invoke and reaches the SDK through the proxy.
                Uri uri = (Uri)objects[0];
                Method installApk = mObject.getMethod("installApk", Uri.class);
                installApk.invoke(null, uri);
            } else if (methodName.equals("onProgressUpdate")) {
                // The array is rendered element by element so the progress values are logged.
                Integer[] i = (Integer[]) objects[0];
                ELog.e(TAG, "update download apk progress"+Arrays.toString(i));
            } else if (methodName.equals("downloadFailed")) {
                ELog.e(TAG, "download apk failed");
            }
            // Every callback returns null, which fits callbacks declared void.
            return null;
        }
    }
}
