package galritix;

import android.text.TextUtils;

class IdFetchTask implements Runnable {

    final DeviceIdCache owner;

    IdFetchTask(DeviceIdCache cache) {
        this.owner = cache;
    }

    @Override
    public void run() {
        try {
            if (!owner.waitReady()) {
                DeviceIdCache.machineId = DeviceIdCache.readCache();
                if (!TextUtils.isEmpty(DeviceIdCache.machineId)) {
                    owner.deliver(DeviceIdCache.machineId);
                    return;
                }
                if (owner.waitReady()) {
                    owner.deliver(null);
                    return;
                }
                // 本地无缓存，向服务端获取
                DeviceIdCache.machineId = DeviceIdCache.fetchMachineId();
                if (!TextUtils.isEmpty(DeviceIdCache.machineId)) {
                    owner.deliver(DeviceIdCache.machineId);
                    // 缓存本地
                    DeviceIdCache.saveCache(DeviceIdCache.machineId);
                } else {
                    owner.deliver(null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.deliver(null);
        }
    }
}
