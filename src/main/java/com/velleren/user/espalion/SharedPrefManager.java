package com.velleren.user.espalion;

import android.content.Context;
import android.content.SharedPreferences;

import com.velleren.user.espalion.pojos.User;

/**
 * Reads what the app keeps in its SharedPreferences "espalion": the cart count ("cart"), the language
 * ("lang", "en" when none is stored) and the signed-in user's client id ("client_id").
 */
public class SharedPrefManager {
    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences("espalion", Context.MODE_PRIVATE);
    }

    // Android keeps one SharedPreferences per file, so a new wrapper each call reads the same values.
    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public int get_Cart() {
        // 0 when nothing is stored, which shows the empty cart icon.
        return preferences.getInt("cart", 0);
    }

    public String get_lang() {
        return preferences.getString("lang", "en");
    }

    public User getUser() {
        // client_id is null when no user is stored, and the User then carries null.
        return new User(preferences.getString("client_id", null));
    }
}
