// Stand-in for the NGA ad SDK: the banner is a placeholder strip in its container.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {
    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId, container);
    }

    @Override
    public void load() {
        final TextView banner = placeholder("广告 Banner", 0xFFEF6C00);
        listener.onReadyAd(new NGABannerController() {
            @Override
            public void showAd() {
                container.addView(banner, new ViewGroup.LayoutParams(640, 100));
                listener.onShowAd();
            }

            @Override
            public void closeAd() {
                container.removeView(banner);
            }
        });
    }
}
