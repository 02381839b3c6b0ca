/*
 * Single-method contract for loading data with an Android Context.
 */
package com.sydarix.businesslogicproject.bean;

import android.content.Context;

public interface DataLoader {
	void loadData(Context context);
}
