/*
 * Abstract base for long-valued settings in SharedPreferences. Subclasses name the file through
 * getPrefsName and must set context before any read or write. Each access opens the named private
 * preferences, and putLong commits each value as soon as it is stored.
 */
package galritix;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsStore
{

    public static CharSequence keySeparator = ":";
    public Context context;

    public PrefsStore()
    {
        context = null;
    }

    /**
     * Throws IllegalArgumentException when context was never set; the file name is fetched from
     * the subclass on every call.
     */
    private SharedPreferences getPrefs()
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context not init");
        } else
        {
            return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        }
    }

    protected abstract String getPrefsName();

    public long getLong(String key)
    {
        return getLongWithDefault(key, 0L);
    }

    public long getLongWithDefault(String key, long defaultValue)
    {
        return getPrefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value)
    {
        android.content.SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        // commit writes to storage synchronously on the calling thread.
        editor.commit();
    }

}
