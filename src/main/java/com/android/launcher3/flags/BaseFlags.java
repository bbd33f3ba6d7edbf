package com.android.launcher3.flags;

/**
 * A set of feature flags.
 */
abstract class BaseFlags {

/**
 * Mutable statics starting with these values; DefaultFlags overrides none of them, so these apply unchanged.
 */
public static boolean firstFlag = false;
public static boolean secondFlag = false;
public static boolean thirdFlag = false;
public static boolean fourthFlag = true;
public static boolean fifthFlag = false;
public static boolean sixthFlag = true;
public static boolean seventhFlag = false;
}
