/*
 * A Handler that only keeps the Context it was given, with no message handling of its own.
 */
package com.example.xunchewei.banner;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

	public CycleViewPagerHandler(Context context) {
		super();
		this.context = context;
	}
}
