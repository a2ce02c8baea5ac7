package galritix;

import android.os.Environment;
import android.text.TextUtils;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;
import com.taobao.api.response.DeActivityMachineidGetResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DeviceIdCache {

    private boolean ready;
    // 设备id本地缓存地址
    private static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.debd/";

    private ExecutorService executor;
    private IdCallback callback;

    static String machineId;

    static synchronized DeviceIdCache create(IdCallback callback) {
        final DeviceIdCache cache = new DeviceIdCache();
        cache.load(callback);
        return cache;
    }

    public static String fetchMachineId() {
        String machineId = "";
        if (AuthSession.getInstance().isLoggedIn()) {
            DeActivityMachineidGetResponse response = TopServiceAccessor.getInstance().getUniqueIdSync();
            if (response != null) {
                machineId = response.getMachineId();
            }
        }
        return machineId;
    }

    static String parseCachedId(String data) {
        String id = null;
        if (!TextUtils.isEmpty(data) && data.indexOf("_") > 0) {
            // the environment name holds "_" itself (top_online): only the last one parts it from the id
            String[] resultString = data.split("_(?=[^_]*$)");
            // 数据格式不匹配
            if (resultString.length > 2) {
                return id;
            }
            try {
                String env = AuthSession.getInstance().getEnvName();
                if (env.equals(resultString[0])) {
                    LogUtils.v("设备id获取验证成功");
                    return resultString[1];
                } else {
                    // 移除上一个环境缓存的机器ID
                    DeviceIdCache.deleteCache();
                    LogUtils.v("环境变化，重新获取设备id");
                }
            } catch (Exception e) {
                LogUtils.v("设备id获取异常 = " + e.toString());
            }
        }
        return id;
    }

    private void load(IdCallback callback) {
        String machineId = DeviceIdCache.machineId;
        this.callback = callback;
        if (!TextUtils.isEmpty(machineId)) {
            this.deliver(machineId);
        } else {
            if (executor == null) {
                // 使用单线程线程池
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(new IdFetchTask(this));
        }
    }

    private static File cacheFile() {
        File disk = new File(cacheDir);
        if (!disk.exists() && !disk.mkdirs()) {
            return null;
        } else {
            return new File(disk.getAbsolutePath() + "/" + "debd.sys");
        }
    }

    synchronized final void deliver(String result) {
        if (callback != null) {
            callback.onIdReady(result);
            callback = null; // 回调只触发一次
        }
    }

    private static void deleteCache() {
        final File cacheFile = cacheFile();
        if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
        	cacheFile.delete();
        }
    }

    static boolean saveCache(String id) {
        File saveFile = cacheFile();
        String input = AuthSession.getInstance().getEnvName() + "_" + id;
        // 向文件中写入缓存
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(saveFile);
            int bytes = input.getBytes().length;
            fout.write(input.getBytes(), 0, bytes);
            fout.flush();
        } catch (FileNotFoundException e) {
            LogUtils.v(e.toString());
            return false;
        } catch (IOException e) {
            LogUtils.v(e.toString());
            return false;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    LogUtils.v(e.toString());
                }
            }
        }
        return false;
    }

    final boolean waitReady() throws InterruptedException {
        if (ready) return true;
        // 未就绪时短暂等待后返回
        TimeUnit.MILLISECONDS.sleep(10);
        return false;
    }

    static String readCache() {
        File saveFile = new File(cacheDir + "debd.sys");
        if (saveFile.exists()) {
            String resultData = null;
            FileInputStream finput = null;
            ByteArrayOutputStream bops = null;
            try {
                finput = new FileInputStream(saveFile);
                byte[] cbuff = new byte[128];
                bops = new ByteArrayOutputStream();
                int readlen;
                while ((readlen = finput.read(cbuff)) != -1) {
                    bops.write(cbuff, 0, readlen);
                }
                bops.flush();
                resultData = new String(bops.toByteArray());
            } catch (FileNotFoundException e) {
                LogUtils.v(e.toString());
            } catch (IOException e) {
                LogUtils.v(e.toString());
            } finally {
                if (finput != null) {
                    try {
                        finput.close();
                    } catch (IOException e) {
                        LogUtils.v(e.toString());
                    }
                }
                if (bops != null) {
                    try {
                        bops.close();
                    } catch (IOException e) {
                        LogUtils.v(e.toString());
                    }
                }
            }
            return parseCachedId(resultData);
        }
        return null;
    }

    interface IdCallback {
        void onIdReady(String id);
    }

}
