package c.c.d.y.o;

import java.lang.reflect.AccessibleObject;

/**
 * Selected when JavaVersion.getMajorJavaVersion() is below 9; lifts access checks directly.
 */
final class PreJava9ReflectionAccessor extends ReflectionAccessor {
  @Override public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
