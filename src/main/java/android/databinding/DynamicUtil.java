package android.databinding;

/**
 * Unboxing helpers the binding classes use on values read from observable fields, normally
 * generated per app by the data binding compiler. A null gives the type's default value.
 */
public class DynamicUtil {
    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int)boxed;
    }
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean)boxed;
    }
}
