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
    /**
     * Returns the value stored under "KEY_UDID". If it is empty or null, a new random UUID is
     * generated and saved under that key.
     */
    public static String getUdid()
    {
        Context context = TmcPlusApplication.getInstance().getApplicationContext();
        String header = AppHelper.getStringPreference(context, "KEY_UDID");
        if (TextUtils.isEmpty(header)) {
            header = UUID.randomUUID().toString();
            Context context2 = TmcPlusApplication.getInstance().getApplicationContext();
            String data = header;
            // Saved with commit(), which writes synchronously, so the id is persisted before the
            // method returns.
            if (data != null && data.length() > 0) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context2).edit();
                editor.putString("KEY_UDID", data).commit();
            }
        }
        return header;
    }

    /**
     * Returns "" when there is no active network, the network is neither Wi-Fi nor mobile, or a
     * socket or address lookup fails.
     */
    @SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "EmptyCatchBlock"})
    public static String getLocalIpAddress()
    {
        String s = "";

        try {
            ConnectivityManager ca = (ConnectivityManager) TmcPlusApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if(ca != null) {
                NetworkInfo ni = ca.getActiveNetworkInfo();
                if (ni == null) {
                    // no active network
                    return s;
                }
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) TmcPlusApplication.getInstance().getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wifi != null) {
                        WifiInfo wifiInfo = wifi.getConnectionInfo();
                        byte[] ipAddress = BigInteger.valueOf(wifiInfo.getIpAddress()).toByteArray();
                        // the address comes in little-endian order
                        if (ipAddress != null) {
                            for (int i = 0, j = ipAddress.length - 1; j > i; i++, j--) {
                                byte b = ipAddress[j];
                                ipAddress[j] = ipAddress[i];
                                ipAddress[i] = b;
                            }
                        }
                        // A byte array that is not 4 or 16 long makes getByAddress throw
                        // UnknownHostException. That is caught below, and "" is returned.
                        s = InetAddress.getByAddress(ipAddress).getHostAddress();
                    }
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Takes non-loopback addresses on interfaces with no hardware address. The
                    // break only leaves the inner loop, so the match on the last such interface
                    // wins.
                    for(NetworkInterface ni2 :Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for(InetAddress ia2 : Collections.list(ni2.getInetAddresses())) {
                            if(!ia2.isLoopbackAddress() && ni2.getHardwareAddress() == null) {
                                s = ia2.getHostAddress();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
        } catch (UnknownHostException e) { }
        return s;
    }
}
