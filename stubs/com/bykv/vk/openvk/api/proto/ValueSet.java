// Plain stand-in for the ad SDK's value set type, which no registry serves.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
