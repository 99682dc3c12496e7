// Stand-in for the one-method predicate interface (a matcher on one value) that util/NonEmptyStringMatcher
// implements; its library is known only by this obfuscated name.
package com.b.a.a;

public interface c {
    boolean a(Object value);
}
