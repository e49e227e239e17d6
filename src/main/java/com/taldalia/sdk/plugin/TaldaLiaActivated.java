/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.taldalia.sdk.plugin;

public class TaldaLiaActivated {
}
