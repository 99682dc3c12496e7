/*
 * Hands out one shared factory whose get builds a new RequestFactoryImpl on each call. Those
 * instances hold no fields of their own and read the SessionData singleton.
 */
package com.fennelin.tmcplus.data.local;

import dagger.internal.Factory;

public final class RequestFactoryImplFactory implements Factory<RequestFactoryImpl> {

    private static final RequestFactoryImplFactory INSTANCE = new RequestFactoryImplFactory();

    @Override
    public RequestFactoryImpl get() {
        return new RequestFactoryImpl();
    }

    public static RequestFactoryImplFactory create() {
        return INSTANCE;
    }
}
