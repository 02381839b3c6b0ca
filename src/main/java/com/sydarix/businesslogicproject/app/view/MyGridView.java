/*
 * Lays out a GridView with a very large AT_MOST height, so the grid measures to the full height of
 * all its rows instead of being limited to the height its parent offers.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public MyGridView(Context paramContext) {
        super(paramContext);
    }

    public void onMeasure(int paramInt1, int paramInt2)
    {
        // The width spec passes through unchanged; only the height limit is replaced.
        super.onMeasure(paramInt1,
                View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }

}
