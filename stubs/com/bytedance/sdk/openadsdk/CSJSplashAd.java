// Plain stand-in for the ad SDK's splash ad, which no registry serves: a solid block with the
// word 广告 (a click is an ad click) and a 跳过 button that closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Adds a fixed block of views and loads no ad content, unlike the real SDK; the block reports a
 * click, 跳过 reports a close with type 1, and the show callback comes from a post.
 */
public class CSJSplashAd {
    private static final int CLOSE_SKIP = 1;

    private SplashAdListener listener;

    public void showSplashView(ViewGroup container) {
        Context context = container.getContext();
        FrameLayout adView = new FrameLayout(context);
        TextView block = adBlock(context);
        block.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClose(this, CLOSE_SKIP);
        });
        adView.addView(block, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    static TextView adBlock(Context context) {
        TextView block = new TextView(context);
        block.setText("广告");
        block.setTextSize(48);
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(0xFF3949AB);
        block.setGravity(Gravity.CENTER);
        return block;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
    }
}
