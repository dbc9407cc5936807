// Stand-in for the QQ open SDK's log helpers: level masks and the size of the app's data.
package com.tencent.open.log;

import com.tencent.open.utils.Global;

import java.io.File;

public class LogUtils {

    public static class Levels {
        /** levels 为级别位的组合 */
        public static boolean isEnabled(int levels, int level) {
            return (levels & level) == level;
        }
    }

    public static class StorageInfo {
        private final long size;

        StorageInfo(long size) {
            this.size = size;
        }

        /** 占用的字节数 */
        public long getSize() {
            return size;
        }
    }

    public static class Storage {
        /** 应用 files 目录占用的空间；没有 Context 时为 null */
        public static StorageInfo getStorageInfo() {
            File dir = Global.getFilesDir();
            return dir == null ? null : new StorageInfo(sizeOf(dir));
        }

        private static long sizeOf(File f) {
            File[] children = f.listFiles();
            if (children == null) {
                return f.length();
            }
            long sum = 0;
            for (File c : children) {
                sum += sizeOf(c);
            }
            return sum;
        }
    }
}
