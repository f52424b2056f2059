/*
 * Renders a list of units, each row showing the unit's sort value and a nested three-column grid
 * of that unit's lessons, and passes a tap on any lesson to one outer listener. Each row bind
 * builds a new UnitsLessonAdapter, fills it with the unit's lesson list, and routes its click
 * callback through this adapter's stored callback. Because the callback field is read only when a
 * tap happens, the listener can be set before or after rows are bound.
 */
package com.dranonix.english.module.homePage.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.english.R;
import com.dranonix.english.module.homePage.entity.LessonEntity;
import com.dranonix.english.module.homePage.entity.UnitEntity;

public class HomeUnitsAdapter extends BaseQuickAdapter<UnitEntity, BaseViewHolder> {
    /**
     * Holds only the inner adapter from the most recent convert call. Each bound row keeps its own
     * adapter through its RecyclerView.
     */
    private UnitsLessonAdapter unitsLessonAdapter;
    /**
     * Read when a tap happens rather than at bind time, so rows bound before
     * setUnitsLessonClickedCallBack still forward to it.
     */
    private HomeUnitsAdapter.OnUnitsLessonClickedCallBack unitsLessonClickedCallBack;

    public HomeUnitsAdapter() {
        super(R.layout.home_unit_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitEntity item) {
        helper.setText(R.id.tv_unit_number, item.getSort());
        helper.setText(R.id.tv_unit_unit, "unit");

        RecyclerView mUnitsLessonRecyclerView = helper.getView(R.id.rv_lesson_view);
        mUnitsLessonRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Turning off nested scrolling keeps the lesson grid from scrolling by itself inside the
        // outer list.
        mUnitsLessonRecyclerView.setNestedScrollingEnabled(false);
        unitsLessonAdapter = new UnitsLessonAdapter();
        mUnitsLessonRecyclerView.setAdapter(unitsLessonAdapter);
        unitsLessonAdapter.setNewData(item.getLesson_list());
        // A new listener is attached on every bind, so a recycled row reports clicks from the
        // lessons it currently shows.
        unitsLessonAdapter.setOnLessonClickedCallBack(new UnitsLessonAdapter.OnLessonClickedCallBack() {
            @Override
            public void onLessonClicked(LessonEntity lessonEntity, int position) {
                if (unitsLessonClickedCallBack != null){
                    // The position is the lesson's index inside this unit's grid, not the unit's
                    // row in the outer list.
                    unitsLessonClickedCallBack.onLessonClicked(lessonEntity, position);
                }
            }
        });
    }

    public void setUnitsLessonClickedCallBack(OnUnitsLessonClickedCallBack unitsLessonClickedCallBack) {
        this.unitsLessonClickedCallBack = unitsLessonClickedCallBack;
    }

    public interface OnUnitsLessonClickedCallBack{
        void onLessonClicked(LessonEntity lessonEntity, int position);
    }
}
