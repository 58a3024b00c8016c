package com.example.baodimp.utils;

/**
 * The update data of baodimpxsyc.baodimpuploadjsom, which holds it under "data".
 */
public class VersionBean {

    /**
     * Immutable. MainActivity.checkVersion fills it from the keys version, desc and demo_info.
     */
    public static class Data {
        private final String version;
        private final String desc;
        private final String demo_info;

        public Data(String version, String desc, String demo_info) {
            this.version = version;
            this.desc = desc;
            this.demo_info = demo_info;
        }

        /**
         * Compared as a plain string against the app's versionName.
         */
        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The URL of the new APK.
         */
        public String getDemo_info() {
            return demo_info;
        }
    }
}
