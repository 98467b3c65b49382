package c.c.d.y.o;

import java.lang.reflect.AccessibleObject;

/**
 * Selected when JavaVersion.getMajorJavaVersion() is 9 or above; lifts access checks where the
 * member's module allows it.
 */
final class Java9ReflectionAccessor extends ReflectionAccessor {
  @Override public void makeAccessible(AccessibleObject ao) {
    ao.trySetAccessible();
  }
}
