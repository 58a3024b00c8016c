package com.example.baodimp.utils;

/**
 * One instance holding whether the splash ad may shrink into a click-eye window.
 */
public class SplashClickEyeManager {
    /**
     * Created when the class loads, so every caller shares this one instance.
     */
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    /**
     * False until setSupportSplashClickEye is called.
     */
    private boolean mSupportSplashClickEye;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        mSupportSplashClickEye = supportSplashClickEye;
    }
}
