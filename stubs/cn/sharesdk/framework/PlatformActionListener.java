// Stand-in for ShareSDK's share callback: the stand-in platform reports nothing back to it.
package cn.sharesdk.framework;

/**
 * Declares no methods, unlike ShareSDK's interface, which has onComplete, onError and onCancel.
 */
public interface PlatformActionListener {
}
