/*
 * Route path strings for the bind guide page and the bind page.
 */
package com.pingan.education.parent.child.data;

public interface ChildConstants {

    String PAGE_BIND_GUIDE = "/parent/bind/guide";

    String PAGE_BIND = "/parent/bind/";
}
