/*
 * Turns dotted resource names of three parts into Android resource IDs. The second part is taken
 * as the resource type and the third as the name. getIdentifier asks the Resources lookup, while
 * getResource and getResouceArray read the matching public static field of the app's generated R
 * class by reflection.
 */
package com.fensarex.game.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class KtResourceHelper {

    public static int getIdentifier(Context context, String id) {
        int r = 0;
        if (id != null) {
            // The limit of 3 keeps any dots after the second inside the name, so "R.drawable.icon"
            // gives type "drawable" and name "icon"; fewer than three parts leaves the result at
            // 0.
            String[] tempid = id.split("\\.", 3);
            if (tempid.length == 3) {
                r = context.getResources().getIdentifier(tempid[2], tempid[1], context.getPackageName());
            }
        }
        return r;
    }

    public static int getResource(Context context, String id) {
        int r = 0;
        String[] tempid = id.split("\\.", 3);
        if (tempid.length == 3) {
            // A missing class or field gives null here, and the result stays 0.
            Object obj = getResourceId(context, tempid[2], tempid[1]);
            if (obj != null) {
                r = (Integer) obj;
            }
        }
        return r;
    }

    public static int[] getResouceArray(Context context, String id) {
        int[] r;
        String[] tempid = id.split("\\.", 3);
        if (tempid.length == 3) {
            Object obj = getResourceId(context, tempid[2], tempid[1]);
            // A missing lookup and a malformed id both give an empty array rather than null.
            if (obj == null) {
                r = new int[]{};
            } else {
                r = (int[]) obj;
            }
        } else {
            r = new int[]{};
        }
        return r;
    }

    /**
     * 通过属性名称获取属性ID
     *
     * @param context
     * @param attr_name 属性名称
     * @param clazz     类型
     * @return 属性ID
     */
    private static Object getResourceId(Context context, String attr_name, String clazz) {
        // Nested classes of <package>.R are matched by simple name, so clazz must match exactly,
        // e.g. "drawable". Any reflection failure is printed, and the method returns null.
        String name = context.getPackageName() + ".R";
        try {
            Class<?> c = Class.forName(name);
            Class<?>[] tcs = c.getClasses();
            for (Class<?> rc : tcs) {
                if (rc.getSimpleName().equals(clazz)) {
                    Field[] fields = rc.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(attr_name)) {
                            // R fields are static, so no instance is passed to get.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
