/*
 * Collects five text fields describing one ad through chained setters on an instance made by
 * create(); every field starts null, and each setter overwrites one field and returns the same
 * builder.
 */
package com.bytedance.sdk.openadsdk.core.config;

public class AdInfoBuilder {
	
	public String title;
	public String description;
	public String imageUrl;
	public String actionUrl;
	public String packageName;

	/**
	 * Private, so create() is the only way to get an instance.
	 */
	private AdInfoBuilder() {
	}


	public static AdInfoBuilder create() {
        return new AdInfoBuilder();
    }

	public AdInfoBuilder title(String title) {
		this.title = title;
		return this;
	}

	public AdInfoBuilder description(String description) {
		this.description = description;
		return this;
	}

	public AdInfoBuilder imageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public AdInfoBuilder actionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
		return this;
	}

	public AdInfoBuilder packageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

}
