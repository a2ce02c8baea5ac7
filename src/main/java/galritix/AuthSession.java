package galritix;

import android.text.TextUtils;

public final class AuthSession {

    private static AuthSession _instance;
    private String sessionToken;
    private String envName;

    private AuthSession() {

    }

    public static AuthSession getInstance() {
        if (_instance == null) {
            synchronized (AuthSession.class) {
                if (_instance == null) {
                    _instance = new AuthSession();
                }
            }
        }
        return _instance;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public void init(String appKey, String appSecret, TopEnvironment env, String sessionToken) {
        this.envName = env.getName();
        this.sessionToken = sessionToken;
    }

    public String getEnvName() {
        return this.envName;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(this.sessionToken);
    }
}
