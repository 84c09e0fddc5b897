/*
 * Persists purchase and restore flags as booleans in one private SharedPreferences file.
 * getInstance re-fetches the static prefs handle from the given Context on every call. The setters
 * and isPurchased then read and write through that shared handle.
 */
package com.zaldelia.glitchee.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static PreferenceStore instance;

    /**
     * The handle is static, so every PreferenceStore object uses whichever handle the latest
     * getInstance call fetched.
     */
    public static SharedPreferences prefs;

    public static PreferenceStore getInstance(Context context) {
        if (PreferenceStore.instance == null){
            PreferenceStore.prefs = context.getSharedPreferences("zaldelia_glitchee_MyPrefsFile", Context.MODE_PRIVATE);
            return new PreferenceStore();
        }
        else{
            PreferenceStore.prefs = context.getSharedPreferences("zaldelia_glitchee_MyPrefsFile", Context.MODE_PRIVATE);
            return PreferenceStore.instance;
        }
    }

    // purchase type 1: glitch effects, 2: ad removal
    public void setPurchased(int purchaseType, boolean status) {
        SharedPreferences.Editor editor;
        // Type 1 writes the glitch-effects key and type 2 writes the ad-removal key. Any other
        // type writes nothing.
        switch (purchaseType){

            case 1:
                editor = this.prefs.edit();
                editor.putBoolean("check_glitch_fx_purchase", status);
                // commit writes to disk synchronously on the calling thread before returning.
                editor.commit();
                break;
            case 2:
                editor = this.prefs.edit();
                editor.putBoolean("check_remove_ads", status);
                editor.commit();
                break;
            default:
                break;
        }
    }

    public void setRestoreGlitch(boolean status){
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("restore_glitch", status);
        editor.commit();
    }

    /**
     * A key that was never written reads as false, so a type 1 or 2 with no stored purchase
     * reports not purchased.
     */
    public boolean isPurchased(int purchaseType) {
        switch (purchaseType){
            case 1:
                return this.prefs.getBoolean("check_glitch_fx_purchase", false);
            case 2:
                return this.prefs.getBoolean("check_remove_ads", false);
            default:
                return true;
        }
    }
}
