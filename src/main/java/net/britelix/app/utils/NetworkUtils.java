/*
 * Answers two questions from system services: whether any network is currently connected, and
 * which IPv4 address the device holds. Both are static, and isNetworkAvailable forwards to
 * isConnected.
 */
package net.britelix.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** 网络状态与本机地址 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** 当前有已连接的网络 */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Alias for isConnected, with identical results.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** 本机的第一个非回环 IPv4 地址, 没有时为回环地址 */
    public static InetAddress getLocalAddress() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first address that is IPv4 and not loopback wins. IPv6 addresses are always
            // skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            // 取不到网卡信息时退回到回环地址
        }
        // Reached both when nothing matched and when the interface query threw, so callers never
        // get null.
        return InetAddress.getLoopbackAddress();
    }
}
