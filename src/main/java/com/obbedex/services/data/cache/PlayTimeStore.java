/*
 * Stores milliseconds of recorded play under one key per game and user in the play_time
 * preferences. For example, game1 and uid-7 give the key game1_uid-7. An unknown pair reads as 0.
 */
package com.obbedex.services.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbedex.services.core.ServiceCore;
import com.obbedex.services.util.IdUtil;

/**
 * The online time recorded and not yet uploaded, per game and user, in milliseconds.
 */
public class PlayTimeStore {

    private static SharedPreferences preferences() {
        return ServiceCore.getApplication().getSharedPreferences("play_time", Context.MODE_PRIVATE);
    }

    public static long getPlayTime(String gameId, String userId) {
        return preferences().getLong(IdUtil.combine(gameId, userId), 0L);
    }

    public static void setPlayTime(String gameId, String userId, long time) {
        preferences().edit().putLong(IdUtil.combine(gameId, userId), time).apply();
    }
}
