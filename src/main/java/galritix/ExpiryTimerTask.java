package galritix;

import com.de.aligame.core.ui.view.PasswdEditText;

import java.util.TimerTask;

/** Brings the code input back on the UI thread once an error has been shown long enough. */
public class ExpiryTimerTask extends TimerTask {

    final PasswdEditText passwd;

    public ExpiryTimerTask(PasswdEditText passwd) {
        this.passwd = passwd;
    }

    @Override
    public void run() {
        passwd.post(new Runnable() {
            @Override
            public void run() {
                PasswdEditText.clearInputsOf(passwd);
            }
        });
    }
}
