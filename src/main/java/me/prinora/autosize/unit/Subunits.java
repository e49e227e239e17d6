/*
 * Secondary size units PT, IN and MM, plus NONE for no subunit.
 */
package me.prinora.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM,
}
