package com.netease.cc.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Realm model class. CLASS retention: only the database processor reads it, and it
 * writes a Dao for the class unless isCreateDao is false.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface CcRealmObject {

    boolean isCreateDao() default true;
}
