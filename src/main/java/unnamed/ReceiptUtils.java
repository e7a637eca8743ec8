package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills a receipt (the map SDK's ReceiptInfo and its TaskInfo) from a ticket or ticket task: every
 * value the source has a getter for is handed to the target's setter of the same name that takes
 * it. Properties only one side has are left alone; a null value is copied as null.
 */
public class ReceiptUtils {

    public static void fill(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            } else {
                continue;
            }
            if (getter.getParameterTypes().length != 0 || Modifier.isStatic(getter.getModifiers())) {
                continue;
            }
            Method setter = findSetter(target.getClass(), "set" + property, getter.getReturnType());
            if (setter == null) {
                continue;
            }
            try {
                setter.invoke(target, getter.invoke(source));
            } catch (Exception e) {
                // A value the target refuses (e.g. null into a primitive) leaves that property as it was.
            }
        }
    }

    /**
     * The setter whose one parameter takes the getter's type exactly, else one it is assignable to.
     */
    public static Method findSetter(Class<?> cls, String name, Class<?> valueType) {
        Method assignable = null;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> p = m.getParameterTypes()[0];
            if (p == valueType) {
                return m;
            }
            if (p.isAssignableFrom(valueType)) {
                assignable = m;
            }
        }
        return assignable;
    }
}
