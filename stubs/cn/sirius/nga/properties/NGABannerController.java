// Stand-in for the NGA ad SDK.
package cn.sirius.nga.properties;

public interface NGABannerController extends NGAdController {
    void showAd();

    void closeAd();
}
