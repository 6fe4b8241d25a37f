/*
 * Runtime-visible class annotation that carries a layout resource ID for the base activity and
 * fragment to inflate.
 */
package com.dorrevio.railtravel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局资源ID注解
 */
// 注解的生命周期, 运行期有效
@Retention(RetentionPolicy.RUNTIME)
// 用于描述类、接口或enum声明
@Target(ElementType.TYPE)
public @interface BindContent {
    int value() default 0;
}
