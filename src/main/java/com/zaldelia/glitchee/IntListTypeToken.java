/*
 * Gson type token that captures the generic type ArrayList<Integer>, so integer lists can be
 * deserialized.
 */
package com.zaldelia.glitchee;

import java.util.ArrayList;

class IntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
  final CameraFilterActivity activity;

  IntListTypeToken(CameraFilterActivity activity) {
    this.activity = activity;
  }
}
