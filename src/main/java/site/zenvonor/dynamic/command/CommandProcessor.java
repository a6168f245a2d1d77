/*
 * Runtime-retained type annotation naming the plugin command whose executor the annotated class
 * becomes.
 */
package site.zenvonor.dynamic.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandProcessor {

    String command();
}
