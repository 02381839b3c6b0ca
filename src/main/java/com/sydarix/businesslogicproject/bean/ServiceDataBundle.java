/*
 * Mutable container for one service response: a summary object, a list of ItemDetail rows, a list
 * of ItemGroup blocks and a message string. ItemDetail holds a name, a value, a unit and a
 * description, all as strings. ItemGroup holds a title, a subtitle, and two string lists for tags
 * and keywords.
 */
package com.sydarix.businesslogicproject.bean;

import java.util.List;

public final class ServiceDataBundle {
	private ApplicationInfo2 summary;
	private List<ItemDetail> itemDetails;
	private List<ItemGroup> itemGroups;
	/**
	 * Has a setter but no getter, so it cannot be read back through this class.
	 */
	private String message;

	public final ApplicationInfo2 getSummary() {
		return summary;
	}

	public final void setSummary(ApplicationInfo2 summary) {
		this.summary = summary;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Getters return the very list that was set, so changes made through it show up in the bundle.
	 */
	public final List<ItemDetail> getItemDetails() {
		return itemDetails;
	}

	public final void setItemDetails(List<ItemDetail> itemDetails) {
		this.itemDetails = itemDetails;
	}

	public final List<ItemGroup> getItemGroups() {
		return itemGroups;
	}

	public final void setItemGroups(List<ItemGroup> itemGroups) {
		this.itemGroups = itemGroups;
	}

	// 明细
	public final static class ItemDetail {
		private String name; // 名称
		private String value; // 详细
		private String unit; // 单位
		private String description; // 描述

		public final String getName() {
			return name;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final String getValue() {
			return value;
		}

		public final void setValue(String value) {
			this.value = value;
		}

		public final String getUnit() {
			return unit;
		}

		public final void setUnit(String unit) {
			this.unit = unit;
		}

		public final String getDescription() {
			return description;
		}

		public final void setDescription(String description) {
			this.description = description;
		}
	}

	public final static class ItemGroup {
		private String title; // 标题
		private String subtitle; // 次级标题
		private List<String> tags; // 标签
		private List<String> keywords; // 内容

		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final String getSubtitle() {
			return subtitle;
		}

		public final void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		/**
		 * Returns the stored list reference, which is null until setTags is called.
		 */
		public final List<String> getTags() {
			return tags;
		}

		public final void setTags(List<String> tags) {
			this.tags = tags;
		}

		public final List<String> getKeywords() {
			return keywords;
		}

		public final void setKeywords(List<String> keywords) {
			this.keywords = keywords;
		}
	}
}
