/*
 * Base for username-style character filters that drop disallowed characters rather than keep them.
 */
package com.fennelin.tmcplus.view.filter;

import android.text.LoginFilter;

class BaseNameFilter extends LoginFilter.UsernameFilterGeneric {

	BaseNameFilter() {
		super(false);
	}
}
