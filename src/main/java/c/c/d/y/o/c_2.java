package c.c.d.y.o;

import java.lang.reflect.AccessibleObject;

/**
 * Selected when JavaVersion.getMajorJavaVersion() is 9 or above; lifts access checks where the
 * member's module allows it.
 */
final class c_2 extends b_2 {
  @Override public void b(AccessibleObject ao) {
    ao.trySetAccessible();
  }
}
