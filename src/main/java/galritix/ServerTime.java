package galritix;

import android.os.SystemClock;

public class ServerTime {

    private static long serverOffsetMs = 0;
    private static int hasServerOffset = 0;

    // 返回校准后的当前时间，未设置服务器时间时返回本地时间
    public static long now() {
        if (hasServerOffset == 0) {
            return System.currentTimeMillis();
        } else {
            return serverOffsetMs + SystemClock.elapsedRealtime();
        }
    }

    // 根据服务器时间计算偏移量，传入0时清除
    public static void setServerTime(long nowTime) {
        if (nowTime == 0) {
            serverOffsetMs = 0;
            hasServerOffset = 0;
        } else {
            serverOffsetMs = nowTime - SystemClock.elapsedRealtime();
            hasServerOffset = 1;
        }
    }

}
