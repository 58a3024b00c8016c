/*
 * Drives the ad SDK's bridge object yd the way the SDK would, after a consented launch with camera
 * permission has started CSJSplashActivity. It checks the int value and the context the bridge
 * hands out. It checks that an EventListener registered with call 9 receives events as splash
 * activities start and stop. It also checks that calls 4 to 8 and 10 give null until a router w is
 * set with bridge.zv, after which they are forwarded to that router.
 */
package com.example.baodimp;

import static com.example.baodimp.TestSupport.consentedApp;
import static com.example.baodimp.TestSupport.resetAdSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.zv.w;
import com.bytedance.sdk.openadsdk.zv.yd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 8: the ad SDK's bridge, called as the SDK calls it once a later launch has set the SDK up. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Fake ValueSet holding one object at key 0, which is where call 9 reads its listener. Other
     * keys give null and every int is 0.
     */
    private static ValueSet objectAt0(Object value) {
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                return 0;
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                return key == 0 ? type.cast(value) : null;
            }
        };
    }

    /**
     * Fake Bridge whose answer joins its name and the call type, so a test can tell which router
     * key produced it.
     */
    private static Bridge named(String name) {
        return new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int type, ValueSet args, Class<T> returnType) {
                return returnType.cast(name + " " + type);
            }
        };
    }

    @Test
    public void bridgeAnswersTheSdk() throws Exception {
        resetAdSdk();
        Application app = consentedApp(true);
        ActivityController<CSJSplashActivity> splash = Robolectric.buildActivity(CSJSplashActivity.class).setup();
        yd bridge = yd.zv();
        assertEquals(5, bridge.values().intValue(10000));
        assertSame(app, bridge.call(3, null, Context.class));

        List<Integer> events = new ArrayList<>();
        // Passing something that is not a listener must not throw. The list stays empty because no
        // real listener exists yet.
        bridge.call(9, objectAt0("not a listener"), Void.class);
        ActivityController<SplashActivity> other = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(List.of(), events);
        bridge.call(9, objectAt0((EventListener) (event, values) -> events.add(event)), Void.class);
        other.pause().stop();
        ActivityController<SplashActivity> third = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop();
        third.pause().stop();
        // After the real listener registers, stopping other, starting third, then stopping splash
        // and third yields exactly events 1 then 0, in that order.
        assertEquals(List.of(1, 0), events);
        assertEquals(Boolean.TRUE, bridge.call(2, null, Boolean.class));

        // With no router set, each of types 4 to 8 answers null.
        for (int type = 4; type <= 8; type++) {
            assertNull(bridge.call(type, null, String.class));
        }
        // This ValueSet holds int 7 at key 0, and call 10 passes that key on to the router.
        ValueSet key7 = com.bykv.zv.zv.zv.zv.w.zv().zv(0, 7).w();
        assertNull(bridge.call(10, key7, Bridge.class));
        // Once the router is set, types 4 to 8 all go to router key 4, and call 10 goes to the key
        // in its arguments, as the expected names show.
        bridge.zv((w) key -> named("router" + key));
        for (int type = 4; type <= 8; type++) {
            assertEquals("router4 " + type, bridge.call(type, null, String.class));
        }
        assertEquals("router7 1", bridge.call(10, key7, Bridge.class).call(1, null, String.class));
    }
}
