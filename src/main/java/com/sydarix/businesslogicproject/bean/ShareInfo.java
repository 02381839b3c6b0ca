/*
 * Share payload made of a title, content, a link and an image URL. Only the image URL has a
 * getter; the other three fields can only be set.
 */
package com.sydarix.businesslogicproject.bean;

public final class ShareInfo {
	private String title;
	private String content;
	private String url;
	private String imageUrl;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	
	public final String getImageUrl() {
		return imageUrl;
	}

	
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	

}
