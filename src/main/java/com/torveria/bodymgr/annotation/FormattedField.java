/*
 * Attaches a label and a format pattern to a type or method, kept at runtime for reflection;
 * pattern defaults to "#.##".
 */
package com.torveria.bodymgr.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FormattedField {

  String label();

  String pattern() default "#.##";
}
