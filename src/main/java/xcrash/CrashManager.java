/*
 * Wraps xCrash initialization behind a chained Builder. Each setter forwards one value into a
 * single XCrash.InitParameters object and returns the same builder. init then hands that object to
 * XCrash.init along with the application. Settings take effect only when init is called, and
 * calling a setter again before that replaces the earlier value.
 */
package xcrash;

import android.app.Application;

/** Installs xCrash's handlers with the settings a Builder collected. */
public class CrashManager {
    /**
     * Returns whatever XCrash.init returns, without checking it.
     */
    public static int init(Application app, Builder builder) {
        return XCrash.init(app, builder.params);
    }

    public static class Builder {
        /**
         * Package-private so that init can read it. Each Builder creates its own, so separate
         * builders never share settings.
         */
        final XCrash.InitParameters params = new XCrash.InitParameters();

        public Builder setAppVersion(String version) {
            params.setAppVersion(version);
            return this;
        }

        public Builder setJavaEnabled(boolean enabled) {
            // Each of the three handler switches maps true and false onto separate enable and
            // disable calls. Passing false therefore turns the handler off explicitly instead of
            // leaving xCrash's default.
            if (enabled) {
                params.enableJavaCrashHandler();
            } else {
                params.disableJavaCrashHandler();
            }
            return this;
        }

        public Builder setNativeEnabled(boolean enabled) {
            if (enabled) {
                params.enableNativeCrashHandler();
            } else {
                params.disableNativeCrashHandler();
            }
            return this;
        }

        public Builder setAnrEnabled(boolean enabled) {
            if (enabled) {
                params.enableAnrCrashHandler();
            } else {
                params.disableAnrCrashHandler();
            }
            return this;
        }

        /**
         * Sets the most log files kept for Java crashes; the native and ANR setters below do the
         * same for their types.
         */
        public Builder setJavaLogCount(int count) {
            params.setJavaLogCountMax(count);
            return this;
        }

        public Builder setNativeLogCount(int count) {
            params.setNativeLogCountMax(count);
            return this;
        }

        public Builder setAnrLogCount(int count) {
            params.setAnrLogCountMax(count);
            return this;
        }

        /** Placeholder files kept to write crash logs into when the disk is full. */
        public Builder setAnrCount(int count) {
            params.setPlaceholderCountMax(count);
            return this;
        }

        public Builder setBufferSize(int kb) {
            // Size in kilobytes of each placeholder file counted by setAnrCount.
            params.setPlaceholderSizeKb(kb);
            return this;
        }

        /** Dumps every thread's stack into a Java crash log. */
        public Builder setDumpEnabled(boolean enabled) {
            params.setJavaDumpAllThreads(enabled);
            return this;
        }

        /** Most threads dumped; 0 dumps all. */
        public Builder setDumpCount(int count) {
            params.setJavaDumpAllThreadsCountMax(count);
            return this;
        }

        /** Logcat lines of the main buffer written into a Java crash log. */
        public Builder setLogCount(int lines) {
            params.setJavaLogcatMainLines(lines);
            return this;
        }

        /**
         * Folder that xCrash writes its crash logs into.
         */
        public Builder setLogDir(String dir) {
            params.setLogDir(dir);
            return this;
        }

        /**
         * The Java, native and ANR callbacks run once a crash log of their type is written, and
         * each receives the log path and the emergency text.
         */
        public Builder setJavaListener(CrashCallback callback) {
            params.setJavaCallback(callback);
            return this;
        }

        public Builder setNativeListener(CrashCallback callback) {
            params.setNativeCallback(callback);
            return this;
        }

        public Builder setAnrListener(CrashCallback callback) {
            params.setAnrCallback(callback);
            return this;
        }

        public Builder setDelay(int ms) {
            // Delay in milliseconds before xCrash maintains its log files.
            params.setLogFileMaintainDelayMs(ms);
            return this;
        }
    }
}
