package com.fennelin.tmcplus.util;

import java.util.function.Predicate;

/**
 * Stateless, so one shared INSTANCE serves. Null and "" are false.
 */
public final class NonEmptyStringMatcher implements Predicate<String>
{
    public static final Predicate<String> INSTANCE = new NonEmptyStringMatcher();

    private NonEmptyStringMatcher() { }

    @Override
    public final boolean test(String pred)
    {
        return pred != null && !pred.isEmpty();
    }
}
