/*
 * Static helpers for short toasts, email format checks, runtime permission checks and a saved
 * purchase flag. savedInSharedPrefrences writes the flag to the default SharedPreferences under
 * Commons.ISPURCHASED and isPurchased reads it back, so a purchase survives restarts;
 * LessonActivity uses both.
 */
package com.pelsaria.afd.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pelsaria.afd.utility.AppData;

public class Global_function {


    public static void getToastMessage(String msg) {
        Toast.makeText(AppData.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void getToastMessageValidate(Activity activity , String msg) {
        Toast.makeText(AppData.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean validationEmail(String value) {
        boolean isValid=false;
        if(value.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"+
                "\\@"+
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"+
                "(" + "\\."    +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +")+"))
        {
            isValid=true;
        }
        return isValid;
    }


    /**
     * Stops at the first permission that is not granted and returns false. It returns true when
     * every permission is granted, when the array is empty, or when context or permissions is
     * null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public static void savedInSharedPrefrences(boolean status, Activity activity) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

        editor.putBoolean(Commons.ISPURCHASED,status);

        // apply writes to disk asynchronously, but the in-memory value is updated at once, so
        // isPurchased sees it right away.
        editor.apply();

    }


    public static boolean isPurchased(Activity activity) {

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(activity);

        return preferences.getBoolean(Commons.ISPURCHASED,false);

    }



}
