/*
 * Watches the CLOSE_SYSTEM_DIALOGS broadcast and calls HomeKeyListener.onHomeKeyPressed when the
 * broadcast's reason extra is "homekey". The constructor stores the context and a filter for that
 * one action. Nothing in this class registers SystemDialogReceiver, so a caller has to register it
 * with the filter and set listener.
 */
package com.fennelin.tmcplus.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class LocationStateMonitor {

    public LocationStateMonitor(Context context)
    {
        this.context = context;
        filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public interface HomeKeyListener
    {
        void onHomeKeyPressed();
    }

    public SystemDialogReceiver receiver;

    public Context context;
    public IntentFilter filter;
    public HomeKeyListener listener;

    public final class SystemDialogReceiver extends BroadcastReceiver
    {
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Any exception, such as a null action, is printed and swallowed inside onReceive.
            try
            {
                String action = intent.getAction();

                if(action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
                {
                    String reason = intent.getStringExtra(reasonKey);

                    // A broadcast without a reason extra is ignored.
                    if(reason != null)
                    {
                        new StringBuilder().append("action:").append(action).append(",reason:").append(reason).toString();

                        if(listener != null)
                        {
                            // Only "homekey" reaches the listener; every other reason, including
                            // "recentapps" and "globalactions", results in no call.
                            if(reason.equals(homeKeyReason))
                            {
                                listener.onHomeKeyPressed();
                            }
                            else
                                if(reason.equals(recentAppsReason)) {

                        }
                    }


                    }

                }
            }
            catch(Exception localException)
            {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localException);
            }

        }
    }
}
