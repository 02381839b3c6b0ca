/*
 * Toggles a home card's visibility when its row is tapped. It flips the row's checkbox and mirrors
 * the new state into the item's count, 1 for shown and 0 for hidden. It then saves that state
 * through StoreQueries by card type.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.ItemInfo;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;
import com.sydarix.common.PreferenceUtils;

final class CardItemClickListener implements AdapterView.OnItemClickListener
{
	final CardListFragment owner;
	
	CardItemClickListener(CardListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(R.id.select_title);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_checkbox);
		ItemInfo itemInfo = owner.cards.get(position);
		String cardName = textView.getText().toString();
		// The CardIsMove flag in the user_data preferences is set on every tap, whether the card
		// ends up checked or not.
		PreferenceUtils.putBoolean(owner.getActivity(), "user_data", "CardIsMove", true);
		// The checkbox is flipped first, so the branch below reads the new state.
		checkBox.setChecked(!checkBox.isChecked());
		if (checkBox.isChecked()) {
			itemInfo.setCount(1);
			StoreQueries.setCardVisible(owner.getActivity(), 1, itemInfo.getType());
		}else{
			itemInfo.setCount(0);
			StoreQueries.setCardVisible(owner.getActivity(), 0, itemInfo.getType());
		}
	}
	
}
