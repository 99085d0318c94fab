/*
 * Binds a swipe-refresh RecyclerView of NewsEntity items to a NewsListPresenter and serves as that
 * presenter's view. A pull, the last-refresh item or a list reload asks the presenter for type 2
 * data. Reaching the list bottom, or deleting down to seven items, asks for type 3 data. The
 * presenter answers through updateNewsList, which either replaces or appends. Item clicks are
 * routed by the clicked view's id to delete, jump, task-item removal or a rewarded-video coin
 * dialog. unsubscribe drops the adapter and presenter, so updateNewsList, updateView and getList
 * do nothing after it.
 */
package com.ym.ddcy.page.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.ym.ddcy.R;
import com.ym.ddcy.page.home.adapter.NewsAdapter;
import com.ym.ddcy.page.home.contract.NewsListContract;
import com.ym.ddcy.page.home.view.HorizontalDividerItemDecoration;
import com.ym.ddcy.utils.JumpUtils;
import com.renlabex.cms.ad.dialog.AdDialog;
import com.renlabex.cms.ad.dialog.CallbackIncentiveVideo;
import com.renlabex.cms.ad.upload.Utils.AdUpload;
import com.renlabex.cms.ad.upload.model.NewsEntity;
import com.renlabex.cms.common.AppliContext;
import com.renlabex.cms.common.Constant;
import com.renlabex.cms.common.OnRecycleItemClickListener;
import com.renlabex.cms.net.model.CoinEntity;
import com.renlabex.cms.utils.EventUtils;
import com.renlabex.cms.utils.SettingPreference;
import com.renlabex.cms.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewsManager implements NewsListContract.View, SwipeRefreshLayout.OnRefreshListener, OnRecycleItemClickListener<NewsEntity> {
    private Context context;
    Activity activity;
    private NewsAdapter mAdapter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshView;
    private NewsListContract.Presenter mPresenter;

    /**
     * findViewId must run before initView, which uses both views, and init must run before it too,
     * since setAdapter needs mAdapter. The refresh spinner is shown at once, before any data
     * arrives. channel is assigned last, but nothing reads it during construction.
     */
    public NewsManager(Activity activity, View view, RxFragment rxFragment, String key, String channel, int type) {
        context = rxFragment.getContext();
        this.activity = activity;
        mPresenter = new NewsListPresenter(this, rxFragment, key, channel, type);
        findViewId(view);
        init();
        initView();
        setRefreshing(true);

        // The random id is only logged, to tell NewsManager instances apart in log output.
        iddd = UUID.randomUUID().toString();
        Log.d("lkkklklkk", channel + "  NewsManager:" + iddd);
        this.channel = channel;
    }

    private void findViewId(View view) {
        mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.id_fragment_news_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_fragment_news_list);
    }

    private void init() {
        mAdapter = new NewsAdapter(context, this);
    }

    private void initView() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).marginResId(R.dimen.sp_12).colorResId(R.color.color_ebebeb).build());
        mRefreshView.setColorSchemeResources(R.color.color_00c98d);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//滚动监听：最后一个 item 显示后开始加载更多
                // Load-more fires only when the last laid-out child sits exactly at the padded
                // bottom and is the adapter's final position. With 20 items, a last child at
                // position 19 and both bottoms at 1800 px, type 3 data is requested. The non-empty
                // check keeps this from firing before the first load.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (view != null) {
                    int lastChildBottom = view.getBottom();//最后一个 item 的底部位置
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();//RecyclerView 可用显示区域的底部位置
                    int lastPosition = recyclerView.getLayoutManager().getPosition(view);//最后一个 item 在列表中的位置
                    // 判断 lastChildBottom 是否等于 recyclerView.getBottom()，防止未滚动到底部时就开始去加载更多
                    if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (mPresenter != null && mAdapter.getList() != null && mAdapter.getList().size() != 0) {
                            mPresenter.getNewsData(3);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void subscribe() {
        mPresenter.subscribe();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshView.setRefreshing(isRefreshing);
    }

    @Override
    public void unsubscribe() {
        // The adapter is cleared before the presenter, and every later null check on mAdapter
        // relies on this.
        mAdapter = null;
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    @Override
    public int getNewsCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public List<NewsEntity> getList() {
        if (mAdapter != null) {
            return mAdapter.getList();
        }
        // After unsubscribe, callers get a fresh empty list rather than null.
        return new ArrayList<>();
    }

    @Override
    public void updateNewsList(List<NewsEntity> list, boolean isLoad) {
        // With isLoad true the list is replaced: old ad views are destroyed, the adapter is
        // cleared and the view scrolls to the top. With isLoad false new items are appended behind
        // a single type 1008 marker. The last existing marker is removed, its index is kept in
        // oldSize, and a fresh marker is put at the front of the incoming list, which must
        // therefore be mutable.
        int oldSize = 0;
        if (mAdapter == null) {
            return;
        }
        oldSize = mAdapter.getList().size();
        int prevSize = oldSize;
        if (isLoad) {
            for (NewsEntity entity : mAdapter.getList()) {
                if (entity.getAdView() != null) {
                    entity.getAdView().destroy();
                }
            }
            mAdapter.clear();
        } else {
            NewsEntity entity = null;
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                NewsEntity entitys = mAdapter.getList().get(i);
                if (entitys.getType() == 1008) {
                    entity = entitys;
                    oldSize = i;
                }
            }
            if (entity != null) {
                mAdapter.getList().remove(entity);
            }
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setType(1008);
            list.add(0, newsEntity);
        }
        mAdapter.appendToList(list);
        if (isLoad) {
            // Only isLoad matters to updateView; the index and size are passed but not used.
            updateView(0, isLoad, list.size());
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else {
            // Trace: 10 items with the marker at index 4 gives prevSize 10 and oldSize 4. Removing
            // the marker leaves 9, and 5 new items plus a marker make 15. Positions 4 to 9 are
            // rebound and positions 10 to 14 are inserted. With no marker found, oldSize equals
            // prevSize and nothing is rebound.
            mAdapter.notifyItemRangeChanged(oldSize, prevSize - oldSize);
            mAdapter.notifyItemRangeInserted(prevSize, mAdapter.getList().size() - prevSize);
        }
    }

    @Override
    public void setDataStatus(int status) {
    }

    @Override
    public void updateView(int index, boolean isLoad, int size) {
        if (mAdapter == null) {
            return;
        }
        if (isLoad) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Swipe stays disabled until setRefreshEnabled turns it back on, so a second pull can't
        // start another request while one is pending. setDataStatus does nothing here.
        mRefreshView.setEnabled(false);
        setDataStatus(3);
        mPresenter.getNewsData(2);
        Log.d("glc", "onRefresh");
        // NextLook counts refreshes up to 4 and then stops. 4 is also the value that ends the
        // index-2 removal in onItemClick.
        if (SettingPreference.getNextLook() <= 3) {
            SettingPreference.setNextLook(SettingPreference.getNextLook() + 1);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return mRefreshView.isEnabled();
    }

    @Override
    public void setRefreshEnabled(boolean isEnable) {
        mRefreshView.setEnabled(isEnable);
    }

    /**
     * 点击事件
     *
     * @param view     视图
     * @param position 点击位置
     */
    @Override
    public void onItemClick(View view, final int position, NewsEntity data) {
        if (view.getId() == R.id.id_layout_news_del) { //删除
            // Deleting is refused once two or fewer items remain.
            if (mAdapter.getList().size() <= 2) {
                Utils.showToast(AppliContext.get(), "在删就没有啦");
                return;
            }
            if (position >= 0 && position < mAdapter.getList().size()) {
                NewsEntity adapterData = mAdapter.getList().get(position);
                AdUpload.INSTANCE.onAdClick(adapterData);
                if (adapterData.getType() == 2) {
                    EventUtils.INSTANCE.onEvent("video_dislike");
                } else {
                    EventUtils.INSTANCE.onEvent("news_dislike");
                }
                Log.d("shanchud", "删除的内容：" + adapterData.getTitle());
                mAdapter.getList().remove(position);
                mAdapter.notifyItemRemoved(position);
                // Following positions are rebound only when something follows the removed item. If
                // the last item was removed, the range would be empty.
                if (position != mAdapter.getList().size()) {
                    mAdapter.notifyItemRangeChanged(position, mAdapter.getList().size() - position);
                }
                // Once seven or fewer items remain, more are appended with type 3.
                if (mAdapter.getList().size() <= 7) {
                    mPresenter.getNewsData(3);
                }
            }
            return;
        } else if (view.getId() == R.id.id_item_video_img) {//视频
            if (position < mAdapter.getList().size()) {
                NewsEntity adapterData = mAdapter.getList().get(position);
                // The detail type is set to 2 before the jump, so the video details page receives
                // it.
                adapterData.setDetailsType(2);
                Log.d("shanchud", "点击的视频：" + adapterData.getTitle());
                JumpUtils.INSTANCE.videoDetailsJump(mAdapter.getList().get(position));

                AdUpload.INSTANCE.onAdClick(adapterData);
            }
            return;
        } else if (view.getId() == R.id.id_item_news_list_last_refresh) {
            // This reloads like a pull refresh, but it neither disables swipe nor increments
            // NextLook.
            setRefreshing(true);
            mPresenter.getNewsData(2);
            return;
        } else if (view.getId() == R.id.id_item_task_layout) {
            // Removes the 10001 entry at index 2, if there is one. Setting NextLook to 4 stops the
            // automatic removal after item opens.
            if (mAdapter.getList().size() > 2 && mAdapter.getList().get(2).getType() == 10001) {
                mAdapter.getList().remove(2);
                mAdapter.notifyItemRemoved(2);
                mAdapter.notifyItemRangeChanged(2, mAdapter.getList().size() - 2);
                SettingPreference.setNextLook(4);
                // Because NextLook is now 4, this refresh skips its own increment.
                onRefresh();
            }
            return;
        }

        else if (view.getId() == R.id.id_item_redpacket_coins) {
            // The entity is captured as final so the close callback awards coins for the item that
            // was clicked. Its coins string must parse as an int, or parseInt throws
            // NumberFormatException.
            final NewsEntity mNovelEntity = mAdapter.getList().get(position);
            //金币奖励内容
            int coinCount = Integer.parseInt(mNovelEntity.getCoins());
            AdDialog.INSTANCE.incentiveVideo(activity, Constant.SdkKey.novel_feed_award_video,
                    coinCount == 0 ? 0 : coinCount, "资讯列表红包广告", "352", new CallbackIncentiveVideo() {
                        @Override
                        public void adClose() {
                            mPresenter.addAdAward(mNovelEntity);
                        }
                    });
            return;
        }

        // The default click sets detail type 1 and copies the stored read progress into the
        // entity, then opens video details for type 2 and news details otherwise.
        NewsEntity adapterData = mAdapter.getList().get(position);


        adapterData.setDetailsType(1);
        AdUpload.INSTANCE.onAdClick(adapterData);
        adapterData.setNewProgress(SettingPreference.getUserReadProgress());

        if (adapterData.getType() == 2) {
            JumpUtils.INSTANCE.videoDetailsJump(adapterData);
        } else {
            JumpUtils.INSTANCE.newsJump(adapterData);
        }

        // The nested checks pass only when NextLook is exactly 3. On the "tuijian" channel the
        // type 10001 entry at index 2 is then removed once, and NextLook is raised to 4 so it
        // isn't removed again.
        if (SettingPreference.getNextLook() <= 3) {
            if (SettingPreference.getNextLook() == 3) {
                if (TextUtils.equals("tuijian", channel)) {
                    if (mAdapter.getList().size() > 2 && mAdapter.getList().get(2).getType() == 10001) {
                        mAdapter.getList().remove(2);
                        mAdapter.notifyItemRemoved(2);
                        mAdapter.notifyItemRangeChanged(2, mAdapter.getList().size() - 2);
                        SettingPreference.setNextLook(4);
                    }
                }

            }
        }
    }

    String iddd = "";
    private String channel;

    /**
     * This reads mAdapter without a null check, so it must run before unsubscribe clears the
     * adapter.
     */
    public void onDestroyView() {
        for (NewsEntity entity : mAdapter.getList()) {
            if (entity.getAdView() != null) {
                entity.getAdView().destroy();
            }
        }
    }

    @Override
    public void updataDialogAds(int coinType, CoinEntity coinsEntity, NewsEntity mNovelEntity) {
        // The list is reloaded for every coin type except 1.
        if (coinType != 1) {
            onRefresh();
        }
    }

}
