package com.renlabex.cms.net.model.data;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小说(书籍)实体类. Also carries a banner/ad item (adurl, deepLink, opentype) and, in the
 * bookshelf list, an SDK ad (feedAd / gdtAd, not serialized).
 */
public class NovelEntity implements Serializable {
    public String rowKey = "";
    public String title = "";
    public String author = "";
    public String description = "";
    public String category = "";
    public List<String> images;
    public List<String> channels;
    public ArrayList<String> tags;
    public String size = "";
    public String rate = "";
    public Integer chapterNum = 0;
    /** Last chapter read, as text. */
    public String chapterIndex = "";
    /** 1 = in the user's bookshelf. */
    public Integer isCollected = 0;
    public Hd hd;
    public String showTag = "";
    public int sid;
    public int type;
    public int opentype;
    public int image_render_type;
    public String url = "";
    public String adurl = "";
    public String deepLink = "";
    public String ad_width = "";
    public String ad_height = "";
    public List<String> imp_tracking;
    public List<String> clk_tracking;
    public List<String> deeplinkSucc;
    public String clickDownX = "";
    public String clickDownY = "";
    public String clickUpX = "";
    public String clickUpY = "";
    public transient TTFeedAd feedAd;
    public transient NativeUnifiedADData gdtAd;

    public String getRowKey() {
        return rowKey;
    }

    public Integer isCollected() {
        return isCollected;
    }

    public Integer getCollected() {
        return isCollected;
    }

    public void setCollected(Integer collected) {
        isCollected = collected;
    }

    public static class Hd implements Serializable {
        public String grade = "";
        public String onlineRead = "";
        public String popValue = "";
    }
}
