// Stand-in for the NGA ad SDK: the rewarded video plays through at once.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {
    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(activity, appId, posId, null);
    }

    @Override
    public void load() {
        listener.onReadyAd(new NGAVideoController() {
            @Override
            public void showAd() {
                listener.onShowAd();
                listener.onCompletedAd();
                listener.onCloseAd();
            }

            @Override
            public void destroyAd() {
            }
        });
    }
}
