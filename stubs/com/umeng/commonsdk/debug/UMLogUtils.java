// Stand-in for Umeng's debug-log helper: there is no help site here, so the topic stays as given.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String topic) {
        return topic;
    }
}
