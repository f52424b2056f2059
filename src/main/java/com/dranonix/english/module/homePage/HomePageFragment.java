/*
 * Home tab that lists the units and lessons of one grade-and-subject, with refresh and paging
 * driven by FastRefreshLoadFragment. On the first load no grade-subject is chosen, so loadData
 * fetches the grade-subject list, picks its first entry and then fetches that entry's unit page.
 * Later loads go straight to the unit request. Both requests report lists or errors through
 * FastManager's HttpRequestControl. Tapping a lesson opens a start dialog that either shows the
 * lesson's knowledge points or opens the dictation page in AgentWebviewActivity. The grade button
 * reselects the grade-subject and reloads, and the message icon opens the message list or the
 * login screen.
 */
package com.dranonix.english.module.homePage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.english.R;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.homePage.activity.AgentWebviewActivity;
import com.dranonix.english.module.homePage.activity.MessageListActivity;
import com.dranonix.english.module.homePage.adapter.HomeUnitsAdapter;
import com.dranonix.english.module.homePage.entity.GradeSubjectEntity;
import com.dranonix.english.module.homePage.entity.GradeSubjectListEntity;
import com.dranonix.english.module.homePage.entity.LessonEntity;
import com.dranonix.english.module.homePage.entity.UnitEntity;
import com.dranonix.english.module.homePage.entity.UnitListEntity;
import com.dranonix.english.module.loginPage.LoginPageActivity;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.dranonix.english.widget.DatePickers.CustomSelectPicker;
import com.dranonix.english.widget.KnowledgePointsDialog;
import com.dranonix.english.widget.KnowledgeStartDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends FastRefreshLoadFragment<UnitEntity> {
    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_nav_red)
    ImageView ivNavRed;
    @BindView(R.id.iv_nav_msg)
    ImageView ivNavMsg;
    @BindView(R.id.btn_grade_select)
    Button btnGradeSelect;


    private HomeUnitsAdapter homeUnitsAdapter;


    /**
     * Stays null until a successful grade-subject response, after which it is a list, possibly
     * empty. The grade button checks this before opening a picker.
     */
    private List<GradeSubjectEntity> gradeSubjectEntityList;
    /**
     * Current grade-subject selection; whether it is null decides in loadData if the grade list
     * must be fetched first. It is set from index 0 of the fetched list or from the picker.
     */
    private GradeSubjectEntity curGradeSubjectEntity;
    private List<UnitEntity> unitEntityList;
    /**
     * Re-read from storage before each use, so requests and URLs carry the credentials of the
     * latest login.
     */
    private UserModelEntity userModelEntity = null;


    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_page;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);

        // Page numbering starts at 1 with 10 items per page; both fields belong to the base class.
        mDefaultPage = 1;
        mDefaultPageSize = 10;
    }

    @Override
    public BaseQuickAdapter<UnitEntity, BaseViewHolder> getAdapter() {
        // Lesson taps reach this fragment only through this callback; onItemClicked, which handles
        // whole unit rows, does nothing.
        homeUnitsAdapter = new HomeUnitsAdapter();
        homeUnitsAdapter.setUnitsLessonClickedCallBack(new HomeUnitsAdapter.OnUnitsLessonClickedCallBack() {
            @Override
            public void onLessonClicked(LessonEntity item, int position) {
//               开始学习
                showKnowledgeStartDialog(item);
            }
        });
        return homeUnitsAdapter;
    }

    private void showKnowledgeStartDialog(LessonEntity item) {
        KnowledgeStartDialog knowledgeStartDialog = new KnowledgeStartDialog(mContext);
        // The cancel-side button is labelled start and the sure-side button knowledge point hint.
        // So onCancelClick launches the quiz and onSureClick shows the points.
        knowledgeStartDialog.setMessage(item.getLesson_name())
                .setCancel("开始")
                .setSure("知识点提示")
                .setOnClickBottomListener(new KnowledgeStartDialog.OnClickBottomListener() {
                    @Override
                    public void onSureClick() {
                        //显示知识点  知识点弹窗
                        showKnowledgePointsDialog(item.getKnowledge_points());

                    }

                    @Override
                    public void onCancelClick() {
                        //跳转内答题页面
                        //开始
                        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
                        // The lesson id and the dictate flag select the quiz page. It opens in
                        // AgentWebviewActivity under the fromUrl key, the same key the
                        // wrong-question page uses.
                        String webUrl = "https://h5.example/da_ti/Thought/html/dictate.html?user_id=" + userModelEntity.getUser_id() + "&token="
                                + userModelEntity.getToken() + "&lesson_id=" + item.getLesson_id() + "&app_flag=dictate&title_name=答题";
                        Bundle bundle = new Bundle();
                        bundle.putString("fromUrl", webUrl);
                        FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                    }
                });
        knowledgeStartDialog.show();
    }

    private void showKnowledgePointsDialog(String knowledge_points) {
        KnowledgePointsDialog knowledgePointsDialog = new KnowledgePointsDialog(mContext);
        // Closing the knowledge-points dialog triggers nothing further.
        knowledgePointsDialog.setMessageContent(knowledge_points).setOnClickBottomListener(new KnowledgePointsDialog.OnClickBottomListener() {
            @Override
            public void onCancelClick() {
            }
        });
        knowledgePointsDialog.show();
    }

    @Override
    public void loadData(int page) {
        // Example: on first open the selection is null, so page 1 goes to requestGradeList, which
        // then calls requestUnitLesson("1"). A later page 2 goes straight to
        // requestUnitLesson("2"). Pages are passed as strings because the API methods take
        // strings.
        if (curGradeSubjectEntity == null) {
            requestGradeList("" + page);
        } else {
            requestUnitLesson("" + page);
        }
    }

    private void requestGradeList(String index) {
        TTFApiRepository.getInstance()
                .getGradeSubjectList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<GradeSubjectListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<GradeSubjectListEntity> entity) {
                        // A result_code of "0" marks success; any other code is reported as an
                        // error carrying the server's err_msg.
                        if (entity.result_code.equals("0")) {
                            gradeSubjectEntityList = entity.result_info.getGrade_subject_list();
                            if (gradeSubjectEntityList != null) {
                                if (gradeSubjectEntityList.size() > 0) {
                                    // Defaults to the first grade-subject and shows its grade name
                                    // plus subject name on the button.
                                    curGradeSubjectEntity = gradeSubjectEntityList.get(0);
                                    btnGradeSelect.setText(curGradeSubjectEntity.getGrade_name() + curGradeSubjectEntity.getSubject_name());
                                } else {
                                    // A missing or empty list becomes an empty list. The selection
                                    // then stays null and the grade button does nothing.
                                    gradeSubjectEntityList = new ArrayList<>();
                                }
                            } else {
                                gradeSubjectEntityList = new ArrayList<>();
                            }
                            // With a selection, the same page index is forwarded to the unit
                            // request. Without one, an empty unit list is reported as success, so
                            // the request finishes with no items instead of an error.
                            if (curGradeSubjectEntity != null) {
                                requestUnitLesson(index);
                            } else {
                                //没有年级科目时没有单元
                                FastManager.getInstance()
                                        .getHttpRequestControl()
                                        .httpRequestSuccess(getIHttpRequestControl(), new ArrayList<UnitEntity>(), null);
                            }
                        } else {
                            FastManager.getInstance()
                                    .getHttpRequestControl()
                                    .httpRequestError(getIHttpRequestControl(), new Exception(entity.err_msg));
                        }

                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The observer's default error handling runs first, then the list
                        // controller is told the request failed.
                        super._onError(e);
                        FastManager.getInstance()
                                .getHttpRequestControl()
                                .httpRequestError(getIHttpRequestControl(), e);
                    }
                });
    }

    private void requestUnitLesson(String pageNow) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        TTFApiRepository.getInstance()
                .getUnitLessonList(pageNow, userModelEntity.getUser_id(), curGradeSubjectEntity.getGrade_subject_id())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UnitListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UnitListEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            unitEntityList = entity.result_info.getUnit_list();
                            // The success layout is shown before the list is handed over. A null
                            // unit list is replaced with an empty one, so the controller always
                            // receives a list.
                            mStatusManager.showSuccessLayout();
                            if (unitEntityList == null) {
                                unitEntityList = new ArrayList<>();
                            }
                            FastManager.getInstance()
                                    .getHttpRequestControl()
                                    .httpRequestSuccess(getIHttpRequestControl(), unitEntityList, null);
                        } else {
                            FastManager.getInstance()
                                    .getHttpRequestControl()
                                    .httpRequestError(getIHttpRequestControl(), new Exception(entity.err_msg));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        FastManager.getInstance()
                                .getHttpRequestControl()
                                .httpRequestError(getIHttpRequestControl(), e);
                    }
                });
    }


    @Override
    public void onItemClicked(BaseQuickAdapter<UnitEntity, BaseViewHolder> adapter, View view, int position) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.btn_grade_select, R.id.iv_nav_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_grade_select:
                //年级科目列表未加载或为空时无可选择（选择框不可取消）
                if (gradeSubjectEntityList == null || gradeSubjectEntityList.isEmpty()) {
                    break;
                }
                // Labels are built in list order, so the position the picker returns indexes
                // gradeSubjectEntityList directly.
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < gradeSubjectEntityList.size(); i++) {
                    strings.add(gradeSubjectEntityList.get(i)
                            .getGrade_name() + gradeSubjectEntityList.get(i)
                            .getSubject_name());
                }
                CustomSelectPicker selectPicker = new CustomSelectPicker(mContext, new CustomSelectPicker.Callback() {
                    @Override
                    public void onSelectItems(String data, int position) {
                        curGradeSubjectEntity = gradeSubjectEntityList.get(position);
                        btnGradeSelect.setText(curGradeSubjectEntity.getGrade_name() + curGradeSubjectEntity.getSubject_name());
                        // Restarts paging for the new selection. Because curGradeSubjectEntity is
                        // now set, loadData goes straight to the unit request.
                        loadFirstPage();

                    }
                });
                // Not cancelable, so the picker must be answered with a choice.
                selectPicker.setCancelable(false)
                        .show(strings);

                break;
            case R.id.iv_nav_msg:
                // A logged-out user is sent to login, and the handler returns at once without
                // building the message URL.
                if (!GlobalVarConstants.isLogin) {
                    FastUtil.startActivity(mContext, LoginPageActivity.class);
                    return;
                }
                userModelEntity = UserModelHelper.getUserModelUtils(mContext);

                // The message page gets the token and user id in its query and opens in
                // MessageListActivity under the fromUrl key.
                String fromUrl = "https://h5.example/da_ti/Thought/html/index.html?title_name=我的消息"
                        + "&token=" + userModelEntity.getToken() + "&user_id=" + userModelEntity.getUser_id();
                Bundle bundle1 = new Bundle();
                bundle1.putString("fromUrl", fromUrl);
                FastUtil.startActivity(mContext, MessageListActivity.class, bundle1);

                break;
        }
    }
}
