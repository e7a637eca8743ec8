/*
 * Converts objects to and from JSON-like maps by reflecting over declared fields, walking from the
 * runtime class up to Object. serialize collects every non-null field, converted by
 * ObjectSerializer, into a map sorted by name. deserialize creates a new instance and fills
 * matching fields through TypeConverter. Any failure in either is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public final class ReflectiveJsonMapper implements JsonSerializer, JsonDeserializer {
    @Override
    public final boolean accepts(Class<?> clazz) {
        // Claims every class.
        return true;
    }

    @Override
    public final Object serialize(Object object) {
        try {
            Field[] fields;
            // TreeMap keeps keys sorted by field name. A superclass field with the same name as a
            // subclass field is put later and replaces it.
            Map<String, Object> properties = new TreeMap<String, Object>();
            for (Class<?> currentClass = object.getClass(); ; currentClass = currentClass.getSuperclass()) {
                fields = currentClass.getDeclaredFields();
                // Object's own fields are never read, because this check runs before the loop
                // body.
                if (currentClass.equals(Object.class)) {
                    break;
                }
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        Object value = null;
                        // this$0 is the hidden reference an inner class holds to its enclosing
                        // instance. Skipping it keeps the outer object out of the result.
                        if (field != null && !"this$0".equals(field.getName())) {
                            boolean current = field.isAccessible();
                            field.setAccessible(true);
                            Object val = field.get(object);
                            if (val != null) {
                                field.setAccessible(current);
                                value = ObjectSerializer.toJsonValue(val);
                            }
                        }
                        // Null field values, and values that convert to null, are left out of the
                        // map.
                        if (value != null) {
                            properties.put(field.getName(), value);
                        }
                    }
                }
            }
            return properties;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Object deserialize(Object object, Type type) {
        try {
            // Only that exact class is handled; any other input, including a subclass, yields
            // null.
            if (!object.getClass().equals(org.json.alipay.b_2.class)) {
                return null;
            }

            // type must be a plain Class; a parameterized type fails this cast, and the exception
            // is rethrown.
            Class<?> rawClass = (Class<?>) type;
            org.json.alipay.b_2 jsonObject = (org.json.alipay.b_2) object;

            // Requires an accessible no-argument constructor.
            Object obj = rawClass.newInstance();
            Class<?> clazz = rawClass;

            for (; !clazz.equals(java.lang.Object.class); clazz = clazz.getSuperclass()) {
                Field[] fields = clazz.getDeclaredFields();
                if (fields == null || fields.length <= 0) {
                    continue;
                }
                for (Field field : fields) {
                    String key = field.getName();
                    Type genericType = field.getGenericType();
                    int modifiers = field.getModifiers();
                    // Fields that are both static and final are left untouched.
                    if (jsonObject.b(key) && !(Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers))) {
                        field.setAccessible(true);
                        field.set(obj, TypeConverter.convert(jsonObject.a(key), genericType));
                    }
                }
            }
            return obj;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 将受检异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // without being declared. The RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
