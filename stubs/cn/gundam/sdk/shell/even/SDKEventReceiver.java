// Stand-in for the UC game SDK (not available here): the class whose @Subscribe methods receive the SDK's events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
