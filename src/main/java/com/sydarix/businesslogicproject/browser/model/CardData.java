package com.sydarix.businesslogicproject.browser.model;

/**
 * One card module row (card_module): mtype is the home section it belongs to, viewType how it
 * shows (0 icon or cover card, 2 the section's "more" link, others a text link).
 */
public final class CardData
{
	public int id;
	public int type;
	public String typeName;
	public int downloadNum;
	public String imageUrl;
	public String linkUrl;
	public String name;
	public int isApp;
	public int sequence;
	public String subtitle;
	public int viewState;
	/**
	 * Only 0 and 2 have their own meaning. Every other value shows as a text link.
	 */
	public int viewType;
}
