// Plain stand-in for the ad SDK's constants, which no registry serves; only what the app uses.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
