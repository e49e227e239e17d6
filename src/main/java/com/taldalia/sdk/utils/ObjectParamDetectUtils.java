/*
 * Uses reflection to list which fields from a fixed set of names, such as productId or roleId, are
 * null on the given object, and returns those names in a raw ArrayList. Every declared field's
 * value is also printed to standard error.
 */
package com.taldalia.sdk.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ObjectParamDetectUtils {

    public static ArrayList detectObjectParam(Object object){
        Class<?> clazz = object.getClass(); //得到类对象
        // getDeclaredFields covers only the object's own class, so inherited fields are neither
        // checked nor printed.
        Field[] fs = clazz.getDeclaredFields(); //得到属性集合
        ArrayList arrayList = new ArrayList();
        String[] shouldVerifyParam = new String[]{"productId","productName","price","serverId","serverName","roleId","roleName","roleLevel","payNotifyUrl","currency","extension"};
        for (int i = 0; i < fs.length; i++) {
            Field f = fs[i]; //得到每一个属性
            String fname = f.getName();	 //获取属性的名字
            try {
                f.setAccessible(true); //打开权限
                Object val = f.get(object);
                if(java.util.Arrays.asList(shouldVerifyParam).contains(fname)){
                    if (val == null){
                        arrayList.add(fname);
                    }
                }
                System.err.println(fname + " = " + val);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
		return arrayList;
    }
}
