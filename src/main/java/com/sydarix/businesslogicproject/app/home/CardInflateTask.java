/*
 * Inflates one detached card layout for each category key of the owning HotRecommendFragment,
 * reached as outer.owner, and stores it in the matching section field. It then adds the carousel,
 * the web-entry header and the app card only when their data exists. Finally it calls
 * fillSections(owner, false), so the views are filled after all of them exist.
 */
package com.sydarix.businesslogicproject.app.home;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sydarix.businesslogicproject.R;

import java.util.Iterator;

final class CardInflateTask implements Runnable
{
    final NaviSyncRunnable outer;

    CardInflateTask(NaviSyncRunnable naviSyncRunnable)
    {
        outer = naviSyncRunnable;
    }

    @Override
    public final void run()
    {
        // Keys must be Integer objects because of the cast below; each key inflates a fresh view,
        // replacing any earlier one in that field.
        Iterator iterator = outer.owner.categoryMap.keySet().iterator();
        while (iterator.hasNext())
        {
            switch (((Integer)iterator.next()).intValue())
            {
            // Several keys share a layout: 0 and 1 use hot_book_card, 2 to 4 use card_hot_app, 5,
            // 12 and 13 use card_text, 9 and 10 use card_puzzle, and 14 and 15 use card_list.
            case 0:
                // Inflated with a null parent, so the view is not attached; the layout root must
                // be a LinearLayout or the cast throws ClassCastException.
                outer.owner.firstSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.hot_book_card, null);
                break;

            case 1:
                outer.owner.secondSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.hot_book_card, null);
                break;

            case 2:
                outer.owner.thirdSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_hot_app, null);
                break;

            case 3:
                outer.owner.fourthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_hot_app, null);
                break;

            case 4:
                outer.owner.fifthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_hot_app, null);
                break;

            case 5:
                outer.owner.sixthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_text, null);
                break;

            case 9:
                outer.owner.ninthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_puzzle, null);
                break;

            case 10:
                outer.owner.tenthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_puzzle, null);
                break;

            case 11:
                outer.owner.featuredSectionLayout = (RelativeLayout)outer.owner.inflater.inflate(R.layout.hot_app_rank, null);
                break;

            case 12:
                outer.owner.twelfthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_text, null);
                break;

            case 13:
                outer.owner.thirteenthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_text, null);
                break;

            case 14:
                outer.owner.fourteenthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_list, null);
                break;

            case 15:
                outer.owner.fifteenthSectionLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.card_list, null);
                break;

            // Keys 6 to 8 and any other unlisted key inflate nothing.
            default:
                break;
            }
        }
        if (outer.owner.hotBookList.size() > 0)
        {
            outer.owner.carouselSectionLayout = (RelativeLayout)outer.owner.inflater.inflate(R.layout.hot_app_rank, null);
        }
        if (outer.owner.netEntryMap.size() > 0)
        {
            outer.owner.headerLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.hot_web_card, null);
            // Looked up inside the header just inflated, so it must follow that line.
            outer.owner.entryListLayout = (LinearLayout)outer.owner.headerLayout.findViewById(R.id.hot_web_layout);
        }
        if (outer.owner.featuredApp != null)
        {
            outer.owner.appCardLayout = (LinearLayout)outer.owner.inflater.inflate(R.layout.hot_recommand_card, null);
        }
        // Runs after every inflation so fillSections sees the new layouts; PostUpdateTask calls
        // the same method with true.
        HotRecommendFragment.fillSections(outer.owner, false);
    }
}
