package com.fennelin.tmcplus.util;

import com.b.a.a.c;

/**
 * Stateless, so one shared INSTANCE serves. Null and "" are false, and a non-String throws
 * ClassCastException.
 */
public final class NonEmptyStringMatcher implements c
{
    public static final c INSTANCE = new NonEmptyStringMatcher();

    private NonEmptyStringMatcher() { }

    @Override
    public final boolean a(Object obj)
    {
        String pred = (String)obj;

        return pred != null && !pred.isEmpty();
    }
}
