/*
 * Orders strings by String.compareTo, so "B" sorts before "a", and null arguments throw.
 */
package com.taldalia.game.util;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {

        return str1.compareTo(str2);
    }
}
