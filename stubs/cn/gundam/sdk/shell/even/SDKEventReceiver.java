// Stand-in for the UC game SDK: a receiver whose @Subscribe methods hear the SDK's events.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
