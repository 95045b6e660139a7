// Stand-in for the NGA ad SDK: the splash ad shows itself in its container, counts down and closes.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
    static final long SHOW_MILLIS = 3000;

    public NGAWelcomeProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId, container);
    }

    @Override
    public void load() {
        listener.onReadyAd(new NGAdController() {
        });
        final TextView ad = placeholder("广告 Splash", 0xFF00897B);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShowAd();
        Handler handler = new Handler(Looper.getMainLooper());
        for (long passed = 0; passed < SHOW_MILLIS; passed += 1000) {
            final long left = SHOW_MILLIS - passed;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeTickAd(left);
                }
            }, passed);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onCloseAd();
            }
        }, SHOW_MILLIS);
    }
}
