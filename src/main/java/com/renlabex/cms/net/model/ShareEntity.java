package com.renlabex.cms.net.model;

/**
 * Share content handed over by an H5 page as JSON. share_media: 1 QQ, 2 WeChat, 3 WeChat moments,
 * 4 Qzone.
 */
public class ShareEntity {
    public int share_media;
    public String title;
    public String text;
    public String url;
    public String image;

    public int getShare_media() {
        return share_media;
    }
}
