/*
 * Membership test over an object array using equals.
 */
package com.fensarex.game.sdk.utils;

public class Arrays {
    /**
     * 检查对象数组是否包含相应元素
     *
     * @param objs
     * @param obj
     * @return true 包含 false不包含
     */
    public static boolean contain(Object[] objs, Object obj) {
        boolean b = false;
        // A null or empty array yields false without looping; otherwise the scan stops at the
        // first element equal to obj.
        if (objs != null && objs.length != 0) {
            for (Object el : objs) {
                if (el.equals(obj)) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
}
