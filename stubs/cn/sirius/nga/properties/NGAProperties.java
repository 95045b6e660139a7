// Stand-in for the NGA ad SDK: what an ad load is given. Its ads are plain placeholders.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class NGAProperties<L extends NGAdListener> {
    protected final Activity activity;
    protected final ViewGroup container;
    protected L listener;

    protected NGAProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    /** Called by NGASDK.loadAd once the ad is there: hands the listener its controller. */
    public abstract void load();

    protected TextView placeholder(String text, int background) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        return view;
    }
}
