package c.c.d.y.o;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Reflection Access Abstraction
 */
public abstract class ReflectionAccessor {
    /**
     * Chosen once at class load: PreJava9ReflectionAccessor when JavaVersion.getMajorJavaVersion()
     * is below 9, otherwise Java9ReflectionAccessor.
     */
    private static final ReflectionAccessor instance =
            JavaVersion.getMajorJavaVersion() < 9
                    ? new PreJava9ReflectionAccessor()
                    : new Java9ReflectionAccessor();

    /**
     * Returns the shared accessor instance.
     */
    public static ReflectionAccessor getInstance() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject ao);
}
