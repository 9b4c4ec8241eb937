/*
 * Lets the user pick a subject, a class and a chapter or section, then stores the choice and
 * closes with RESULT_OK. The activity is the View of ClassSelectContract. It asks the presenter
 * for subjects, and its update callbacks fill the subject tabs, the class list and the chapter
 * tree, each step requesting the next level's data. Saved ids from ClassroomPreference preselect
 * tabs, rows and tree nodes. After a first selection or account switch, the first entries become
 * defaults and are saved instead. A delayed scroll then brings the preselected tree node into
 * view.
 */
package com.pingan.education.classroom.classreport.classselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.classselect.adapter.ClassListAdapter;
import com.pingan.education.classroom.classreport.classselect.treeview.NodeViewFactory;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.ui.treeview.TreeNode;
import com.pingan.education.ui.treeview.TreeView;
import com.pingan.education.ui.widget.SwitchView;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Description: 用来选择班级/科目/章节
 */
@Route(path = "/class_report/common/ClassSelectActivity")
public class ClassSelectActivity extends BaseActivity implements ClassSelectContract.View {
    private static final String TAG = ClassSelectActivity.class.getSimpleName();

    private ArrayList<TitleViewHolder> mSubjects;
    /**
     * Read from the launching intent; only the value "teacher" makes NodeViewFactory use click
     * type 0, and any other value, null included, gives 1.
     */
    public String mPageType; //区分是老师还是学生端使用
    /**
     * Assumed height of one tree row in dp, used to estimate how far down the preselected node
     * sits.
     */
    private static final int ITEM_HEIGHT = 60;
    /**
     * Delay in milliseconds before the tree is scrolled, giving the freshly added tree view time
     * to lay out.
     */
    private static final int DELAY_MS = 100;

    private ClassSelectContract.Presenter mPresenter;

    /**
     * Root of the chapter tree; updateTree clears and refills its children, and mTreeView renders
     * it.
     */
    private TreeNode mTreeNode;
    private TreeView mTreeView;
    // 选择的科目
    private String mSubjectId;
    // 选择的班级
    private String mClassesId;
    // 选择的章
    private String mChapterId;
    // 选择的小节
    private String mSectionId;
    // 是否勾选教材切换
    private boolean mChecked;

    /**
     * Always the first tab; used only when defaults are saved on a first selection.
     */
    private TitleViewHolder mFirstSubjectItem;
    // 当前选择的科目
    private TitleViewHolder mCurrentSubjectItem;
    private ClassListAdapter mClassListAdapter;
    /**
     * Estimated pixel offset of the preselected node's bottom edge from the tree's top. It is set
     * only when a saved id matches a leaf, and it is kept across tree rebuilds.
     */
    private int mSelectTotalHeightFromTreeViewTop = 0;
    // 当前选择的小节
    private ChapterTree.InnerSection mSelectedSection;
    // 当前选择的章
    private ChapterTree.Chapter mSelectedChapter;

    /**
     * Holds pending scroll timers; cleared in onDestroy so none fires after the activity is gone.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @BindView(R2.id.class_select_tab_layout)
    LinearLayout mTitleTabLayout;
    @BindView(R2.id.resource_class_select_title_layout)
    CommonTitleBar titleBar;
    @BindView(R2.id.class_select_recycler_section_list_container)
    NestedScrollView mClassSectionListContainer;
    @BindView(R2.id.class_select_recycler_class_list)
    RecyclerView mClassList;
    @BindView(R2.id.tip_switch)
    SwitchView mBookSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 这里用来区分是学生端还是老师端，其中老师端mPageType是teacher
        mPageType = getIntent().getStringExtra("mPageType");
        super.onCreate(savedInstanceState);
        // initialize() reads mPageType, which was taken from the intent above.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_classselect_student_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is destroyed first, then any pending scroll is cancelled so its
            // callback never touches the container after destruction.
            mPresenter.destroy();
        }
        stopSmoothScrollToVisible();
    }

    public void startSmoothScrollToVisible() {
        // Schedules one scroll of the tree container after DELAY_MS on the main thread, bound to
        // the lifecycle and tracked in mDisposable.
        mDisposable.add(Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        // Scrolls so the target offset lands at the container's bottom edge: an
                        // offset of 900 px in a 600 px container scrolls to 300. A node that
                        // already fits gives a negative value, which is clamped to 0 so the list
                        // shows from its top.
                        int temp = mSelectTotalHeightFromTreeViewTop
                                - mClassSectionListContainer.getMeasuredHeight();
                        if (temp < 0) {
                            temp = 0;
                        }
                        mClassSectionListContainer.smoothScrollTo(0, temp);
                    }
                }));
    }

    public void stopSmoothScrollToVisible() {
        mDisposable.clear();
    }

    /**
     * Order matters: the presenter must exist before any request, and the tree and class adapter
     * must exist before the presenter's callbacks can use them. The subject request comes last,
     * once the views are ready.
     */
    private void initialize() {
        initPresenter();
        initSectionListLayout();
        initClassListLayout();
        initTitleLayout();
        clickTitleBack();
    }

