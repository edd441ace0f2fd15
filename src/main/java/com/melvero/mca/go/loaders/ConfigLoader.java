package com.melvero.mca.go.loaders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.mca.go.user.listeners.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.UserRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * Loads the signed-in user once a session and keeps it, also in preferences, so that a start
 * without network still knows whose downloads these are.
 */
public final class ConfigLoader {
    private static final String PREFERENCES = "user";
    private static final String KEY_USER = "user";

    @SuppressLint("StaticFieldLeak")
    private static ConfigLoader instance;

    private final Context context;
    private final ObjectMapper mapper = new ObjectMapper();
    private User user;
    /** The session the user was loaded for. */
    private GvpSession userSession;

    private ConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    /** The user comes from memory when loaded for the current session, else from the server. */
    public void load(final UserCallback callback) {
        final GvpSession session = GVPClient.getSession();
        if (user != null && session == userSession) {
            callback.onUserLoaded(user);
        } else if (session == null) {
            callback.onUserError(new ApiException("No session", -100000));
        } else {
            GVPClient.execute(new UserRequest(session), new Callback<User>() {
                @Override
                public void onSuccess(User result) {
                    user = result;
                    userSession = session;
                    try {
                        preferences().edit().putString(KEY_USER, mapper.writeValueAsString(result)).apply();
                    } catch (IOException ignored) {
                        // Kept in memory only.
                    }
                    callback.onUserLoaded(result);
                }

                @Override
                public void onFailure(ApiException e) {
                    callback.onUserError(e);
                }
            }, 0);
        }
    }

    /** The user of the last session, as kept; null when none was loaded since the last clear. */
    public User getStoredUser() {
        String kept = preferences().getString(KEY_USER, null);
        try {
            return kept == null ? null : mapper.readValue(kept, User.class);
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        user = null;
        userSession = null;
        preferences().edit().clear().apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
