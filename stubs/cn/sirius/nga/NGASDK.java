// Stand-in for the NGA ad SDK, which no registry serves: no ad network is reached; each load
// shows a plain placeholder ad through the listener of the properties it was given.
package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    private String nextError;

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, Object> args, InitCallback callback) {
        if (activity == null) {
            callback.fail(new IllegalArgumentException("activity is null"));
        } else {
            callback.success();
        }
    }

    public void loadAd(NGAProperties<?> properties) {
        properties.getListener().onRequestAd();
        String error = nextError;
        nextError = null;
        if (error != null) {
            properties.getListener().onErrorAd(-1, error);
        } else {
            properties.load();
        }
    }

    /** For tests: the next load ends in onErrorAd with this message. */
    public void failNextLoad(String message) {
        nextError = message;
    }
}
