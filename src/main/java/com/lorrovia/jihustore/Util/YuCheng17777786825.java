/*
 * Runtime-retained method annotation whose MainThread element defaults to
 * EventUtils.YuCheng.mainThread.
 */
package com.lorrovia.jihustore.Util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface YuCheng17777786825 {

    EventUtils.YuCheng MainThread() default EventUtils.YuCheng.mainThread;

}
