/*
 * Declares the presenter contract for requesting the app's runtime and notification permissions.
 */
package com.pingan.education.portal.permission;

public interface PermissionConstract {

    interface Presenter {
        void getPermission();
    }
}
