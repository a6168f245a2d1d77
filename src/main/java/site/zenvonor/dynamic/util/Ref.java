package site.zenvonor.dynamic.util;

import java.lang.reflect.Constructor;

import site.zenvonor.dynamic.exception.NotFoundEmptyConstructorError;

public class Ref {

    /**
     * A class without an empty constructor throws NotFoundEmptyConstructorError naming it.
     */
    public static Object newInstance(Class<?> clazz) {
        Constructor<?> constructor;
        try {
            constructor = clazz.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new NotFoundEmptyConstructorError(clazz.getName());
        }
        try {
            // A plugin's class or constructor need not be public.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
