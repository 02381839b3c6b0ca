/*
 * Share button on the promotion detail screen: each tap builds a new ShareHelper from the stored
 * title parts, link and image.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.bean.ShareHelper;

final class FavorableDetailClickListener implements View.OnClickListener {

	private final String firstPart;
	final FavDetailActivity favDetailActivity;

	private final String image;
	private final String link;
	private final String secondPart;

	FavorableDetailClickListener(FavDetailActivity favDetailActivity,String firstPart, String secondPart,String link, String image) {
		this.favDetailActivity = favDetailActivity;
		this.firstPart = firstPart;
		this.secondPart = secondPart;
		this.link = link;
		this.image = image;
	}

	public final void onClick(View view) {
		// The share text is firstPart and secondPart joined by a space, so "A" and "B" give "A B".
		// secondPart is also passed on its own, and the trailing 0 and 1 go to ShareHelper as they
		// are.
		new ShareHelper(favDetailActivity, firstPart + " "
				+ secondPart, link, secondPart, image, 0, 1);
	}
}
