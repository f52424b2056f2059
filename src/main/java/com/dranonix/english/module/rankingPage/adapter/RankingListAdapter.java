/*
 * Binds each RankingEntity to a row of the ranking_list_adapter layout. Each row shows a rank
 * badge, a round avatar, the nickname, the gender as text and the total integral. The rank comes
 * from the row's adapter position, not from a field of the item.
 */
package com.dranonix.english.module.rankingPage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.english.R;
import com.dranonix.english.module.rankingPage.entity.RankingEntity;

/**
 * 排行列表
 */
public class RankingListAdapter extends BaseQuickAdapter<RankingEntity, BaseViewHolder> {


    public RankingListAdapter() {
        super(R.layout.ranking_list_adapter);
    }

    @Override
    protected void convert(BaseViewHolder vh, RankingEntity item) {
        // Positions 0 to 2 show the top-1/2/3 image. Every branch sets the visibility of both the
        // image and the number text, because recycled rows would otherwise keep the views from an
        // earlier position.
        if (vh.getAdapterPosition() == 0) {
            vh.setImageResource(R.id.iv_top_number, R.drawable.ic_top1);
            vh.getView(R.id.iv_top_number).setVisibility(View.VISIBLE);
            vh.getView(R.id.tv_top_number).setVisibility(View.GONE);
        }
        if (vh.getAdapterPosition() == 1) {
            vh.setImageResource(R.id.iv_top_number, R.drawable.ic_top2);
            vh.getView(R.id.iv_top_number).setVisibility(View.VISIBLE);
            vh.getView(R.id.tv_top_number).setVisibility(View.GONE);
        }
        if (vh.getAdapterPosition() == 2) {
            vh.setImageResource(R.id.iv_top_number, R.drawable.ic_top3);
            vh.getView(R.id.iv_top_number).setVisibility(View.VISIBLE);
            vh.getView(R.id.tv_top_number).setVisibility(View.GONE);
        }
        if (vh.getAdapterPosition() > 2) {
            vh.getView(R.id.iv_top_number).setVisibility(View.GONE);
            vh.getView(R.id.tv_top_number).setVisibility(View.VISIBLE);
            // From position 3 on, the label is position plus one: position 3 shows "4" and
            // position 9 shows "10".
            vh.setText(R.id.tv_top_number, vh.getAdapterPosition() + 1 + "");
        }

        ImageView ivHeadImage = vh.getView(R.id.iv_head_image);
        // Loads the avatar URL as a circle into the row's image view, passing ic_setting_head as
        // the drawable argument.
        GlideManager.loadCircleImg(item.getHead_image_url(), ivHeadImage, R.drawable.ic_setting_head);
        vh.setText(R.id.tv_nick_name, item.getNike_name());
        String sexs = item.getGender();
        // "1" gives 男, and the next line turns "2" into 女. Any other value stays 未知. For "2", this
        // line first gives 未知 and the next line replaces it with 女.
        String sex = sexs.equals("1") ? "男" : "未知";
        sex = sexs.equals("2") ? "女" : sex;
        vh.setText(R.id.tv_sexs, sex);
        vh.setText(R.id.tv_total_intal, item.getIntegral_total());
    }


}
