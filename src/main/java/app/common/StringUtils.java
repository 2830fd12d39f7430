/*
 * Treats a null reference and a zero-length string alike as empty; a string of spaces counts as
 * not empty.
 */
package app.common;

//判断字符串是否空
public class StringUtils {
    public static boolean isNullOrEmpty(String value) {
        //value为null的时候没有办法调用isEmpty否则报空指针异常
        if (value == null|| value.isEmpty())
            return true;
        return false;
    }
}
