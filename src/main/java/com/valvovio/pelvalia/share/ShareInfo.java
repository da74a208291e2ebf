/*
 * Mutable holder of share fields; ShareDialog copies title, content, image, target url and type
 * into ShareSDK params.
 */
package com.valvovio.pelvalia.share;

/** What a share sends: title, text, image, link, site and the share type. */
public class ShareInfo {
    /**
     * Unset strings stay null and are passed on as such.
     */
    private String title, content, imageUrl, targetUrl, siteName, siteUrl;
    /**
     * Handed to setShareType by ShareDialog; left unset it stays 0.
     */
    private int type;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getTargetUrl() { return targetUrl; }

    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }

    public String getSiteName() { return siteName; }

    public void setSiteName(String siteName) { this.siteName = siteName; }

    public String getSiteUrl() { return siteUrl; }

    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
