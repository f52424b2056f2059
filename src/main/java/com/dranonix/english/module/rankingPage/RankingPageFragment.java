/*
 * Shows a paged ranking list and a button that shares a download link. initView sets the first
 * page to 1, the page size to 10 and the share link. getAdapter supplies the RankingListAdapter
 * that draws the rows. loadData(page) fetches one page from the repository and reports the rows,
 * or an error, to FastManager's HTTP request control. On a successful reply it also switches
 * between the list and the no-data view. The share button builds a web card from shareUrl and
 * opens a share panel limited to the two WEIXIN targets.
 */
package com.dranonix.english.module.rankingPage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.english.R;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.module.rankingPage.adapter.RankingListAdapter;
import com.dranonix.english.module.rankingPage.entity.RankingEntity;
import com.dranonix.english.module.rankingPage.entity.RankingListEntity;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜主界面
 */
public class RankingPageFragment extends FastRefreshLoadFragment<RankingEntity> {


    /**
     * Replaced with a new adapter each time getAdapter runs; it holds the most recent one.
     */
    private RankingListAdapter rankingListAdapter;

    private UserModelEntity mUserInfo = null;
    /**
     * Set in initView and read by both share paths; shareTxt does nothing while it is empty or
     * null.
     */
    private String shareUrl;


    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @OnClick({R.id.btn_invfriend_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_invfriend_share) {
            // Builds a link card with the app name as title and description and the logo as
            // thumbnail. open() then shows the share panel, limited by setDisplayList to the two
            // WEIXIN targets.
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(getString(R.string.app_name));//标题
            web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
            web.setDescription(getString(R.string.app_name));//描述
            new ShareAction(mContext)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .open();
        }
    }

    /**
     * Receives the start, result, error and cancel callbacks of the share panel. Every body is
     * empty, so the outcome of a share does not change this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Attaches an empty Bundle as arguments; the fragment reads no arguments in its own code.
     */
    public static RankingPageFragment newInstance() {
        Bundle args = new Bundle();
        RankingPageFragment fragment = new RankingPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        mUserInfo = UserModelHelper.getUserModelUtils(mContext);
        // Page 1 is treated as the first page. loadData compares the page it is given with
        // mDefaultPage to decide when a null list should show the no-data view.
        mDefaultPage = 1;
        mDefaultPageSize = 10;
        shareUrl = "http://h5.share.example/da_ti/Thought/html/download.html?title_name=下载";
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_ranking_page;
    }

    @Override
    public BaseQuickAdapter<RankingEntity, BaseViewHolder> getAdapter() {
        rankingListAdapter = new RankingListAdapter();
        return rankingListAdapter;
    }

    @Override
    public void loadData(int page) {

        TTFApiRepository.getInstance()
                .getRankingList(page + "")
                .compose(this.<BasisEntity<RankingListEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<RankingListEntity>>() {
                    @Override
                    protected void _onNext(BasisEntity<RankingListEntity> basisEntity) {

                        // On any code other than "0" the page is reported as failed: the status layout
                        // and the list keep their previous state, and the page may be asked for again.
                        if (basisEntity.result_code.equals("0")) {
                            List<RankingEntity> rankingEntityList = basisEntity.result_info.getRanking_list();

                            // Runs on every "0" reply, including one with a null list, before the
                            // views are switched.
                            mStatusManager.showSuccessLayout();
                            // Only a null list on the first page shows the no-data view; an empty list
                            // keeps the RecyclerView visible, and a later page keeps the loaded rows.
                            if (null == rankingEntityList) {
                                // The request control always receives a list. For example, a null
                                // list on page 3 becomes an empty list, and the views keep their
                                // current visibility.
                                rankingEntityList = new ArrayList<>();
                                if (page == mDefaultPage) {
                                    llNodata.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                llNodata.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                            // Passes this page's rows to the request control; the third argument
                            // is null.
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), rankingEntityList, null);

                        } else {
                            // The server's err_msg becomes the message of the exception passed on.
                            FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), new Exception(basisEntity.err_msg));
                        }

                    }

                    @Override
                    protected void _onError(Throwable throwable) {
                        super._onError(throwable);
                        // Network and parsing failures are reported to the request control in the
                        // same way as a non-zero result code, after the base observer's own
                        // handling.
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), throwable);

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 分享下载链接
     */
    private void shareTxt(SHARE_MEDIA media) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(getString(R.string.app_name));//标题
        web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
        web.setDescription(getString(R.string.app_name));//描述

        // Shares straight to the given platform without opening a panel. It sends the link both as
        // plain text and inside the web card.
        new ShareAction(mContext)
                .setPlatform(media)
                .withText(shareUrl)
                .withMedia(web)
                .share();
    }

}
