// Plain stand-in for the ad SDK's bridge type, which no registry serves; only what the app calls.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    ValueSet values();

    <T> T call(int type, ValueSet args, Class<T> returnType);
}
