/*
 * Teacher-side tool home screen with two lists. The top is a five-column grid of tool tiles chosen
 * from a fixed list by class mode. Tapping a tile opens its ARouter path and then sends the
 * analytics event that matches that path. The bottom is a horizontal list of projection tasks held
 * by ViewManager. Its delete and switch taps go to HomePresenter, which acts on ViewManager and,
 * after a delete, pushes the remaining tasks back through setProcessTasks. The back key is
 * swallowed, so this screen closes only through the close button, a task switch, or a matching
 * activity result.
 */
package com.pingan.education.classroom.teacher.tool.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.classroomsetting.prefrence.ClassroomSettingPrefrence;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by path string rather than by
 * class.
 */
@Route(path = "/teacher_classroom/tool/home/HomeActivity")
public class HomeActivity extends BaseActivity implements HomeContract.View {

    private static final String TAG = HomeActivity.class.getSimpleName();
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.rv_class_room_process)
    RecyclerView rvClassRoomProcess;
    /**
     * Shared by the tool adapter and its click listener, so a click position indexes the same list
     * the grid shows.
     */
    private List<HomeBean> dataTool;
    private BaseQuickAdapter<ProjectionTask, BaseViewHolder> mProcessAdapter;

    private HomeContract.Presenter mPresenter;
    /**
     * Both codes are 10101. onActivityResult closes this screen only when the request code and the
     * result code both equal it.
     */
    public static final int RESULT_CODE_COMPLETE = 10101;
    public static final int REQUEST_CODE_COMPLETE = 10101;
    @BindView(R.id.main_view)
    View mainView;

    /**
     * The close button is the only key-driven way out, because onKeyDown consumes the back key.
     */
    @OnClick(R.id.img_finish)
    void imgFinish() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize must run before the list setup. It creates the presenter and fills dataTool,
        // which initRecyclerViewOfTool hands to its adapter and reads again on every click.
        initialize();
        initRecyclerViewOfTool();
        initRecyclerViewOfProcess();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tool_home_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        initPresenter();
        // Class mode type 2 gets all nine tools. Any other mode gets a four-tool subset: album,
        // random pick, blackboard and count down. Arrays.asList returns a fixed-size list, so
        // tiles cannot be added to it later.
        if (Constant.CLASS_ROOM_MODE_INTERACT == ClassroomSettingPrefrence.getInstance().getClassMode().getModeType()) {
            dataTool = Arrays.asList(
                    new HomeBean(R.drawable.ic_tool_picture, R.string.ic_tool_picture,
                            "/teacher_classroom/review/albumprojection/AlbumProjectionActivity"),
                    new HomeBean(R.drawable.ic_tool_upload, R.string.ic_tool_upload,
                            "/teacher_classroom/review/collectionresponce/CollectionResponceActivity"),    //投屏采集
                    new HomeBean(R.drawable.ic_tool_note, R.string.ic_tool_note,
                            "/teacher_classroom/note/NoteActivity"),
                    new HomeBean(R.drawable.ic_tool_random, R.string.ic_tool_random,
                            "/teacher_classroom/tool/randomqa/StudentExtractActivity"),
                    new HomeBean(R.drawable.ic_tool_vote, R.string.ic_tool_vote,
                            "/teacher_classroom/tool/vote/VoteActivity"),
                    new HomeBean(R.drawable.ic_tool_blackboard, R.string.ic_tool_blackboard,
                                 "/teacher_classroom/tool/blackboard/BlackboardActivity"),
                    new HomeBean(R.drawable.ic_tool_answer, R.string.ic_tool_answer,
                            "/teacher_classroom/tool/answer/AnswerActivity"),
                    new HomeBean(R.drawable.ic_tool_count_down, R.string.ic_tool_count_down,
                            "/teacher_classroom/tool/count_down/CountDownActivity"),
                    new HomeBean(R.drawable.ic_tool_mathematics, R.string.ic_tool_mathematics,
                            "/teacher_classroom/explosionmath/NoteActivity"));
        } else {
            dataTool = Arrays.asList(
                    new HomeBean(R.drawable.ic_tool_picture, R.string.ic_tool_picture,
                            "/teacher_classroom/review/albumprojection/AlbumProjectionActivity"),
                new HomeBean(R.drawable.ic_tool_random, R.string.ic_tool_random,
                            "/teacher_classroom/tool/randomqa/StudentExtractActivity"),
                    new HomeBean(R.drawable.ic_tool_blackboard, R.string.ic_tool_blackboard,
                            "/teacher_classroom/tool/blackboard/BlackboardActivity"),
                    new HomeBean(R.drawable.ic_tool_count_down, R.string.ic_tool_count_down,
                            "/teacher_classroom/tool/count_down/CountDownActivity"));
        }
    }

    private void initPresenter() {
        mPresenter = new HomePresenter(this);
        mPresenter.init();
    }

    private void initRecyclerViewOfTool() {
        HomeAdapter toolAdapter = new HomeAdapter(R.layout.item_tool_home_tool, dataTool);
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the click position against the list size before get, so an out-of-range
                // position does nothing.
                if (position < dataTool.size()) {
                    String aRouterString = dataTool.get(position).getaRouterString();
                    // Navigation runs first and the analytics report follows. Every path placed in
                    // dataTool has a case below, but a path added without one would still navigate
                    // and simply report nothing.
                    ARouter.getInstance().build(aRouterString).navigation(HomeActivity.this, REQUEST_CODE_COMPLETE);
                    switch (aRouterString) {
                        case "/teacher_classroom/review/albumprojection/AlbumProjectionActivity":  //图库投屏
                            SE_classroom.reportD010302();
                            break;
                        case "/teacher_classroom/review/collectionresponce/CollectionResponceActivity": //投屏采集
                            SE_classroom.reportD010301();
                            break;
                        case "/teacher_classroom/note/NoteActivity": //便签
                            SE_classroom.reportD0110();
                            break;
                        case "/teacher_classroom/tool/randomqa/StudentExtractActivity": //抽答点名
                            SE_classroom.reportD010402();
                            break;
                        case "/teacher_classroom/tool/blackboard/BlackboardActivity": //小黑板
                            SE_classroom.reportD010405();
                            break;
                        case "/teacher_classroom/tool/answer/AnswerActivity": //答题器
                            SE_classroom.reportD010403();
                            break;
                        case "/teacher_classroom/tool/count_down/CountDownActivity": //倒计时器
                            SE_classroom.reportD010401();
                            break;
                        case "/teacher_classroom/tool/vote/VoteActivity": //投票工具
                            SE_classroom.reportD010404();
                            break;
                        case "/teacher_classroom/explosionmath/NoteActivity": //数学爆炸白板
                            SE_classroom.reportD01020601();
                            break;

                    }
                }
            }
        });
        // Five columns, so the nine-tool mode fills two rows (5 + 4) and the four-tool mode fills
        // one partial row.
        rvTool.setLayoutManager(new GridLayoutManager(this, 5));
        // 30dp is converted to pixels, so the gap between tiles looks the same size on different
        // screen densities.
        rvTool.addItemDecoration(new GridSpacingItemDecoration(5, ConvertUtils.dp2px(30f)));
        rvTool.setAdapter(toolAdapter);
    }

    private void initRecyclerViewOfProcess() {
        rvClassRoomProcess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with ViewManager's current task list. Later changes arrive only through
        // setProcessTasks, which the presenter calls after a delete.
        mProcessAdapter = new BaseQuickAdapter<ProjectionTask, BaseViewHolder>(
                R.layout.item_tool_projection_process, ViewManager.getInstance().getProjectionTasks()) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectionTask item) {
                ImageView icon = helper.getView(R.id.iv_res_icon);
                // DOC/DOCX, XLS/XLSX and PPT/PPTX pairs share one icon each. This switch sets no
                // icon for any other type.
                switch (item.type) {
                    case DOC:
                    case DOCX: {
                        icon.setImageResource(R.drawable.common_preparation_icon_doc_big);
                        break;
                    }
                    case XLS:
                    case XLSX: {
                        icon.setImageResource(R.drawable.common_preparation_icon_xls_big);
                        break;
                    }
                    case PDF: {
                        icon.setImageResource(R.drawable.common_preparation_icon_pdf_big);
                        break;
                    }
                    case PPT:
                    case PPTX: {
                        icon.setImageResource(R.drawable.common_preparation_icon_ppt_big);
                        break;
                    }
                    case TXT: {
                        icon.setImageResource(R.drawable.common_preparation_icon_txt_big);
                        break;
                    }

                    case IMAGE: {
                        icon.setImageResource(R.drawable.common_preparation_icon_pic_big);
                        break;
                    }
                    case AUDIO: {
                        icon.setImageResource(R.drawable.common_preparation_icon_audio_big);
                        break;
                    }
                    case VIDEO: {
                        icon.setImageResource(R.drawable.common_preparation_icon_video_big);
                        break;
                    }
                }
                // Raises the delete icon above its siblings in the item layout so it draws on top
                // of the card.
                helper.getView(R.id.iv_delete).bringToFront();
                // IMAGE tasks take their label from the entity name. All other types use the
                // task's fileName.
                if (ProjectionType.IMAGE == item.type) {
                    helper.setText(R.id.tv_name, item.entity.getName());
                } else {
                    helper.setText(R.id.tv_name, item.fileName);
                }

                // Registering both child ids sends taps on them to the onItemChildClick listener
                // below, with the item's adapter position.
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.rl);
            }
        };

        mProcessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete keeps this screen open, and the presenter refreshes the list. Tapping the
                // card body (rl) makes that task the shown projection and then closes this screen.
                if (view.getId() == R.id.iv_delete) {
                    mPresenter.cancelTask(mProcessAdapter.getItem(position));
                } else if (view.getId() == R.id.rl) {
                    mPresenter.switchTask(mProcessAdapter.getItem(position));
                    finish();
                }
            }
        });

        rvClassRoomProcess.setAdapter(mProcessAdapter);
    }

    @Override
    public void setProcessTasks(List<ProjectionTask> tasks) {
        // Swaps in the whole list rather than removing one row, so the strip always mirrors
        // ViewManager's task list.
        mProcessAdapter.replaceData(tasks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with a different request code or result code only reaches the superclass.
        if (requestCode == REQUEST_CODE_COMPLETE && resultCode == RESULT_CODE_COMPLETE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分割线
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        private GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position modulo the span count. For example,
            // position 7 with 5 columns is column 2.
            int column = position % spanCount; // item column

            // Example with spanCount 5 and spacing 75: column 0 gets left 0 and right 60, column 1
            // gets 15 and 45, and column 4 gets 60 and 0. Each gap between neighbours is 60+15=75,
            // and every tile gives up 60 in total. Integer division can shift these by a pixel.
            outRect.left = column * spacing / spanCount; // column * (spacing / spanCount)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Only horizontal spacing is applied; rows sit with no vertical gap.
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one right after onCreate.
        ViewManager.getInstance().recoverProjection();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the system back key never
        // closes this screen; every other key goes to the superclass.
        return 4 == event.getKeyCode() ? true : super.onKeyDown(keyCode, event);
    }
}
