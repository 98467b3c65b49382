package c.c.d.y.o;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Reflection Access Abstraction
 */
public abstract class b_2 {
    /**
     * Chosen once at class load: a when JavaVersion.getMajorJavaVersion() is below 9, otherwise c_2.
     */
    private static final b_2 a =
            JavaVersion.getMajorJavaVersion() < 9
                    ? new a()
                    : new c_2();

    /**
     * Returns the shared accessor instance.
     */
    public static b_2 a() {
        return a;
    }

    public abstract void b(AccessibleObject ao);
}
