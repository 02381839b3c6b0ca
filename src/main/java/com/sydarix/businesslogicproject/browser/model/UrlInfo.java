/*
 * Plain public-field holder for a url entry's type, title, address, image address and keyword.
 */
package com.sydarix.businesslogicproject.browser.model;

public final class UrlInfo
{
	// url的类型
	public int type;

	// 标题
	public String title;
	
	// url的地址
	public String url;

	// 图片的地址
	public String imageUrl;
	
	public String  keyword;

}
