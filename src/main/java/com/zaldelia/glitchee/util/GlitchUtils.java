/*
 * Supplies fixed lists of drawable resource ids and effect labels, plus a check for an active
 * network connection. Each list method builds and returns a new ArrayList on every call, so a
 * caller can change its copy without affecting later calls. The effect-name list and the fx
 * resource-id list both hold 55 entries, so a position valid in one is also valid in the other. No
 * state is kept between calls, and the connectivity check needs only a Context that can reach the
 * system connectivity service.
 */
package com.zaldelia.glitchee.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldelia.glitchee.R;

import java.util.ArrayList;

/**
 * Holds static helpers only and keeps no instance state.
 */
public class GlitchUtils {
    /**
     * Returns 58 thumbnail ids in a fixed display order: analog_small 0 to 20, then 18 trippy
     * entries, then 19 duo entries. List position is the only key, so reordering these lines
     * changes what sits at each index.
     */
    public static ArrayList<Integer> getThumbnailResourceIds() {
        ArrayList<Integer> imagesSmall = new ArrayList<>();
        imagesSmall.add(R.drawable.analog_small_0);
        imagesSmall.add(R.drawable.analog_small_1);
        imagesSmall.add(R.drawable.analog_small_2);
        imagesSmall.add(R.drawable.analog_small_3);
        imagesSmall.add(R.drawable.analog_small_4);
        imagesSmall.add(R.drawable.analog_small_5);
        imagesSmall.add(R.drawable.analog_small_6);
        imagesSmall.add(R.drawable.analog_small_7);
        imagesSmall.add(R.drawable.analog_small_8);
        imagesSmall.add(R.drawable.analog_small_9);
        imagesSmall.add(R.drawable.analog_small_10);
        imagesSmall.add(R.drawable.analog_small_11);
        imagesSmall.add(R.drawable.analog_small_12);
        imagesSmall.add(R.drawable.analog_small_13);
        imagesSmall.add(R.drawable.analog_small_14);
        imagesSmall.add(R.drawable.analog_small_15);
        imagesSmall.add(R.drawable.analog_small_16);
        imagesSmall.add(R.drawable.analog_small_17);
        imagesSmall.add(R.drawable.analog_small_18);
        imagesSmall.add(R.drawable.analog_small_19);
        imagesSmall.add(R.drawable.analog_small_20);
        // The trippy run counts down from 18 to 10, then places 1, then continues from 9 down to
        // 2, so index 21 gives trippy_18 and index 30 gives trippy_1.
        imagesSmall.add(R.drawable.trippy_18);
        imagesSmall.add(R.drawable.trippy_17);
        imagesSmall.add(R.drawable.trippy_16);
        imagesSmall.add(R.drawable.trippy_15);
        imagesSmall.add(R.drawable.trippy_14);
        imagesSmall.add(R.drawable.trippy_13);
        imagesSmall.add(R.drawable.trippy_12);
        imagesSmall.add(R.drawable.trippy_11);
        imagesSmall.add(R.drawable.trippy_10);
        imagesSmall.add(R.drawable.trippy_1);
        imagesSmall.add(R.drawable.trippy_9);
        imagesSmall.add(R.drawable.trippy_8);
        imagesSmall.add(R.drawable.trippy_7);
        imagesSmall.add(R.drawable.trippy_6);
        imagesSmall.add(R.drawable.trippy_5);
        imagesSmall.add(R.drawable.trippy_4);
        imagesSmall.add(R.drawable.trippy_3);
        imagesSmall.add(R.drawable.trippy_2);
        // The duo run goes from 20 down to 7, then from 5 down to 1, giving 19 entries from index
        // 39 to index 57.
        imagesSmall.add(R.drawable.duo_20);
        imagesSmall.add(R.drawable.duo_19);
        imagesSmall.add(R.drawable.duo_18);
        imagesSmall.add(R.drawable.duo_17);
        imagesSmall.add(R.drawable.duo_16);
        imagesSmall.add(R.drawable.duo_15);
        imagesSmall.add(R.drawable.duo_14);
        imagesSmall.add(R.drawable.duo_13);
        imagesSmall.add(R.drawable.duo_12);
        imagesSmall.add(R.drawable.duo_11);
        imagesSmall.add(R.drawable.duo_10);
        imagesSmall.add(R.drawable.duo_9);
        imagesSmall.add(R.drawable.duo_8);
        imagesSmall.add(R.drawable.duo_7);
        imagesSmall.add(R.drawable.duo_5);
        imagesSmall.add(R.drawable.duo_4);
        imagesSmall.add(R.drawable.duo_3);
        imagesSmall.add(R.drawable.duo_2);
        imagesSmall.add(R.drawable.duo_1);
        return imagesSmall;
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state;
     * CONNECTING and other states do not count.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service, a null array and an empty array all fall through to the final false.
        if (connectivityManager != null) {
            NetworkInfo[] nets = connectivityManager.getAllNetworkInfo();
            if (nets != null) {
                for (int i = 0; i < nets.length; i++) {
                    // Each element is dereferenced directly, so the array must hold no null
                    // entries.
                    if (nets[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 55 display labels, from NONE at position 0 to RED BEAM at position 54. This matches
     * the length of getFxResourceIds, so adding or removing a label here without the same change
     * there breaks that length match.
     */
    public static ArrayList<String> getEffectNames() {
        ArrayList<String> names = new ArrayList<>();
        names.add("NONE");
        names.add("Clone");
        names.add("Hermite");
        names.add("Pinch");
        names.add("Electric");
        names.add("Spooky");
        names.add("HeartBeat");
        names.add("Lightening");
        names.add("Nostalgia");
        names.add("TripleFlash");
        names.add("Flash");
        names.add("Droste");
        names.add("Shifter");
        names.add("GlitchBurr");
        names.add("X-ray");
        names.add("GHOST");
        names.add("DISCO");
        names.add("PSYCHEDLIC");
        names.add("TRIANGLE");
        names.add("DRUNKEN");
        names.add("CHROMA 1");
        names.add("CHROMA 2");
        names.add("OLD MOVE");
        names.add("WOBBLE");
        names.add("BRICK");
        names.add("VHS 1");
        names.add("VHS 2");
        names.add("SLICER");
        names.add("BINARY");
        names.add("RAIN");
        names.add("ENDLESS");
        names.add("SNOW");
        names.add("NIGHT VISION");
        names.add("RIPPLE");
        names.add("MAGIC BEANS");
        names.add("HUE ROTATION");
        names.add("WATER DROPS");
        names.add("WATER FLOW");
        names.add("SIN MOV 1");
        names.add("SIN MOV 2");
        names.add("MIRROR MOV");
        names.add("COLLAGE");
        names.add("MIRROR 1");
        names.add("MIRROR 2");
        names.add("MIRROR 3");
        names.add("MIRROR 4");
        names.add("MIRROR 5");
        names.add("HEART MIRROR");
        names.add("FROST");
        names.add("HYPNOTIC");
        names.add("SW GLITCH");
        names.add("SQUARE");
        names.add("STRETCH");
        names.add("TV CRT");
        names.add("RED BEAM");
        return names;
    }

    /**
     * Returns 55 fx drawable ids in a fixed order. fx_0 occurs at indices 0, 6 and 12, so
     * indexOf(R.drawable.fx_0) always yields 0 and the later two positions can only be reached by
     * index.
     */
    public static ArrayList<Integer> getFxResourceIds() {
        ArrayList<Integer> fxList = new ArrayList<Integer>();
        fxList.add(R.drawable.fx_0);
        fxList.add(R.drawable.fx_0a);
        fxList.add(R.drawable.fx_0b);
        fxList.add(R.drawable.fx_0c);
        fxList.add(R.drawable.fx_0d);
        fxList.add(R.drawable.fx_0e);
        fxList.add(R.drawable.fx_0);
        fxList.add(R.drawable.fx_0f);
        fxList.add(R.drawable.fx_0g);
        fxList.add(R.drawable.fx_0h);
        fxList.add(R.drawable.fx_0i);
        fxList.add(R.drawable.fx_0j);
        fxList.add(R.drawable.fx_0);
        fxList.add(R.drawable.fx_0k);
        fxList.add(R.drawable.fx_0l);
        // From here fx_1 to fx_40 follow in order and fill indices 15 to 54.
        fxList.add(R.drawable.fx_1);
        fxList.add(R.drawable.fx_2);
        fxList.add(R.drawable.fx_3);
        fxList.add(R.drawable.fx_4);
        fxList.add(R.drawable.fx_5);
        fxList.add(R.drawable.fx_6);
        fxList.add(R.drawable.fx_7);
        fxList.add(R.drawable.fx_8);
        fxList.add(R.drawable.fx_9);
        fxList.add(R.drawable.fx_10);
        fxList.add(R.drawable.fx_11);
        fxList.add(R.drawable.fx_12);
        fxList.add(R.drawable.fx_13);
        fxList.add(R.drawable.fx_14);
        fxList.add(R.drawable.fx_15);
        fxList.add(R.drawable.fx_16);
        fxList.add(R.drawable.fx_17);
        fxList.add(R.drawable.fx_18);
        fxList.add(R.drawable.fx_19);
        fxList.add(R.drawable.fx_20);
        fxList.add(R.drawable.fx_21);
        fxList.add(R.drawable.fx_22);
        fxList.add(R.drawable.fx_23);
        fxList.add(R.drawable.fx_24);
        fxList.add(R.drawable.fx_25);
        fxList.add(R.drawable.fx_26);
        fxList.add(R.drawable.fx_27);
        fxList.add(R.drawable.fx_28);
        fxList.add(R.drawable.fx_29);
        fxList.add(R.drawable.fx_30);
        fxList.add(R.drawable.fx_31);
        fxList.add(R.drawable.fx_32);
        fxList.add(R.drawable.fx_33);
        fxList.add(R.drawable.fx_34);
        fxList.add(R.drawable.fx_35);
        fxList.add(R.drawable.fx_36);
        fxList.add(R.drawable.fx_37);
        fxList.add(R.drawable.fx_38);
        fxList.add(R.drawable.fx_39);
        fxList.add(R.drawable.fx_40);
        return fxList;
    }
}
