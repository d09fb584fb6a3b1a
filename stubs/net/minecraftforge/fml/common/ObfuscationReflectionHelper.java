// Stand-in for Forge's ObfuscationReflectionHelper: reads the first named declared field that exists.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

/**
 * Failures throw a plain RuntimeException here, where Forge throws its
 * UnableToAccessFieldException.
 */
public class ObfuscationReflectionHelper {

    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String... fieldNames) {
        for (String name : fieldNames) {
            try {
                Field f = classToAccess.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(instance);
            } catch (NoSuchFieldException e) {
                // try the next name
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no field " + String.join("/", fieldNames) + " in " + classToAccess.getName());
    }
}
