/*
 * Declares a method annotation, kept at runtime, that documents a service method. It takes a
 * required component, function and description, plus parameter descriptions given either in six
 * single slots or in two arrays.
 */
package com.telbetix.kokos.sdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * DocsServiceMethod - used within micro executors to provide documentation within services
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DocsServiceMethod {
  /**
   * component, function and description have no defaults, so every use of the annotation must
   * supply all three.
   */
  String component();

  String function();

  String description();

  /**
   * An unset slot returns an empty DocsServiceParam and never null, so readers have to inspect its
   * contents to tell whether it was used.
   */
  DocsServiceParam obj1() default @DocsServiceParam;

  DocsServiceParam obj2() default @DocsServiceParam;

  DocsServiceParam obj3() default @DocsServiceParam;

  DocsServiceParam obj4() default @DocsServiceParam;

  DocsServiceParam obj5() default @DocsServiceParam;

  DocsServiceParam obj6() default @DocsServiceParam;

  DocsServiceParam[] p() default {};

  DocsServiceParam[] input() default {};
};
