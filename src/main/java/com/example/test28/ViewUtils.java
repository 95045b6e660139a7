/*
 * Looks up views and resource IDs by string name at run time through Resources.getIdentifier. The
 * find overloads cast the found view to whatever type the caller assigns it to. The name-based
 * overloads resolve the ID first via getIdByName. Every name lookup goes through getIdentifier,
 * which returns 0 for a null context or an empty name.
 */
package com.example.test28;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils {

    /**
     * The unchecked cast is not verified here, so a wrong target type fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public static <T> T find(Activity context, int viewId) {
        return (T) context.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(View convertView, int viewId) {
        return (T) convertView.findViewById(viewId);
    }

    public static <T> T find(Activity context, String type, String name) {
        return (T) context.findViewById(getIdByName(context, type, name));
    }

    public static <T> T find(View convertView, String type, String name) {
        return (T) convertView.findViewById(getIdByName(convertView.getContext(), type, name));
    }

    /**
     * The argument order differs from getIdentifier: type comes before name here, and the two are
     * swapped when passed on.
     */
    public static int getIdByName(Context context, String type, String name) {
        return getIdentifier(context, name, type, context.getPackageName());
    }

    /**
     * 获取资源ID，参数无效时返回0
     */
    public static int getIdentifier(Context context, String name, String defType, String defPackage) {
        // An empty name returns 0 without a lookup, and getIdentifier on Resources also returns 0
        // when no resource matches.
        if (context == null || name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, defType, defPackage);
    }

    public static int getId(Context context, String name) {
        // These helpers call getPackageName on the context before getIdentifier's null check, so
        // they require a non-null context.
        return getIdentifier(context, name, "id", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name, "string", context.getPackageName());
        // A name that resolves to no string resource yields the empty string rather than throwing.
        return id == 0 ? "" : context.getResources().getString(id);
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout", context.getPackageName());
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style", context.getPackageName());
    }

    public static int getColor(Context context, String name) {
        return getIdentifier(context, name, "color", context.getPackageName());
    }
}
