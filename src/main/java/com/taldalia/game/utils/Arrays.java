/*
 * Returns true only if some element equals the target; returns false for a null or empty array.
 */
package com.taldalia.game.utils;

public class Arrays {
    public static boolean contain(Object[] array,Object object){
        if (array==null||array.length==0)return false;
        for (Object o:array) {
            if (o.equals(object)){
                return true;
            }
        }
        return false;
    }
}
