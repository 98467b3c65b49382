package c.c.d.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import c.c.d.y.o.b_2;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 18 and 19: the type literal, and the reflection accessor. */
public class TypeLiteralTest {

    @Test
    public void literalCapturesTypeFromSubclassClassOrType() {
        a<List<String>> list = new a<List<String>>() { };
        assertEquals(List.class, list.c());
        assertEquals("java.util.List<java.lang.String>", list.toString());
        a<?> same = a.b(list.e());
        assertEquals(list, same);
        assertEquals(list.hashCode(), same.hashCode());
        assertEquals(String.class, a.a(String.class).e());
        assertNotEquals(list, a.a(List.class));
    }

    @Test
    public void subclassWithoutTypeArgumentIsRefused() {
        try {
            new a() { };
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing type parameter.", e.getMessage());
        }
    }

    @Test
    public void accessorMakesPrivateFieldReadable() throws Exception {
        Field field = Sealed.class.getDeclaredField("value");
        b_2.a().b(field);
        assertEquals("inside", field.get(new Sealed()));
        assertEquals("c_2", b_2.a().getClass().getSimpleName());
    }
}

class Sealed {
    private final String value = "inside";
}
