/*
 * Wraps one private SharedPreferences file for reading and writing string values. The constructor
 * stores the preferences in a static field, so the static getString works only after some instance
 * has been created.
 */
package zensalin.the.fullchargealert;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    public static SharedPreferences appSharedPref;
    public static SharedPreferences.Editor prefEditor;
    public static final String USER_PREFS = "USER_PREFS";
    public static String Full_Battery_Alarm = "false";
    public static String Vibration = "true";
    public static String Level = "99";
    public static String Volume = "high";
    public static String Low_Battery_Alarm="true";
    public static String Low_Level="5";


    public AppPref(Context context)
    {
        appSharedPref = context.getSharedPreferences(USER_PREFS , Context.MODE_PRIVATE);
    }
    public static String getString(String key)
    {
        // A missing key returns the empty string.
        return appSharedPref.getString(key, "");
    }
    public void setString(String key, String value){


        prefEditor = appSharedPref.edit();
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        prefEditor.putString(key, value).apply();

    }
}
