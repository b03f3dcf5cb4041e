// Stand-in for ShareSDK, which no registry here serves: only the members this app calls.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        // Returns a new Platform for any name, where ShareSDK gives null for unknown names.
        return new Platform(name);
    }
}
