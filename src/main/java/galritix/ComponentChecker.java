/*
 * Resolves an explicit package and class intent through PackageManager to tell whether a given
 * Activity or Service is installed. Both checks are static and take their Context as a parameter,
 * so they work without the singleton. SdkSupportChecker calls them for its device support
 * decisions.
 */
package galritix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Component 可用检测类。
 * <br><br>
 * 具有以下功能：
 * <ul>
 * <li>
 *     Activity 组件存在性检测；
 * </li>
 * <li>
 *     Service 组件存在性检测；
 * </li>
 * </ul>
 * 该类是 Singleton 类。<br>
 * <br>
 * 引用关系：<br>
 * 被引用：SdkSupportChecker<br>
 * 引用：无<br>
 */
public class ComponentChecker {
    private static ComponentChecker instance = null;
    private Context context = null;

    private ComponentChecker() {

    }

    public static ComponentChecker getInstance() {
        if (instance == null) {
            synchronized(ComponentChecker.class) {
                if (instance == null) {
                    instance = new ComponentChecker();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 检测指定的 Activity 组建是否已安装存在。
     *
     * @param context 有效的 Context 引用。
     * @param packageName 组建所属的包名。
     * @param className 组建的类名。
     * @return true 组件存在，false 组件不存在；
     */
    public static boolean isActivityAvailable(Context context, String packageName, String className) {
        // Uses the Context passed in, not the one stored by setContext.
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // Flags of 0 add no match filters. A null ResolveInfo means no installed activity matches
        // the explicit component.
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        return !(ri == null);
    }

    /**
     * 检测指定的 Service 组建是否已安装存在。
     *
     * @param context 有效的 Context 引用。
     * @param packageName 组建所属的包名。
     * @param className 组建的类名。
     * @return true 组件存在，false 组件不存在；
     */
    public static boolean isServiceAvailable(Context context, String packageName, String className) {
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // queryIntentServices returns a list that is empty when the component is absent, so any
        // entry counts as available.
        List<ResolveInfo> info = pm.queryIntentServices(intent, 0);
        return !(info.size() <= 0);
    }
}
