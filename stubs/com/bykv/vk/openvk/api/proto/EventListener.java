// Plain stand-in for the ad SDK's event listener type, which no registry serves.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    void onEvent(int event, ValueSet values);
}
