package com.taldalia.sdk;

/**
 * What the game shares; shareType 2 is an image.
 */
public class ShareParams {
	private String summary;
	private String extension;
	private int shareType;

	public void setSummary(String summary) { this.summary = summary; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setShareType(int shareType) { this.shareType = shareType; }
}
