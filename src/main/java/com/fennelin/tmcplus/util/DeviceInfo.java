/*
 * Supplies two device values: a persistent identifier and the current local IP address. getUdid
 * reads a stored value and, when none is found, generates a random UUID and saves it under the
 * same preference key, so later calls return the same string. getLocalIpAddress asks the
 * connectivity service for the active network, then reads the address from the Wi-Fi manager or
 * from the network interfaces, and returns "" whenever it cannot get one.
 */
package com.fennelin.tmcplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fennelin.tmcplus.TmcPlusApplication;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.UUID;

public final class DeviceInfo
{
    public static String getUdid()
    {
        Context context = TmcPlusApplication.getInstance().getApplicationContext();
        String udid = AppHelper.getStringPreference(context, "KEY_UDID");
        if (TextUtils.isEmpty(udid)) {
            // The identifier is a random UUID, not hardware data, so it changes once the app's
            // preferences are cleared.
            udid = UUID.randomUUID().toString();
            if (udid != null && udid.length() > 0) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // commit writes synchronously on the calling thread, so the value is stored before
                // the method returns it.
                editor.putString("KEY_UDID", udid).commit();
            }
        }
        return udid;
    }

    @SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "EmptyCatchBlock"})
    public static String getLocalIpAddress()
    {
        // Returned unchanged when there is no connectivity service, no active network, a network
        // that is neither Wi-Fi nor mobile, or a caught exception.
        String ipAddressText = "";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) TmcPlusApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if(connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    // no active network
                    return ipAddressText;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) TmcPlusApplication.getInstance().getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wifi != null) {
                        WifiInfo wifiInfo = wifi.getConnectionInfo();
                        // toByteArray gives minimal two's-complement bytes, so the array can be
                        // shorter than four bytes or carry an extra sign byte; getByAddress throws
                        // UnknownHostException for a length it rejects, which is caught below and
                        // leaves "".
                        byte[] ipAddress = BigInteger.valueOf(wifiInfo.getIpAddress()).toByteArray();
                        // the address comes in little-endian order
                        if (ipAddress != null) {
                            for (int i = 0, j = ipAddress.length - 1; j > i; i++, j--) {
                                byte b = ipAddress[j];
                                ipAddress[j] = ipAddress[i];
                                ipAddress[i] = b;
                            }
                        }
                        ipAddressText = InetAddress.getByAddress(ipAddress).getHostAddress();
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The break leaves only the inner loop, so a matching address on a later
                    // interface replaces one found on an earlier interface.
                    for(NetworkInterface networkInterface :Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for(InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                            // Only non-loopback addresses on interfaces with no hardware address
                            // qualify, and either an IPv4 or an IPv6 address can match.
                            if(!address.isLoopbackAddress() && networkInterface.getHardwareAddress() == null) {
                                ipAddressText = address.getHostAddress();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
        } catch (UnknownHostException e) { }
        return ipAddressText;
    }
}