    private void initTitleLayout() {
        // Starts the chain by asking the presenter for the subject list.
        mPresenter.requestSubjectList();
    }

    private void initClassListLayout() {
        mClassList.setLayoutManager(new LinearLayoutManager(this));
        mClassListAdapter = new ClassListAdapter();
        // Tapping a class marks it current and reloads chapters for that class's grade and the
        // current subject; nothing is requested until a subject is selected.
        mClassListAdapter.setOnViewItemClickListener(new ClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mClassListAdapter.setCurrentItem(position);
                if (mCurrentSubjectItem != null && mCurrentSubjectItem.getEntity() != null) {
                    mPresenter.requestChapterList(mClassListAdapter.getCurrentClassItem().gradeId,
                            mCurrentSubjectItem.getEntity());
                }
            }
        });
        mClassList.setAdapter(mClassListAdapter);
    }

    private void initSectionListLayout() {
        mTreeNode = TreeNode.root();
        // 节点点击类型：老师端为 0，学生端为 1
        mTreeView = new TreeView(mTreeNode, this, new NodeViewFactory(this,
                "teacher".equals(mPageType) ? 0 : 1));
    }

    private void initPresenter() {
        mPresenter = new ClassSelectPresenter(this, mPageType);
        mPresenter.init();
        // A first selection or a switched account starts from empty ids so that defaults get
        // chosen; otherwise the saved selection is restored for preselection.
        if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()) {
            resetParameters();
        } else {
            readParameters();
        }
    }

    /**
     * Empty ids never match any entity, so every later lookup falls back to the first item.
     */
    private void resetParameters() {
        mSubjectId = "";
        mClassesId = "";
        mChapterId = "";
        mSectionId = "";
        mChecked = false;
    }

    private void readParameters() {
        // Loads the last saved subject, class, chapter, section and textbook switch state.
        mSubjectId = ClassroomPreference.getInstance().getSubjectId();
        mClassesId = ClassroomPreference.getInstance().getClassId();
        mChapterId = ClassroomPreference.getInstance().getChapterId();
        mSectionId = ClassroomPreference.getInstance().getSectionId();
        mChecked = ClassroomPreference.getInstance().getChecked();
    }

    @Override
    public void updateTitleSubject(ArrayList<TeacherClassInfo.SubjectEntity> subjects) {
        // Null or empty lists are ignored, leaving the tab row unchanged.
        if (null == subjects || subjects.size() == 0) {
            return;
        }
        // Each call appends new tabs to mTitleTabLayout without removing existing views.
        mSubjects = new ArrayList<>();
        for (int i = 0; i < subjects.size(); i++) {
            TeacherClassInfo.SubjectEntity subjectEntity = subjects.get(i);
            TitleViewHolder titleViewHolder = new TitleViewHolder(subjectEntity);
            mSubjects.add(titleViewHolder);
            mTitleTabLayout.addView(titleViewHolder.subectView);
        }
        mTitleTabLayout.invalidate();
        if (mSubjects.size() > 0) {
            // Picks the tab whose subject id equals the saved one. With no saved id or no match it
            // stays 0, and if several match, the last one wins. For example, a saved id that
            // matches the third subject selects index 2.
            int initSubejctSelect = 0;
            for (int i = 0; i < mSubjects.size(); i++) {
                if (!StringUtils.isEmpty(mSubjectId)
                        && mSubjectId.equals(mSubjects.get(i).getEntity().subjectId)) {
                    initSubejctSelect = i;
                }
            }
            mSubjects.get(initSubejctSelect).enableView(true);
            mCurrentSubjectItem = mSubjects.get(initSubejctSelect); // 默认选择已保存的科目，否则第一项
            // 第一个科目，首次选择时用于保存默认参数
            mFirstSubjectItem = mSubjects.get(0);
            if (mCurrentSubjectItem != null && mCurrentSubjectItem.getEntity() != null) {
                // Chapters here use the grade from UserCenter's class info, not the grade of a
                // class row.
                mPresenter.requestChapterList(Integer.toString(UserCenter.getClassInfo().getGradeId()), mCurrentSubjectItem.getEntity());
            }
        }
    }

    @Override
    public void updateClassList(ArrayList<TeacherClassInfo.ClassDetail> classes,
                                TeacherClassInfo.SubjectEntity subjectEntity) {
        // Null or empty class lists are ignored, keeping the adapter's previous contents.
        if (null == classes || classes.size() == 0) {
            return;
        }
        mClassListAdapter.setmClassList(classes);
        // Row 0 is the default; the loop then moves the selection to the row matching the saved
        // class id, if any.
        mClassListAdapter.setCurrentItem(0); // 默认选择第一项
        for (int i = 0; i < classes.size(); i++) {
            if (!StringUtils.isEmpty(mClassesId)
                    && mClassesId.equals(classes.get(i).classId)) {
                mClassListAdapter.setCurrentItem(i);
            }
        }
        mClassListAdapter.notifyDataSetChanged();
        // With a subject present, the chapter request uses the grade of the selected class.
        if (null != subjectEntity) {
            // 根据班级选择确定年级
            mPresenter.requestChapterList(mClassListAdapter.getCurrentClassItem().gradeId, subjectEntity);
        }
    }

    @Override
    public void updateChapterList(final ArrayList<ChapterTree.Chapter> chaptersUp,
                                  final ArrayList<ChapterTree.Chapter> chaptersDown) {
        // Two chapter lists may arrive; the call does nothing only when both are null.
        if (null == chaptersUp && null == chaptersDown) {
            return;
        }
        // With a single list, the textbook switch is hidden and that list is shown directly.
        if (chaptersDown == null) {
            mBookSwitch.setVisibility(View.GONE);
            updateTree(chaptersUp);
        } else {
            mBookSwitch.setVisibility(View.VISIBLE);
            // The switch starts from the saved state, which decides which list is shown first;
            // each later tap rebuilds the tree from the list matching the new switch state.
            mBookSwitch.setChecked(mChecked);
            updateTree(mChecked ? chaptersDown : chaptersUp);
            mBookSwitch.setOnClickCheckedListener(new SwitchView.onClickCheckedListener() {
                @Override
                public void onClick() {
                    SE_classroom.reportP040302();
                    if (!mBookSwitch.isChecked()) {
                        updateTree(chaptersUp);
                    } else {
                        updateTree(chaptersDown);
                    }
                }
            });
        }
        // 若是第一次选择或切换了账号，则以第一个科目和当前班级保存参数
        if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()
                && mFirstSubjectItem != null && mFirstSubjectItem.getEntity() != null) {
            mPresenter.saveToDisk(mFirstSubjectItem.getEntity(),
                    mClassListAdapter.getCurrentClassItem(),
                    mSelectedChapter,
                    mSelectedSection,
                    mBookSwitch.isChecked());
        }
    }

    /**
     * Marks a node selected only if it is a leaf. It also opens the node's parent and clears the
     * parent's selection, so only the deepest node shows as chosen.
     */
    private void setSelectedTreeNode(TreeNode node) {
        if (node != null) {
            node.setSelected(!node.hasChild());
            if (node.getParent() != null) {
                node.getParent().setSelected(false);
                node.getParent().setExpanded(true);
            }
        }
    }

    /**
     * Rebuilds the chapter tree from scratch: it clears the container and the root, then creates
     * chapter, section, inner-section and level-3 nodes at levels 0 to 3. While walking, it fills
     * mSelectedChapter and mSelectedSection with the first entries if they are still null. It
     * matches saved ids to select and expand nodes, and estimates the scroll offset. An empty or
     * null list leaves the container empty and schedules no scroll.
     */
    private void updateTree(ArrayList<ChapterTree.Chapter> chapters) {
        mClassSectionListContainer.removeAllViews();
        mTreeNode.getChildren().clear();
        if (null == chapters || chapters.size() == 0) {
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {
            // Only the first chapter seen while the field is null becomes the default; the field
            // is not cleared between builds.
            if (mSelectedChapter == null) { // 选择第一项作为默认选中项
                mSelectedChapter = chapters.get(i);
            }
            TreeNode chapter = new TreeNode(chapters.get(i));
            chapter.setLevel(0);
            ArrayList<ChapterTree.Section> sections = chapters.get(i).children;
            if (sections != null && sections.size() != 0) {
                for (int j = 0; j < sections.size(); j++) {
                    TreeNode section = new TreeNode(sections.get(j));
                    section.setLevel(1);
                    ArrayList<ChapterTree.InnerSection> children = sections.get(j).children;
                    if (children != null && children.size() != 0) {
                        for (int k = 0; k < children.size(); k++) {
                            TreeNode child = new TreeNode(children.get(k));
                            child.setLevel(2);
                            ArrayList<ChapterTree.InnerSection2> children2 = children.get(k).children;
                            if (children2 != null && children2.size() != 0) {
                                for (int l = 0; l < children2.size(); l++) {
                                    // Level-3 entries are wrapped as InnerSection, so nodes at
                                    // levels 2 and 3 carry the same data type.
                                    TreeNode childSection = new TreeNode(new ChapterTree.InnerSection(children2.get(l).name,
                                            children2.get(l).id));
                                    childSection.setLevel(3);
                                    child.addChild(childSection);

                                    // This innermost check runs before the level-2 and level-1
                                    // checks, so the default section is the deepest first
                                    // descendant. When the first inner section has level-3
                                    // children, the first level-3 entry wins.
                                    if (mSelectedSection == null) { // 选择第一项作为默认选中项
                                        mSelectedSection = new ChapterTree.InnerSection(children2.get(l).name,
                                                children2.get(l).id);
                                        if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()) {
                                            setSelectedTreeNode(childSection);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(mSectionId)
                                            && mSectionId.equals(children2.get(l).id)) {
                                        setSelectedTreeNode(childSection);
                                        // The offset estimate sums the 1-based positions at each
                                        // level: i=0, j=1, k=0, l=2 gives (1+2+1+3)*60 = 420 dp,
                                        // which is then converted to pixels.
                                        mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px(
                                                ((i + 1) + (j + 1) + (k + 1) + (l + 1)) * ITEM_HEIGHT);
                                    }
                                }
                            }
                            section.addChild(child);
                            // Reached with a null field only when the first inner section had no
                            // level-3 children, so that inner section becomes the default.
                            if (mSelectedSection == null) { // 选择第一项作为默认选中项
                                mSelectedSection = children.get(k);
                                if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()) {
                                    setSelectedTreeNode(child);
                                }
                            }
                            if (!StringUtils.isEmpty(mSectionId)
                                    && mSectionId.equals(children.get(k).id)) {
                                setSelectedTreeNode(child);
                                if (!child.hasChild()) { // 课时没有三级节点，滚动到选中的课时
                                    mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px(
                                            ((i + 1) + (j + 1) + (k + 1)) * ITEM_HEIGHT);
                                }
                            }
                        }
                    }
                    chapter.addChild(section);
                    // The default falls to the section itself, copied into an InnerSection, only
                    // when that section had no children.
                    if (mSelectedSection == null) { // 选择第一项作为默认选中项
                        mSelectedSection = new ChapterTree.InnerSection(sections.get(j).name,
                                sections.get(j).id);
                        if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()) {
                            setSelectedTreeNode(section);
                        }
                    }
                    if (!StringUtils.isEmpty(mSectionId)
                            && mSectionId.equals(sections.get(j).id)) {
                        setSelectedTreeNode(section);
                        if (!section.hasChild()) { // 节没有下级节点，滚动到选中的节
                            mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px(
                                    ((i + 1) + (j + 1)) * ITEM_HEIGHT);
                        }
                    }
                }
            }
            // A saved chapter is always expanded, but it counts as selected and sets the scroll
            // offset only when it has no sections.
            if (!StringUtils.isEmpty(mChapterId)
                    && mChapterId.equals(chapters.get(i).id)) {
                chapter.setExpanded(true);
                chapter.setSelected(!chapter.hasChild());
                if (!chapter.hasChild()) { // 章没有下级节点，滚动到选中的章
                    mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px((i + 1) * ITEM_HEIGHT);
                }
            }
            mTreeNode.addChild(chapter);
        }

        // The rendered view is added to the scroll container only after the whole tree is built;
        // then the delayed scroll is scheduled.
        mTreeView.refreshTreeView();
        View view = mTreeView.getView();
        // 宽度填满，高度自适应内容
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mClassSectionListContainer.addView(view);

        startSmoothScrollToVisible();
    }

    @Override
    public void returnSelectionResult(ChapterTree.InnerSection innerSection, ChapterTree.Chapter chapter) {
        SE_classroom.reportP040303();
        mSelectedSection = innerSection;
        mSelectedChapter = chapter;
        if (mCurrentSubjectItem != null && mCurrentSubjectItem.getEntity() != null) {
            mPresenter.saveToDisk(mCurrentSubjectItem.getEntity(),
                    mClassListAdapter.getCurrentClassItem(),
                    mSelectedChapter,
                    mSelectedSection,
                    mBookSwitch.isChecked());
        }
        goBacktoResource();
    }

    @Override
    public void showFailToSwitch(int errorCode) {
        String tipMsg = "";
        // Maps the error code to the item name shown in the toast: 0 is subject, 1 is class and 2
        // is chapter; any other code leaves the name empty.
        switch (errorCode) {
            case 0:
                tipMsg = "学科";
                break;
            case 1:
                tipMsg = "班级";
                break;
            case 2:
                tipMsg = "章节";
                break;
            default:
                break;
        }
        toastMessage(getString(R.string.class_select_switch_fail, tipMsg));
    }

    @Override
    public void showNoData() {
        toastMessage(getString(R.string.class_select_nodata));
    }

    @Override
    public void showNoNet() {
        toastMessage(getString(R.string.class_select_nonet));
    }

    private void clickTitleBack() {
        // The back button closes the same way as a completed pick, so both paths return RESULT_OK.
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBacktoResource();
            }
        });
    }

    public void goBacktoResource() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One subject tab: it inflates the tab view and shows the name. On tap it highlights itself
     * and requests that subject's chapters.
     */
    class TitleViewHolder {
        private final TeacherClassInfo.SubjectEntity entity;
        View subjectLine;
        TextView subjectName;
        View subectView;

        public TitleViewHolder(TeacherClassInfo.SubjectEntity subjectEntity){
            this.entity =  subjectEntity;
            subectView = LayoutInflater.from(ClassSelectActivity.this).inflate(R.layout.class_select_student_subject_layout_item, null);
            subjectName = subectView.findViewById(R.id.title_tab_name);
            subjectLine = subectView.findViewById(R.id.title_tab_btn_line);
            subjectName.setText(subjectEntity.subjectName);

            subectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SE_classroom.reportP040301();
                    // Tabs are matched by subject name, so every tab sharing the tapped name is
                    // highlighted and the last of them becomes current.
                    for (int j = 0; j < mSubjects.size(); j++) {
                        if (mSubjects.get(j).getEntity().subjectName.equals(entity.subjectName)) {
                            mSubjects.get(j).enableView(true);
                            mCurrentSubjectItem = mSubjects.get(j);
                        } else {
                            mSubjects.get(j).enableView(false);
                        }
                    }
                    if (entity != null) {
                        // Uses the grade from UserCenter's class info, as updateTitleSubject does.
                        mPresenter.requestChapterList(Integer.toString(UserCenter.getClassInfo().getGradeId()), entity);
                    }
                }
            });
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10 dp margins on both sides space the tabs in the row.
            layout.setMargins(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
            subectView.setLayoutParams(layout);
        }

        public TeacherClassInfo.SubjectEntity getEntity(){
            return entity;
        }

        /**
         * INVISIBLE, unlike GONE, keeps the underline's space, so the tab's size does not change
         * when the selection changes.
         */
        private void enableView(boolean enable) {
            if (enable) {
                subjectName.setTextColor(ContextCompat.getColor(ClassSelectActivity.this, R.color.teacher_class_selcet_tab_enable));
                subjectLine.setVisibility(View.VISIBLE);
            } else {
                subjectName.setTextColor(ContextCompat.getColor(ClassSelectActivity.this, R.color.class_view_text_main_color));
                subjectLine.setVisibility(View.INVISIBLE);
            }
        }
    }
}
