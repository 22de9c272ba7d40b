/*
 * Holds one slot's configuration values as public fields with preset defaults, set through chained
 * setters. Instances come only from create(), because the constructor is private. Each setter
 * assigns one field and returns the same object, so calls can be chained in any order and a later
 * call overwrites an earlier one. There is no build step: callers read the fields straight off the
 * builder once they are set.
 */
package com.bytedance.sdk.openadsdk.core.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdConfigBuilder {
	
	/**
	 * No default; stays null until slotId() is called.
	 */
	public String slotId;
	public int minInterval = 1;
	public int maxCount = 1;
	public int batchSize = 2;
	public int pollMode = 1;
	public int timeoutMs = 100;
	public int retryCount = 0;
	public int priority = 2;
	public int sampleRate = 1;
	public int maxSize = 3;
	public int sortOrder = -1;
	public int level = 2;
	public int flags = 1;
	public int offset = 0;
	/**
	 * Null until keywords() is given a non-empty array.
	 */
	public List<String> keywords;
	public int delayMs = 1500;
	public int threadCount = 2;
	public int limit = -1;
	public int resultCode = 0;
	public int windowSize = 5;
	public boolean enabled = false;
	public int mode = 0;
	public int version = 2;
	public int cacheTtl = -1;
	
	/**
	 * Private so create() is the only way to get an instance.
	 */
	private AdConfigBuilder() {
	}

	public static AdConfigBuilder create() {
		return new AdConfigBuilder();
	}

	public AdConfigBuilder cacheTtl(int cacheTtl) {
		this.cacheTtl = cacheTtl;
		return this;
	}
	public AdConfigBuilder slotId(String slotId) {
		this.slotId = slotId;
		return this;
	}

	/**
	 * Replaces the list with each array element's toString(), so ["a", 3] becomes ["a", "3"]. A
	 * null or empty array returns early and keeps the current list, whether null or one set
	 * earlier.
	 */
	public AdConfigBuilder keywords(JSONArray keywordsArray) {
		if (keywordsArray == null || keywordsArray.length() == 0) {
			return this;
		}
		// The list is replaced, not appended to, so a second call with a non-empty array discards
		// the first call's keywords.
		this.keywords = new ArrayList<>();
		// An exception part-way stops copying but keeps the elements already added and still
		// returns this.
		try {
			for (int i = 0; i < keywordsArray.length(); i++) {
				this.keywords.add(keywordsArray.get(i).toString());
			}
		} catch (Exception e) {
		}
		return this;
	}

	public AdConfigBuilder enabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public AdConfigBuilder resultCode(int resultCode) {
		this.resultCode = resultCode;
		return this;
	}

	public AdConfigBuilder mode(int mode) {
		this.mode = mode;
		return this;
	}

	public AdConfigBuilder limit(int limit) {
		this.limit = limit;
		return this;
	}

	public AdConfigBuilder offset(int offset) {
		this.offset = offset;
		return this;
	}

	public AdConfigBuilder delayMs(int delayMs) {
		this.delayMs = delayMs;
		return this;
	}

	public AdConfigBuilder threadCount(int threadCount) {
		this.threadCount = threadCount;
		return this;
	}

	public AdConfigBuilder level(int level) {
		this.level = level;
		return this;
	}

	public AdConfigBuilder sortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}

	public AdConfigBuilder maxSize(int maxSize) {
		this.maxSize = maxSize;
		return this;
	}

	public AdConfigBuilder minInterval(int minInterval) {
		this.minInterval = minInterval;
		return this;
	}

	public AdConfigBuilder maxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}

	public AdConfigBuilder batchSize(int batchSize) {
		this.batchSize = batchSize;
		return this;
	}

	public AdConfigBuilder pollMode(int pollMode) {
		this.pollMode = pollMode;
		return this;
	}

	public AdConfigBuilder timeoutMs(int timeoutMs) {
		this.timeoutMs = timeoutMs;
		return this;
	}

	public AdConfigBuilder retryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public AdConfigBuilder priority(int priority) {
		this.priority = priority;
		return this;
	}

	public AdConfigBuilder sampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
		return this;
	}

	public AdConfigBuilder flags(int flags) {
		this.flags = flags;
		return this;
	}

	public AdConfigBuilder version(int version) {
		this.version = version;
		return this;
	}

	public AdConfigBuilder windowSize(int windowSize) {
		this.windowSize = windowSize;
		return this;
	}
}
