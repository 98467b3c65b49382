/*
 * Checks that TypeToken captures a type from an anonymous subclass, a Class or a Type and compares
 * the results by their full type, that a subclass without a type argument is refused, and that
 * ReflectionAccessor opens a private field on the running JVM.
 */
package c.c.d.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import c.c.d.y.o.ReflectionAccessor;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The type literal, and the reflection accessor. */
public class TypeLiteralTest {

    @Test
    public void literalCapturesTypeFromSubclassClassOrType() {
        TypeToken<List<String>> list = new TypeToken<List<String>>() { };
        assertEquals(List.class, list.getRawType());
        assertEquals("java.util.List<java.lang.String>", list.toString());
        TypeToken<?> same = TypeToken.get(list.getType());
        assertEquals(list, same);
        assertEquals(list.hashCode(), same.hashCode());
        assertEquals(String.class, TypeToken.get(String.class).getType());
        // A raw List token is not equal to List<String>, because equality compares full types
        // rather than raw classes.
        assertNotEquals(list, TypeToken.get(List.class));
    }

    @Test
    public void subclassWithoutTypeArgumentIsRefused() {
        try {
            // The raw anonymous subclass reports a plain Class as its generic superclass, which
            // the no-argument constructor rejects.
            new TypeToken() { };
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing type parameter.", e.getMessage());
        }
    }

    @Test
    public void accessorMakesPrivateFieldReadable() throws Exception {
        Field field = Sealed.class.getDeclaredField("value");
        ReflectionAccessor.getInstance().makeAccessible(field);
        assertEquals("inside", field.get(new Sealed()));
        // The simple-name check holds only when the tests run on Java 9 or later.
        assertEquals("Java9ReflectionAccessor", ReflectionAccessor.getInstance().getClass().getSimpleName());
    }
}

class Sealed {
    private final String value = "inside";
}
