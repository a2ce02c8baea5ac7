/*
 * Singleton settings store over the common_config preferences file, holding two longs: an error
 * count and the time a code was sent, both read as 0 until set.
 */
package galritix;

import android.content.Context;

public class PrefsConfig extends PrefsStore
{

    private static PrefsConfig instance = null;
    private String prefsName;

    public PrefsConfig(Context context)
    {
        prefsName = "common_config";
        this.context = context;
    }

    /**
     * Keeps the first caller's context for the life of the process; contexts passed on later calls
     * are ignored.
     */
    public static synchronized PrefsConfig getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PrefsConfig(context);
        }
        return instance;
    }

    public long getErrorTimes()
    {
        return getLong("prefs_key_error_times");
    }

    public long getCodeSentTime()
    {
        return getLong("prefs_key_can_show_verification_code");
    }

    protected String getPrefsName()
    {
        return prefsName;
    }

    public void setCodeSentTime(long value)
    {
        putLong("prefs_key_can_show_verification_code", value);
    }

    public void setErrorTimes(long value)
    {
        putLong("prefs_key_error_times", value);
    }

}
