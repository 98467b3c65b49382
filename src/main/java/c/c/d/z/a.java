package c.c.d.z;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {
    final Type b;
    final Class<? super T> a_4;
    /**
     * Hash is cached from b at construction; b is final, so it never goes stale.
     */
    final int c_4;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     */
    protected a() {
        this.b = d(getClass());
        this.a_4 = (Class<? super T>) $Gson$Types.getRawType(b);
        this.c_4 = b.hashCode();
    }

    a(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.b = $Gson$Types.canonicalize(type);
        this.a_4 = (Class<? super T>) $Gson$Types.getRawType(this.b);
        this.c_4 = this.b.hashCode();
    }

    /**
     * Returns the canonical first type argument of the given class's generic superclass.
     */
    static Type d(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass declared without a type argument reports a plain Class here, so there is
        // nothing to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is used, since a declares a single parameter T.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * Returns a type literal for {@code type} represented by {@code T}.
     *
     * @param type to create type token from
     * @param <T> Type
     * @return type literal
     */
    public static <T> a<T> a(Class<T> type) {
        return new a<T>(type);
    }

    /**
     * Returns a type literal for {@code type}.
     *
     * @param type to create type token from
     * @return type literal
     */
    public static a<?> b(Type type) {
        // The type argument is not known at compile time, so the literal is typed as a wildcard.
        return new a<Object>(type);
    }

    /**
     * Returns raw type of given type.
     *
     * @return Class<? super T> raw type of this type
     */
    public final Class<? super T> c() {
        return a_4;
    }

    /**
     * Returns underlying {@code Type} instance.
     *
     * @return Type
     */
    public final Type e() {
        return b;
    }

    /**
     * Compares the stored Type values through $Gson$Types.equals, not the raw classes held in a_4.
     */
    @Override public final boolean equals(Object o) {
        return o instanceof a
                && $Gson$Types.equals(b, ((a<?>) o).b);
    }

    /**
     * Returns the value cached at construction instead of rehashing b on each call.
     */
    @Override public final int hashCode() {
        return c_4;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(b);
    }
}
