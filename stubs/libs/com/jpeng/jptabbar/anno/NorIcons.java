// Stand-in for JPTabBar's com.jpeng.jptabbar.anno.NorIcons (library not served): marks the Activity's int[] field holding the normal-state tab icons (drawable ids).
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NorIcons {
}
