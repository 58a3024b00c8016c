package com.bytedance.sdk.openadsdk.zv;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * Router that the SDK hands in through yd.zv(w): gives the bridge for a key.
 */
public interface w {
    /**
     * The key picks the bridge to return; the caller decides which keys exist.
     */
    Bridge zv(int key);
}
