/*
 * Typed getters and setters over two generic methods. setParam picks the editor method from the
 * value's runtime type, and getParam picks the getter from the default's type. Every key must
 * therefore be read with a default of the same type it was written with. All access goes through
 * Common.getApplication, which must be set before the first call.
 */
package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import bus.LiveDataBus;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences prefs() {
        // Looked up on each call; Android caches the instance, so repeated lookups return the same
        // preferences object.
        return Common.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only Boolean and Integer keep their type. Anything else, a Long or Float too, is stored
        // as its String.valueOf text, and null is stored as the text "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, and a following getParam already sees the new
        // value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        // Example: setOrder(3) stores an int, and getOrder reads it with getInt because its
        // default 0 is an Integer. Reading the same key with a String default would make
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            return prefs().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs().getInt(key, (Integer) defaultValue);
        }
        // Any default that is neither Boolean nor Integer is turned into text, so these keys are
        // always read as strings.
        return prefs().getString(key, String.valueOf(defaultValue));
    }

    public static int getConstellationCount() {
        // The cast unboxes the Integer that getParam returns for an Integer default.
        return (int) getParam("ConstellationCount", 0);
    }

    public static void setConstellationCount(int count) {
        setParam("ConstellationCount", count);
    }

    public static boolean isConstellationSelsct() {
        return (boolean) getParam("ConstellationSelsct", false);
    }

    public static void setConstellationSelsct(boolean selected) {
        setParam("ConstellationSelsct", selected);
    }

    public static int getDrawCount() {
        return (int) getParam("DrawCount", 0);
    }

    public static void setDrawCount(int count) {
        setParam("DrawCount", count);
    }

    public static boolean getIsMusic() {
        return (boolean) getParam("IsMusic", false);
    }

    public static void setIsMusic(boolean music) {
        setParam("IsMusic", music);
    }

    public static boolean getIsMusic1() {
        return (boolean) getParam("IsMusic1", false);
    }

    public static void setIsMusic1(boolean music) {
        setParam("IsMusic1", music);
    }

    public static boolean getIsMusic2() {
        return (boolean) getParam("IsMusic2", false);
    }

    public static void setIsMusic2(boolean music) {
        setParam("IsMusic2", music);
    }

    public static boolean getRepeat() {
        return (boolean) getParam("Repeat", false);
    }

    public static void setRepeat(boolean repeat) {
        setParam("Repeat", repeat);
    }

    public static String getEquals() {
        return (String) getParam("Equals", "");
    }

    public static void setEquals(String equals) {
        setParam("Equals", equals);
    }

    public static String getContain() {
        return (String) getParam("Contain", "");
    }

    public static void setContain(String contain) {
        setParam("Contain", contain);
    }

    public static String getShuzhi() {
        return (String) getParam("Shuzhi", "");
    }

    public static void setShuzhi(String shuzhi) {
        setParam("Shuzhi", shuzhi);
    }

    public static boolean getIsEquals() {
        // The only boolean setting here that defaults to true.
        return (boolean) getParam("IsEquals", true);
    }

    public static void setIsEquals(boolean isEquals) {
        setParam("IsEquals", isEquals);
    }

    public static boolean getIsAddZero() {
        return (boolean) getParam("IsAddZero", false);
    }

    public static void setIsAddZero(boolean addZero) {
        setParam("IsAddZero", addZero);
    }

    public static int getOrder() {
        return (int) getParam("Order", 0);
    }

    public static void setOrder(int order) {
        setParam("Order", order);
    }

    public static boolean isLogin() {
        return (boolean) getParam("isLogin", false);
    }

    public static void setVip(boolean vip) {
        setParam("isVip", vip);
    }

    /** Tells the open screens that a payment went through. */
    public static void alipaySuccess() {
        // Uses postValue, so payment code on any thread can call this. The key must match the one
        // BaseActivity.initViewObservable observes, which passes true on to setAlipaySuccess.
        LiveDataBus.getInstance().with("alipaySuccess", Boolean.class).postValue(true);
    }
}
