/*
 * Looks up resource ids by name at run time in the package of the given Context, so callers can
 * reach resources without compiling against its R class. Each getXxxId method passes a name plus
 * one resource type to Resources.getIdentifier and returns its result, which is 0 when no resource
 * matches. The three reflective methods instead load the nested R$styleable or R$array class built
 * from the package name and read a public static field from it. The checked reflection failures
 * they catch are printed and turned into a fallback value (null or -1) instead of being thrown.
 */
package com.taldalia.game.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 资源文件辅助类
 */
public class ResourceUtil {

    /**
     * Like every getXxxId method below, this searches only the package named by
     * context.getPackageName(); a name with no matching layout yields 0, which callers must check
     * before using the id.
     */
    public static int getLayoutId(Context context, String layoutName) {
        int layoutId = context.getResources().getIdentifier(layoutName, "layout",
                context.getPackageName());
        return layoutId;
    }

    public static int getAnimId(Context context, String animName) {
        int animId = context.getResources().getIdentifier(animName, "anim",
                context.getPackageName());
        return animId;
    }

    public static int getStringId(Context context, String stringName) {
        int stringId = context.getResources().getIdentifier(stringName, "string",
                context.getPackageName());
        return stringId;
    }

    public static int getRawId(Context context, String rawId) {
        int rawResourceId = context.getResources().getIdentifier(rawId, "raw",
                context.getPackageName());
        return rawResourceId;
    }

    public static int getDrawableId(Context context, String drawableName) {
        int drawableId = context.getResources().getIdentifier(drawableName, "drawable",
                context.getPackageName());
        return drawableId;
    }

    public static int getMipmapId(Context context, String MipmapName) {
        int drawableId = context.getResources().getIdentifier(MipmapName, "mipmap",
                context.getPackageName());
        return drawableId;
    }

    public static int getStyleId(Context context, String styleName) {
        int styleId = context.getResources().getIdentifier(styleName, "style",
                context.getPackageName());
        return styleId;
    }

    public static int getId(Context context, String idName) {
        int resId = context.getResources().getIdentifier(idName, "id",
                context.getPackageName());
        return resId;
    }

    public static int getColorId(Context context, String colorName) {
        int resId = context.getResources().getIdentifier(colorName, "color",
                context.getPackageName());
        return resId;
    }

    public static int getArrayId(Context context, String colorName) {
        int resId = context.getResources().getIdentifier(colorName, "array",
                context.getPackageName());
        return resId;
    }

    public static int getDimenId(Context context, String colorName) {
        int resId = context.getResources().getIdentifier(colorName, "dimen",
                context.getPackageName());
        return resId;
    }

    /**
     * 获得styleable类型对应的Id
     *
     * @param context        用于获取应用程序包名
     * @param attrsStyleable 控件需要设置的参数
     * @return 可以根据Id查到属于这个控件的自定义属性
     */
    public static int[] getAttrs(Context context, String attrsStyleable) {
        // Stays null if the class or field cannot be found or read, so callers must null-check the
        // result before using it.
        int[] result = null;
        try {
            // Builds the binary name of the nested styleable class, which resolves only when the
            // generated R class sits in the package reported by the Context.
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$styleable");
            if (localClass != null) {
                Field field = localClass.getField(attrsStyleable);
                // The styleable field is static, so the object passed to get is ignored; the value
                // read is the array of attribute ids declared for that styleable.
                result = (int[]) field.get(localClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String[] getStringAttrs(Context context, String attrs) {
        String[] result = null;
        try {
            // Reads the array resource's id from R$array by reflection, then loads its strings
            // through Resources; a name absent from R$array returns null after the
            // NoSuchFieldException is printed.
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$array");
            if (localClass != null) {
                Field field = localClass.getField(attrs);
                result = context.getResources().getStringArray(field.getInt(localClass));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据控件的attrs获得每个属性在attrs中出现的下标，每个控件的每个属性在attrs中都会出现一次
     *
     * @param context     用于获取应用程序包名
     * @param attrsString attrs中，控件对应的每个自定义属性
     * @return 自定义属性获取attrs中Id
     */
    public static int getStyleableId(Context context, String attrsString) {
        // -1 marks failure, because 0 is a valid index into a styleable array.
        int result = -1;
        try {
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$styleable");
            if (localClass != null) {
                // Expects an index field in the generated form styleableName_attrName, for example
                // MyView_title, whose int value is that attribute's position in the array returned
                // by getAttrs.
                Field field = localClass.getField(attrsString);
                result = field.getInt(localClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

}
