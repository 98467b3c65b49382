package c.c.d.y.o;

import java.lang.reflect.AccessibleObject;

/**
 * Selected when JavaVersion.getMajorJavaVersion() is below 9; lifts access checks directly.
 */
final class a extends b_2 {
  @Override public void b(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
