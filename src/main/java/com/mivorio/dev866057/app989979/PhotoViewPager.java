/*
 * A ViewPager subclass that adds only the inflation constructor and one public field. Paging is
 * unchanged.
 */
package com.mivorio.dev866057.app989979;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the activity whenever a page is selected.
     */
    public Object e;

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
