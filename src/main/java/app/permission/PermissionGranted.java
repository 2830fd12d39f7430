/*
 * Marks a method to run when a permission request with this code is granted; requestCode 99000
 * matches every code.
 */
package app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {

    /**
     * 配置请求码
     *
     * @return 请求码
     */
    int requestCode();

}
