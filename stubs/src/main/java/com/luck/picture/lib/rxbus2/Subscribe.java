// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.rxbus2.Subscribe (library not served by
// any registry): marks a one-argument method that receives RxBus events of its argument's type.
package com.luck.picture.lib.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
