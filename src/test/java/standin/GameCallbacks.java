package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** What a game's SDK listeners heard, in order; they may hear it on the SDK's threads. */
public class GameCallbacks extends ArrayList<String> {

    @Override
    public synchronized boolean add(String event) {
        return super.add(event);
    }

    /** Runs the main looper until the game has had these callbacks, in this order (10 s at most). */
    public void await(String... expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                if (equals(List.of(expected)) || System.currentTimeMillis() > end) {
                    assertEquals(List.of(expected), this);
                    return;
                }
            }
            Thread.sleep(10);
        }
    }
}
