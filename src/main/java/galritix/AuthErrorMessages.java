/*
 * Maps the authorization result codes -1001 through -1009 to user-facing Chinese messages; the map
 * is filled once when the class loads.
 */
package galritix;

import java.util.HashMap;
import java.util.Map;

public class AuthErrorMessages {

    private static Map<Integer, String> errorMessages = new HashMap<Integer, String>();

    static {
        errorMessages.put(-1001, "授权成功");
        errorMessages.put(-1002, "授权失败网络异常");
        errorMessages.put(-1003, "授权失败用户未登录淘宝账号");
        errorMessages.put(-1004, "授权失败没有绑定授权服务");
        errorMessages.put(-1005, "授权失败客户端包名不存在");
        errorMessages.put(-1006, "授权失败用户在授权界面按返回键");
        errorMessages.put(-1007, "授权失败其他错误");
        errorMessages.put(-1008, "远程服务调用异常");
        errorMessages.put(-1009, "设备不支持登陆授权");
    }

    /**
     * Returns null for any code outside -1001..-1009.
     */
    public static String getErrorMessage(int errorCode) {
        return errorMessages.get(errorCode);
    }
}
