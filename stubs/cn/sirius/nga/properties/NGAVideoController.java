// Stand-in for the NGA ad SDK.
package cn.sirius.nga.properties;

public interface NGAVideoController extends NGAdController {
    void showAd();

    void destroyAd();
}
