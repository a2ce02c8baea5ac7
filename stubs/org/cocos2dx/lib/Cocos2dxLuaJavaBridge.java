/*
 * Stand-in for the game engine's Lua bridge (cocos2d-x), which can't be had here. The game's Lua scripts
 * are not run; what Java hands to a Lua callback is printed, one line per call, for the user to read:
 *   [lua] callLuaFunctionWithString <id> <value>
 *   [lua] releaseLuaFunction <id>
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("[lua] callLuaFunctionWithString " + luaFunctionId + " " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        System.out.println("[lua] releaseLuaFunction " + luaFunctionId);
        return 0;
    }
}
