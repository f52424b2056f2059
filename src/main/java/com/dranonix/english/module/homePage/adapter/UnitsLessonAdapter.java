/*
 * Binds each lesson into a grid cell whose background and lock icon show whether it is open or
 * locked. A tap on the cell background goes to one registered callback with the lesson and its
 * adapter position.
 */
package com.dranonix.english.module.homePage.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.english.R;
import com.dranonix.english.module.homePage.entity.LessonEntity;

public class UnitsLessonAdapter extends BaseQuickAdapter<LessonEntity, BaseViewHolder> {
    private OnLessonClickedCallBack onLessonClickedCallBack;

    public UnitsLessonAdapter() {
        super(R.layout.unit_lesson_adapter);
    }


    @Override
    protected void convert(BaseViewHolder helper, LessonEntity item) {
        // Only the exact string "1" counts as open; every other value shows the locked images.
        if(item.getIs_open_lock().equals("1")){
            helper.setImageResource(R.id.iv_lesson_bg, R.drawable.ic_cell_process100);
            helper.setImageResource(R.id.iv_lock_status, R.drawable.ic_unlocked);
        }else {
            helper.setImageResource(R.id.iv_lesson_bg, R.drawable.ic_cell_unlock);
            helper.setImageResource(R.id.iv_lock_status, R.drawable.ic_locked);
        }

        // The listener is reset on each bind so a recycled cell reports the lesson it now shows.
        // Taps are reported for locked and open lessons alike, so any lock check is left to the
        // callback.
        helper.getView(R.id.iv_lesson_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLessonClickedCallBack != null){
                    // getAdapterPosition is read when the click happens, so it reflects moves
                    // since binding. It can be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed.
                    onLessonClickedCallBack.onLessonClicked(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnLessonClickedCallBack(OnLessonClickedCallBack onLessonClickedCallBack) {
        this.onLessonClickedCallBack = onLessonClickedCallBack;
    }

    public interface OnLessonClickedCallBack{
        void onLessonClicked(LessonEntity lessonEntity, int position);
    }
}
