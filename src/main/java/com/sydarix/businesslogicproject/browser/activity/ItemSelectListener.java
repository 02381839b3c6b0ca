package com.sydarix.businesslogicproject.browser.activity;

import com.sydarix.businesslogicproject.browser.model.UrlInfo;

/**
 * 选择书签项的回调
 */
public abstract interface ItemSelectListener
{
	/**
	 * 点击选择项
	 */
	public abstract void onInfoSelected(UrlInfo urlInfo);
}
