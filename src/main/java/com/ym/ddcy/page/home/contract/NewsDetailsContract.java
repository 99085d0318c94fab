/*
 * Declares the view and presenter contract for a news details screen: the presenter takes coin,
 * progress, subscription, data and bottom-ad requests, and the view shows the resulting news list,
 * reading progress, coin results, guide text and collect icon.
 */
package com.ym.ddcy.page.home.contract;

import android.content.Context;

import com.renlabex.cms.ad.upload.model.NewsEntity;

import java.util.List;

public interface NewsDetailsContract {
    interface View {
        void updateNewsList(List<NewsEntity> entities, boolean isLoadMore);

        void updateProgress(int progress);

        void setVisibleProgress(int visible);

        void addCoinsSuc(int coins);

        void addCoins();

        void setShareAddCoinsTips(int coins);

        void setGuideText(NewsEntity newsEntity);

        void setCollectIcon(int type);
    }

    interface Presenter {
        void addCoins(String type);

        void addProgress(int progress);

        void subscribe(String id);

        void unsubscribe();

        void getNewsData(int type);

        void clickBottomAd(Context context);
    }
}
