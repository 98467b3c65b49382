package c.c.d.z;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type;
    final Class<? super T> rawType;
    /**
     * Hash is cached from type at construction; type is final, so it never goes stale.
     */
    final int hashCode;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     */
    protected TypeToken() {
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hashCode = type.hashCode();
    }

    TypeToken(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    /**
     * Returns the canonical first type argument of the given class's generic superclass.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass declared without a type argument reports a plain Class here, so there is
        // nothing to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is used, since TypeToken declares a single parameter T.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * Returns a type literal for {@code type} represented by {@code T}.
     *
     * @param type to create type token from
     * @param <T> Type
     * @return type literal
     */
    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<T>(type);
    }

    /**
     * Returns a type literal for {@code type}.
     *
     * @param type to create type token from
     * @return type literal
     */
    public static TypeToken<?> get(Type type) {
        // The type argument is not known at compile time, so the literal is typed as a wildcard.
        return new TypeToken<Object>(type);
    }

    /**
     * Returns raw type of given type.
     *
     * @return Class<? super T> raw type of this type
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Returns underlying {@code Type} instance.
     *
     * @return Type
     */
    public final Type getType() {
        return type;
    }

    /**
     * Compares the stored Type values through $Gson$Types.equals, not the raw classes held in rawType.
     */
    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    /**
     * Returns the value cached at construction instead of rehashing type on each call.
     */
    @Override public final int hashCode() {
        return hashCode;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
