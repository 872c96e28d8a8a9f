package com.telbetix.kokos.sdk.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * DocsServiceParam - documents a parameter of a DocsServiceMethod; used only inside it
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DocsServiceParam {
}
