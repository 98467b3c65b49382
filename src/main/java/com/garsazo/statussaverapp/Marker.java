/*
 * An interface with no members, usable only as a type tag.
 */
package com.garsazo.statussaverapp;

public interface Marker {
}
