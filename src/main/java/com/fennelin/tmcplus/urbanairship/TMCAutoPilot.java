package com.fennelin.tmcplus.urbanairship;

import com.urbanairship.Autopilot;
import com.urbanairship.c_2;
import com.urbanairship.w;

/**
 * Runs at app start to configure the push library before it takes off.
 */
public class TMCAutoPilot extends Autopilot {
    @Override
    public final c_2 a() {
        c_2.a_2 builder = new c_2.a_2();
        builder.c = "AIRSHIP_CREDENTIAL_PLACEHOLDER_1";
        builder.d = "AIRSHIP_CREDENTIAL_PLACEHOLDER_2";
        builder.a = "AIRSHIP_CREDENTIAL_PLACEHOLDER_3";
        builder.b = "AIRSHIP_CREDENTIAL_PLACEHOLDER_4";
        // Two numeric settings passed to the builder as they stand; their meaning is set by the
        // library.
        builder.s = 3;
        builder.t = 6;
        c_2.a_2 builder2 = builder.a(true);
        builder2.j = "SENDER_ID_PLACEHOLDER";
        // This channel name must match the one TMCNotificationFactory creates, or posted
        // notifications land on a different channel.
        builder2.A = "TMC_CHANNEL";
        return builder2.a();
    }

    @Override
    public final void a(w airship) {
        // The custom factory is installed only after takeoff, once the push manager exists.
        airship.m_2.d();
        airship.m_2.d_3 = new TMCNotificationFactory(w.i());
    }
}
