/*
 * getRandom returns a decimal string from 0 to 999999, with no leading zeros.
 */
package com.fensarex.game.mobile.utils;

import java.util.Random;

public class Utils {

    public static String getRandom() {
        return String.valueOf(new Random().nextInt(1000000));
    }
}
