// Stand-in for the NGA ad SDK: the interstitial is a placeholder dialog that the user closes.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {
    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId, container);
    }

    @Override
    public void load() {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(placeholder("广告 Insert", 0xFF6A1B9A))
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCloseAd();
                    }
                })
                .setCancelable(false)
                .create();
        listener.onReadyAd(new NGAInsertController() {
            @Override
            public void showAd() {
                dialog.show();
                listener.onShowAd();
            }

            @Override
            public void cancelAd() {
                dialog.cancel();
            }

            @Override
            public void closeAd() {
                dialog.dismiss();
            }
        });
    }
}
