// Plain stand-in for the ad SDK's load type, which no registry serves.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
