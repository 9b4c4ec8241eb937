/*
 * Drives the teacher's lesson-preparation screen: a chapter tree for the chosen subject and
 * textbook on the left, and resource, practice and prepare lists on the right. The presenter sends
 * back the teacher's subjects, then the chapters, then the lists for one section, each through the
 * View callbacks. updateTree rebuilds the tree and reselects a node, returnSelectionResult builds
 * the tabs, and each tab handler requests its list for the repository's shared section id. The
 * selection (level, chapter, section, book position) lives in fields, is restored from
 * ClassroomPreference when the cached teacher and subject match, and is saved through the
 * presenter.
 */
package com.pingan.education.classroom.teacher.resourcepreparation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.base.data.api.ChapterTree.Chapter;
import com.pingan.education.classroom.base.data.api.ChapterTree.InnerSection;
import com.pingan.education.classroom.base.data.api.ChapterTree.Section;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.event.DownloadTaskChangeEvent;
import com.pingan.education.classroom.base.data.event.DownloadTaskFinderNotifyEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.view.adapter.ResourcePreparationTabRecyclerviewAdapter;
import com.pingan.education.classroom.base.view.adapter.ResourcePreparationTitleAdapter;
import com.pingan.education.classroom.base.view.treeview.ChapterNodeViewFactory;
import com.pingan.education.classroom.base.view.widget.BookSelectDialog;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.classroom.teacher.download.IDownloadManager;
import com.pingan.education.classroom.teacher.projection.CourseProjectionHelper;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.treeview.TreeNode;
import com.pingan.education.ui.treeview.TreeView;
import com.pingan.education.ui.widget.SwipeItemLayout;
import com.pingan.education.user.UserCenter;
import com.pingan.education.voice_control.view.ITransitionView;
import com.pingan.education.voice_control.view.RecognizedResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 资源备课首页
 */
@Route(path = "/teacher/resource/preparation", name = "")
public class ResourcePreparationActivity extends BaseActivity implements ResourcePreparationContract.View, IDownloadManager {
    /**
     * Key under which the router injects mSubjectId, the subject whose title, textbooks and
     * chapters this screen shows.
     */
    public static final String SUBJECT_ID = "subject_id";
    /**
     * Tab type codes, passed to each list adapter's constructor and stored in mType. showNoNet
     * switches on the same values.
     */
    public static final int TYPE_RESOURCE_TAB = 0;
    public static final int TYPE_PRACTICE_TAB = 1;
    public static final int TYPE_PREPARE_TAB = 2;
    /**
     * Assumed height in dp of one tree row. updateTree multiplies it by the number of rows up to
     * the selected node to estimate how far down that node sits.
     */
    private static final int ITEM_HEIGHT = 50;
    /**
     * Milliseconds startSmoothScrollToVisible waits before it reads the container's measured
     * height and scrolls.
     */
    private static final int DELAY_MS = 100;
    /**
     * Static weak handle to the live instance. It is set in onCreate and cleared, then nulled, in
     * the onDestroy of the instance it points to, so it never holds a finished activity strongly.
     */
    public static WeakReference<ResourcePreparationActivity> mContext;
    private static final String TAG = ResourcePreparationActivity.class.getSimpleName();
    @BindView(R.id.v_title_name)
    TextView mTitleName;
    @BindView(R.id.rpt_recyclerview)
    RecyclerView mPreparationTitleRecyclerView;
    @BindView(R.id.srl_refresh_prepare)
    SmartRefreshLayout mPrepareRefreshLayout;
    @BindView(R.id.rv_prepare_content)
    RecyclerView mPrepareRecyclerView;
    @BindView(R.id.srl_refresh_practice)
    SmartRefreshLayout mPracticeRefreshLayout;
    @BindView(R.id.rv_practice_content)
    RecyclerView mPracticeRecyclerView;
    @BindView(R.id.srl_refresh_resource)
    SmartRefreshLayout mResourceRefreshLayout;
    @BindView(R.id.rv_resource_content)
    RecyclerView mResourceRecyclerView;
    @BindView(R.id.nsv_section_list_container)
    NestedScrollView mSectionListContainer;
    @BindView(R.id.v_version_book)
    TextView mVersionBook;
    @BindView(R.id.rl_nothing)
    RelativeLayout mNodata;
    @BindView(R.id.rl_network_error)
    RelativeLayout mNoNet;
    @BindView(R.id.home_left_layout)
    View mLeftMainView;
    @BindView(R.id.home_right_mainlayout)
    View mRightMainView;
    //资源备课的presenter
    private ResourcePreparationContract.Presenter mPresenter;
    //资源备课title适配器
    private ResourcePreparationTitleAdapter mTitleAdapter;
    /**
     * Root of the chapter tree. updateTree clears and refills its children for every chapter list,
     * and mTreeView renders from it.
     */
    private TreeNode mTreeNode;
    private TreeView mTreeView;
    //选中节点距离树顶部的高度,用于自动滑动
    private int mSelectTotalHeightFromTreeViewTop = 0;
    // 记录当前所选章节节点
    private ChapterTree.Chapter mSelectedChapter;
    private ChapterTree.InnerSection mSelectedSection;
    /**
     * Depth of the selected node: 0 chapter, 1 section, 2 inner section. It decides which cached
     * id updateTree matches and which setSelectedNodeLevel method runs.
     */
    private int mSelectedLevel;
    // 传递过来的需要选中的SubjectId
    @Autowired(name = SUBJECT_ID)
    String mSubjectId;
    //选中的版本书在集合中的位置
    private int mVersionBookPosition = 0;
    //资源 练习 备课的recyclerview适配器
    private ResourcePreparationTabRecyclerviewAdapter mResourceAdapter, mPracticeAdapter, mPrepareAdapter;
    //最后一次选中的类型 0，1, 2
    private int mType = TYPE_RESOURCE_TAB;
    //存储类型的集合
    private ArrayList<String> rpList = new ArrayList<>();
    //当前选中的科目
    private TeacherClassInfo.SubjectEntity mCurrentSubjectEntity;
    //教师的信息
    private TeacherClassInfo.TeacherInfoEntity mTeacherInfoEntity;
    //所有的教材版本列表
    private List<TeacherClassInfo.TextbookDetail> mTotalMaterialList;
    //事件
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //选中的章节id
    private String mChapterId;

    /**
     * 选中的小节ID
     */
    private String mSectionId;
    /**
     * Holds only the delayed scroll timers. Keeping them apart from mCompositeDisposable lets
     * stopSmoothScrollToVisible cancel pending scrolls without dropping the event and sync
     * subscriptions.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // All setup happens in initialize. The static weak handle is published only after it
        // returns.
        super.onCreate(savedInstanceState);
        initialize();
        mContext = new WeakReference<ResourcePreparationActivity>(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.resource_resourcepreparation_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in order: presenter and pending scroll timer, then event and sync
        // subscriptions, then the static handle. The scroll timers are cancelled only when a
        // presenter exists.
        if (mPresenter != null) {
            mPresenter.destroy();
            stopSmoothScrollToVisible();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mContext != null && mContext.get() == this) {
            mContext.clear();
            mContext = null;
        }

    }

    @Override
    public void updateTitleSubject(TeacherClassInfo.TeacherInfoEntity teacherInfoEntity) {
        // Finds mSubjectId in the teacher's subject list and shows that subject's name in the
        // title. With duplicate matches the last one wins, and with no match the title is left
        // unchanged. The textbook step runs in every case and returns early by itself when
        // mSubjectId is empty.
        mTeacherInfoEntity = teacherInfoEntity;
        if (mTeacherInfoEntity != null && mTeacherInfoEntity.subjectList != null) {
            for (int i = 0; i < mTeacherInfoEntity.subjectList.size(); i++) {
                TeacherClassInfo.SubjectEntity mGraMaterialListEntity = mTeacherInfoEntity.subjectList.get(i);
                if (mGraMaterialListEntity != null && !StringUtils.isEmpty(mSubjectId) && mSubjectId.equals(mGraMaterialListEntity.subjectId)) {
                    mCurrentSubjectEntity = mGraMaterialListEntity;
                    mTitleName.setText(getString(R.string.resource_preparation_title, mCurrentSubjectEntity.subjectName));
                }
            }
        }
        updateVersionAndRequestChapter();
    }

    @Override
    public void updateChapterList(ArrayList<ChapterTree.Chapter> chaptersUp) {
        // A null list only empties the container. Any other list, an empty one included, goes to
        // updateTree, which also clears the container and the old nodes.
        if (chaptersUp == null) {
            mSectionListContainer.removeAllViews();
        } else {
            updateTree(chaptersUp);
        }

    }

    @Override
    public void returnSelectionResult(TreeNode treeNode, int selectedLevel, InnerSection section, Chapter chapter, int resourceNum, int practiceNum, int prepareNum) {
        //1.设置选中节点
        mTreeView.expandAll();
        // Commits a tree selection and rebuilds the tabs. The node is marked after deselectAll so
        // that only it stays selected, and the choice is saved only once a subject is resolved.
        // Each zero count starts a background sync with a null list. Tabs are added only for
        // positive counts, in resource, practice, prepare order. For counts 3, 0, 5 the tabs are
        // resource and prepare, resource is selected and loaded, and practice is synced with null.
        mTreeView.deselectAll();
        treeNode.setSelected(true);
        mTreeView.refreshTreeView();
        //2.保存当前选择的大章,小节,小小节以及版本书,退出之后再进入,可以显示上次的状态
        mSelectedLevel = selectedLevel;
        mSelectedSection = (section);
        mSelectedChapter = (chapter);
        if (mCurrentSubjectEntity != null) {
            mPresenter.saveToDisk(mSelectedLevel, mSelectedChapter, mSelectedSection, mSubjectId, mVersionBookPosition);
        }
        //3.更新班级信息
        ClassRoomClassInfoRepository.getInstance().updateClassInfo();
        if (resourceNum == 0) {
            synChapterResource(null);
        }
        if (practiceNum == 0) {
            synChapterPractice(null);
        }
        if (prepareNum == 0) {
            synChapterPrepare(null);
        }
        // rpList is reused, so clearing it first drops the previous selection's tabs before the
        // adapter receives the list.
        rpList.clear();
        if (resourceNum > 0) {
            rpList.add(getString(R.string.resource_preparation_resource_title, resourceNum));
        }
        if (practiceNum > 0) {
            rpList.add(getString(R.string.resource_preparation_practice_title, practiceNum));
        }
        if (prepareNum > 0) {
            rpList.add(getString(R.string.resource_preparation_prepare_title, prepareNum));
        }
        mTitleAdapter.setTitleTypeList(rpList);
        if (rpList.size() > 0) {
            //默认选中第一位
            mTitleAdapter.setCurrentItem(0);
            //根据当前选择的标题,刷新列表
            clickResourcePreparationTab(rpList.get(0));
        } else {
            // No tab exists to select, so the list for the last used tab type (mType) is requested
            // directly, and the layout visibility stays as it was.
            showResourcePreparationLoading(mType);
        }
        //标题的item点击事件
        mTitleAdapter.setOnViewItemClickListener(new ResourcePreparationTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The current entity is read after setCurrentItem, so str is the tapped tab's
                // title, which clickResourcePreparationTab matches by label.
                mTitleAdapter.setCurrentItem(position);
                final String str = mTitleAdapter.getCurrentEntity();
                //修改标题之后,点击标题,刷新列表
                clickResourcePreparationTab(str);
            }
        });
        // The adapter is attached again on every selection, after its list and listener have been
        // replaced.
        mPreparationTitleRecyclerView.setAdapter(mTitleAdapter);
    }

    @OnClick(R.id.home_back)
    public void goBack() {
        //保存版本书的选择到sp缓存
        if (mCurrentSubjectEntity != null) {
            // Saves the current selection and book position before finishing, so initPresenter can
            // restore them next time for the same teacher and subject. The caller receives
            // RESULT_OK.
            mPresenter.saveToDisk(mSelectedLevel, mSelectedChapter, mSelectedSection, mSubjectId, mVersionBookPosition);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    //////////////////////////////////////////////以下私有方法/////////////////////////////////////////////////

    /**
     * 更新课本的版本
     */
    private void updateVersionAndRequestChapter() {
        // Collects every non-null textbook of the current subject, across all grade-material
        // entries, into mTotalMaterialList. It then shows the textbook at mVersionBookPosition and
        // asks the presenter for its chapters. Nothing happens without a subject id or teacher
        // data.
        if (StringUtils.isEmpty(mSubjectId)) return;
        if (mTeacherInfoEntity != null && mTeacherInfoEntity.graMaterialList != null) {
            mTotalMaterialList = new ArrayList<>();
            for (int i = 0; i < mTeacherInfoEntity.graMaterialList.size(); i++) {
                TeacherClassInfo.ClassGraMaterial classGraMaterial = mTeacherInfoEntity.graMaterialList.get(i);
                //选择一个相应科目
                if (classGraMaterial != null && mSubjectId.equals(classGraMaterial.subjectId)) {
                    ArrayList<TeacherClassInfo.TextbookDetail> materialList = classGraMaterial.materialList;
                    //该科目下的所有版本
                    if (materialList != null && materialList.size() > 0) {
                        for (int j = 0; j < materialList.size(); j++) {
                            //得到每个版本对象
                            if (materialList.get(j) != null) {
                                mTotalMaterialList.add(materialList.get(j));
                            }
                        }
                    }
                }
            }
            // A restored position past the end stops here with no chapter request. With two
            // textbooks, position 2 returns; an empty list returns even for position 0, because
            // size minus one is -1.
            if (mVersionBookPosition > mTotalMaterialList.size() - 1) return;
            TeacherClassInfo.TextbookDetail textbookDetail = mTotalMaterialList.get(mVersionBookPosition);
            if (textbookDetail != null) {
                mVersionBook.setText(getVersionBook(textbookDetail));
                mPresenter.requestChapterList(mTeacherInfoEntity.id, textbookDetail.id);
            }
        }
    }

    /**
     * 展示选择版本对话框
     */
    private void showSelectVersionDialog() {
        // Nothing to offer until updateVersionAndRequestChapter has built the textbook list.
        // Titles are built in list order, so a dialog position indexes mTotalMaterialList
        // directly.
        if (mTotalMaterialList == null) return;
        List<String> dialogTitles = new ArrayList<>();
        for (int i = 0; i < mTotalMaterialList.size(); i++) {
            TeacherClassInfo.TextbookDetail textbookDetail = mTotalMaterialList.get(i);
            dialogTitles.add(getVersionBook(textbookDetail));
        }
        BookSelectDialog bookSelectDialog = new BookSelectDialog(this, dialogTitles, new BookSelectDialog.OnItemSelectedListener() {
            @Override
            public void onBookSelected(int position) {
                // resetParameters clears the cached chapter id, section id and level, so
                // updateTree falls back to the first chapter of the new book. It also zeroes the
                // position, which the next line overwrites.
                resetParameters();
                mVersionBookPosition = position;
                mVersionBook.setText(getVersionBook(mTotalMaterialList.get(mVersionBookPosition)));
                mPresenter.requestChapterList(mTeacherInfoEntity.id, mTotalMaterialList.get(mVersionBookPosition).id);
            }
        });
        // The dialog opens with the book currently in use marked as selected.
        bookSelectDialog.setCurrentPosition(mVersionBookPosition);
        bookSelectDialog.show();
    }

    private String getVersionBook(TeacherClassInfo.TextbookDetail book) {
        // Joins the edition and volume names with five spaces. A null book gives null, which the
        // label and the dialog list then receive.
        if (book == null) return null;
        return book.materialEditionName + "     " + book.materialVolumeName;
    }

    /***
     * 重置参数
     */
    private void resetParameters() {
        // Returns the selection state to nothing chosen. Level 0 with empty ids makes updateTree
        // pick the first chapter, and a zero height keeps the scroll at the top.
        mSelectedChapter = null;
        mSelectTotalHeightFromTreeViewTop = 0;
        mChapterId = "";
        mSectionId = "";
        mSelectedLevel = 0;
        mVersionBookPosition = 0;
    }

    /***
     * 读取参数
     */
    private void readParameters() {
        //读取缓存中章节和版本书的数据
        mChapterId = ClassroomPreference.getInstance().getChapterId();
        mSectionId = ClassroomPreference.getInstance().getSectionId();
        // Restores the cached book position and level along with the ids. A position that is out
        // of range for the textbook list is caught in updateVersionAndRequestChapter.
        mVersionBookPosition = ClassroomPreference.getInstance().getVersionPositionId();
        mSelectedLevel = ClassroomPreference.getInstance().getSelectedLevel();
    }

    /***
     * 自动滑动到选中资源包的TreeView
     */
    public void startSmoothScrollToVisible() {
        // After DELAY_MS, on the main thread and bound to the activity lifecycle, scrolls so the
        // bottom of the selected row lines up with the container's bottom edge. Example: the
        // fourth row gives dp2px(200). If that is 600 px and the container measures 400 px, the
        // view scrolls to 200. A row inside the first screen gives a negative offset, which is
        // clamped to 0.
        mDisposable.add(Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int offset = mSelectTotalHeightFromTreeViewTop - mSectionListContainer.getMeasuredHeight();
                        if (offset < 0) offset = 0;
                        mSectionListContainer.smoothScrollTo(0, offset);
                    }
                }));
    }

    /***
     * 停止自动滑动
     */
    public void stopSmoothScrollToVisible() {
        // clear disposes pending timers but leaves mDisposable usable, so later scrolls can still
        // be scheduled.
        mDisposable.clear();
    }

    /**
     * 初始化左侧章节列表treeview
     */
    private void initChapterListLayout() {
        // 创建根节点
        TreeNode root = TreeNode.root();
        // The root is kept in mTreeNode so updateTree can swap its children while the same
        // TreeView keeps rendering from it.
        mTreeNode = root;
        ChapterNodeViewFactory factory = new ChapterNodeViewFactory(this);
        // 创建TreeView
        mTreeView = new TreeView(root, this, factory);
    }

    /**
     * 初始化右侧的titlename
     */
    private void initTitleLayout() {
        // The subject request starts the presenter chain that ends in updateTitleSubject. The
        // click handler for the version label is attached at the same time.
        mPresenter.requestSubjectList();
        versionBookThrottleFirst();
    }

    /////////////////////////////////////////////生命周期/////////////////////////////////////////////////

    /**
     * 初始化
     */
    private void initialize() {
        // Order matters here. The download manager gets a weak listener first, and the presenter
        // must exist before initTitleLayout calls it. The tree root, refresh layouts, title
        // adapter and list adapters are all created within this method.
        DownloadManager.getInstance().onCreate(new WeakReference<IDownloadManager>(this));
        initPresenter();
        initChapterListLayout();
        initTitleLayout();
        registerEvent();
        initRefreshLayout();
        initTypeRecyclerView();
        initResourceRecyclerView();
        initPracticeRecyclerView();
        initPrepareRecyclerView();
        initEmptyView();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = new ResourcePreparationPresenter(this);
        mPresenter.init();
        // The cached selection is reused only when the cached teacher is the signed-in user and
        // the cached subject is mSubjectId. Otherwise every selection field starts from its reset
        // value.
        if (ClassroomPreference.getInstance().getTmpTeacherId().equals(UserCenter.getUserInfo().getPersonId()) &&
                ClassroomPreference.getInstance().getTmpSubjectId().equals(mSubjectId))
            readParameters();
        else {//数据恢复初始值
            resetParameters();
        }

    }

    /**
     * 注册事件
     */
    private void registerEvent() {
        EventManager.getInstance().subscribeDownloadTaskChangeEvent(new Consumer<DownloadTaskChangeEvent>() {
            @Override
            public void accept(DownloadTaskChangeEvent downloadSuccessEvent) throws Exception {
            }
        }).addToCompositeDisposable(mCompositeDisposable);

        // On a download finder notification each list adapter receives the affected id, so
        // whichever list shows that item can refresh it.
        EventManager.getInstance().subscribeDownloadTaskFinderNotifyEvent(new Consumer<DownloadTaskFinderNotifyEvent>() {
            @Override
            public void accept(DownloadTaskFinderNotifyEvent downloadTaskDelteEvent) throws Exception {
                if (mResourceAdapter != null) {
                    mResourceAdapter.postNotifyDataChanged(downloadTaskDelteEvent.downloadedId);
                }

                if (mPracticeAdapter != null) {
                    mPracticeAdapter.postNotifyDataChanged(downloadTaskDelteEvent.downloadedId);
                }

                if (mPrepareAdapter != null) {
                    mPrepareAdapter.postNotifyDataChanged(downloadTaskDelteEvent.downloadedId);
                }
            }
        }).addToCompositeDisposable(mCompositeDisposable);
    }

    protected void initRefreshLayout() {
        // Pull-to-refresh on each list reloads that list for the repository's current section id,
        // passing false; the first load in showResourcePreparationLoading passes true. Load-more
        // is switched off here for practice and prepare only.
        mResourceRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(false));
        mResourceRefreshLayout.setEnableRefresh(true);//刷新
        mResourceRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestSectionResource(ClassRoomClassInfoRepository.getInstance().mSectionId, false);
            }
        });
        mPracticeRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(false));
        mPracticeRefreshLayout.setEnableRefresh(true);//刷新
        mPracticeRefreshLayout.setEnableLoadMore(false);
        mPracticeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestSectionPractice(ClassRoomClassInfoRepository.getInstance().mSectionId, false);
            }
        });
        mPrepareRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(false));
        mPrepareRefreshLayout.setEnableRefresh(true);//刷新
        mPrepareRefreshLayout.setEnableLoadMore(false);
        mPrepareRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.requestSectionPrepare(ClassRoomClassInfoRepository.getInstance().mSectionId, false);
            }
        });
    }

    /**
     * 顶部资源,练习,备课 item recyclerView
     */
    private void initTypeRecyclerView() {
        // Horizontal strip of tab titles. Its adapter is created here but attached to the
        // RecyclerView only in returnSelectionResult, once titles exist.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPreparationTitleRecyclerView.setHasFixedSize(true);
        mPreparationTitleRecyclerView.setLayoutManager(linearLayoutManager);
        mTitleAdapter = new ResourcePreparationTitleAdapter(this);
    }

    /**
     * 初始化备课列表 recyclerview
     */
    private void initPrepareRecyclerView() {
        // Each list gets an adapter built with its tab code, swipe-to-delete touch handling, and a
        // custom divider that is added only if the drawable resolves.
        mPrepareAdapter = new ResourcePreparationTabRecyclerviewAdapter(TYPE_PREPARE_TAB, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPrepareRecyclerView.setLayoutManager(linearLayoutManager);
        mPrepareRecyclerView.setAdapter(mPrepareAdapter);
        mPrepareRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));//滑动删除
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.resource_preparation_custom_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
            mPrepareRecyclerView.addItemDecoration(divider);
        }
    }

    /**
     * 初始化练习列表 recyclerview
     */
    private void initPracticeRecyclerView() {
        // Same setup as the prepare list, with the practice tab code.
        mPracticeAdapter = new ResourcePreparationTabRecyclerviewAdapter(TYPE_PRACTICE_TAB, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPracticeRecyclerView.setLayoutManager(linearLayoutManager);
        mPracticeRecyclerView.setAdapter(mPracticeAdapter);
        mPracticeRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));//滑动删除
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.resource_preparation_custom_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
            mPracticeRecyclerView.addItemDecoration(divider);
        }
    }

    /**
     * 初始化资源列表 recyclerview
     */
    private void initResourceRecyclerView() {

        // Same setup as the prepare list, with the resource tab code.
        mResourceAdapter = new ResourcePreparationTabRecyclerviewAdapter(TYPE_RESOURCE_TAB, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResourceRecyclerView.setLayoutManager(linearLayoutManager);
        mResourceRecyclerView.setAdapter(mResourceAdapter);
        mResourceRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));//滑动删除
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.resource_preparation_custom_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
            mResourceRecyclerView.addItemDecoration(divider);
        }
    }

    /**
     * 没网没数据的时候显示
     */
    private void initEmptyView() {
        // 初始化空页面
        mNodata.addView(
                DefaultUtils.getEmptyView(this, getEmptyDrawableId(), getEmptyDesc(), getDefaultShowBack()).getView());

        //初始化错误页面
        mNoNet.addView(DefaultUtils.getNetworkErrorView(this, getDefaultBtnClickOfRight(),
                getDefaultShowBack(),
                DefaultUtils.Background.WHITE).getView());
    }


    /////////////////////////////////////////////私有方法/////////////////////////////////////////////////

    /**
     * 更新treeview
     *
     * @param mChapters
     */
    private void updateTree(ArrayList<Chapter> mChapters) {
        // Rebuilds the three-level tree from the chapter list, reselects the restored or default
        // node, and scrolls to it. One scroll is scheduled before the rebuild and a second one
        // after the new view is added.
        startSmoothScrollToVisible();
        mSectionListContainer.removeAllViews();
        mTreeNode.getChildren().clear();
        if (mChapters == null || mChapters.size() == 0) {
            return;
        }
        // Counts rows in display order: a chapter, then its sections, then their inner sections,
        // matching the fully expanded tree. A match stores count times ITEM_HEIGHT. Example:
        // chapter A with two sections, then chapter B selected. B is row 4, so the height is
        // dp2px(200).
        int mTreeNodeCurrentCount = 0;
        for (int i = 0; i < mChapters.size(); i++) {
            mTreeNodeCurrentCount++;
            // 设置根节点是一级目录，其子节点是二级目录
            // Level 0
            TreeNode mChildNodeLevel0 = new TreeNode(mChapters.get(i));
            mChildNodeLevel0.setLevel(0);
            //加载到根节点
            mTreeNode.addChild(mChildNodeLevel0);
            //缓存中的存储的目录等级,如果为0
            if (mSelectedLevel == 0 && !StringUtils.isEmpty(mChapterId)) {
                //缓存中的章节ID是不是当前的章节Id
                if (mChapterId.equals(mChapters.get(i).id)) {
                    // Selecting here calls returnSelectionResult at once, in the middle of the
                    // build, so the tabs load before the rest of the tree exists.
                    mSelectedChapter = mChapters.get(i);
                    setSelectedSectionAndShowTitle(mChildNodeLevel0);
                    //如果有就计算选中的节点和树顶部的距离,用来自动滑动
                    mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px(mTreeNodeCurrentCount * ITEM_HEIGHT);
                }
            }
            //如果上一次没有选择记录,默认情况下选择第一个根目录
            if (mSelectedLevel == 0 && StringUtils.isEmpty(mChapterId) && mSelectedChapter == null) {
                // With no cached choice, the first chapter is taken on the first pass.
                // mSelectedChapter is then non-null, so later chapters skip this branch.
                mSelectedChapter = mChapters.get(i);
                setSelectedSectionAndShowTitle(mChildNodeLevel0);
            }
            ArrayList<Section> mChildren = mChapters.get(i).children;
            //没有下属二级目录
            if (mChildren == null || mChildren.size() == 0) {
                continue;
            }
            //循环初始化二级目录
            for (int j = 0; j < mChildren.size(); j++) {
                mTreeNodeCurrentCount++;
                // 设置子节点，也就是二级目录
                // Level 1
                TreeNode mChildrenNode = new TreeNode(mChildren.get(j));
                mChildrenNode.setLevel(1);
                mChildNodeLevel0.addChild(mChildrenNode);
                //缓存中记录等级为1
                if (mSelectedLevel == 1 && !StringUtils.isEmpty(mSectionId)) {
                    if (mSectionId.equals(mChildren.get(j).id)) {
                        // A level-1 Section is wrapped as an InnerSection of its name and id, the
                        // same form that setSelectedNodeLevel1 passes on.
                        mSelectedSection = new InnerSection(mChildren.get(j).name, mChildren.get(j).id);
                        setSelectedSectionAndShowTitle(mChildrenNode);
                        mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px(mTreeNodeCurrentCount * ITEM_HEIGHT);
                    }
                }
                ArrayList<InnerSection> children = mChildren.get(j).children;
                if (children == null || children.size() == 0) {
                    continue;
                }
                for (int k = 0; k < children.size(); k++) {
                    mTreeNodeCurrentCount++;
                    //Level 2
                    TreeNode mInnerChildrenNode = new TreeNode(children.get(k));
                    mInnerChildrenNode.setLevel(2);
                    mChildrenNode.addChild(mInnerChildrenNode);
                    // Levels 1 and 2 both compare against mSectionId. mSelectedLevel decides which
                    // depth is allowed to match.
                    if (mSelectedLevel == 2 && !StringUtils.isEmpty(mSectionId)) {
                        if (mSectionId.equals(children.get(k).id)) {
                            mSelectedSection = children.get(k);
                            setSelectedSectionAndShowTitle(mInnerChildrenNode);
                            //如果有就计算选中的节点和树顶部的距离,用来自动滑动
                            mSelectTotalHeightFromTreeViewTop = ConvertUtils.dp2px(mTreeNodeCurrentCount * ITEM_HEIGHT);
                        }
                    }
                }
            }
        }
        // 展开所有二级目录
        mTreeView.expandAll();
        mTreeView.refreshTreeView();
        View view = mTreeView.getView();
        // The tree view is sized to its content and has nested scrolling off, so only
        // mSectionListContainer scrolls and the row-count height estimate holds.
        view.setNestedScrollingEnabled(false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSectionListContainer.addView(view);
        //设置开始滚动
        startSmoothScrollToVisible();

    }

    /**
     * 设置当前节点选中并显示对应数据
     *
     * @param child0
     */
    private void setSelectedSectionAndShowTitle(TreeNode child0) {
        // Ignores nodes without a value. Otherwise it marks the node and dispatches on
        // mSelectedLevel rather than the node's own level. This relies on the level already
        // matching the node's depth, which updateTree's checks ensure.
        if (child0 == null || child0.getValue() == null) {
            return;
        }
        child0.setSelected(true);
        switch (mSelectedLevel) {
//            当前选择了一级树,设置一级树数据,设置新的章节目录选中
            case 0:
                setSelectedNodeLevel0(child0);
                break;
//            当前选择了二级树,设置一级树和二级树的数据,设置新的章节目录选中
            case 1:
                setSelectedNodeLevel1(child0);
                break;
//            当前选择了三级树,设置一级树二级树三级树数据,设置新的章节目录选中
            case 2:
                setSelectedNodeLevel2(child0);
                break;
            default:
                break;
        }
    }
    /******************************public abstract 方法实现****************************************************/

    /**
     * 刷新adapter
     */
    @Override
    public void postNotifyDataChanged() {
        // IDownloadManager callback. observeOn moves the adapter refresh onto the main thread, so
        // callers on other threads can use it. All three lists are redrawn whichever one changed.
        mCompositeDisposable.add(Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aBoolean) throws Exception {
                        if (mResourceAdapter != null) {
                            mResourceAdapter.notifyDataSetChanged();
                        }
                        if (mPracticeAdapter != null) {
                            mPracticeAdapter.notifyDataSetChanged();
                        }
                        if (mPrepareAdapter != null) {
                            mPrepareAdapter.notifyDataSetChanged();
                        }

                    }
                }));
    }

    @Override
    public void updateResourcesData(ArrayList<DownloadCourseEntity> mResourcesList, int mLocalOrRemoteData) {
        // Shows the list and ends any pull-to-refresh. Only when the flag is 0 and the list is
        // non-empty are the entries synced to the current section in the background.
        mResourceAdapter.setResourceFileList(mResourcesList);
        mResourceAdapter.notifyDataSetChanged();
        if (mResourceRefreshLayout != null) {
            mResourceRefreshLayout.finishRefresh();
        }
        //状态为0时与当前章节关联
        if (mLocalOrRemoteData == 0 && mResourcesList != null && mResourcesList.size() > 0) {
            synChapterResource(mResourcesList);
        }


    }


    @Override
    public void updatePracticeData(ArrayList<DownloadPracticeEntity> mPracticeList, int mLocalOrRemoteData) {
        // Same flow as updateResourcesData, for the practice list.
        mPracticeAdapter.setPracticeFileList(mPracticeList);
        mPracticeAdapter.notifyDataSetChanged();
        if (mPracticeRefreshLayout != null) {
            mPracticeRefreshLayout.finishRefresh();
        }
        //状态为0时与当前章节关联
        if (mLocalOrRemoteData == 0 && mPracticeList != null && mPracticeList.size() > 0) {
            synChapterPractice(mPracticeList);
        }
    }

    @Override
    public void updatePrepareData(ArrayList<DownloadPrepareEntity> mPrepareList, int mLocalOrRemoteData) {
        // Same flow as updateResourcesData, for the prepare list.
        mPrepareAdapter.setPrepareFileList(mPrepareList);
        mPrepareAdapter.notifyDataSetChanged();
        if (mPrepareRefreshLayout != null) {
            mPrepareRefreshLayout.finishRefresh();
        }
        //状态为0时与当前章节关联
        if (mLocalOrRemoteData == 0 && mPrepareList != null && mPrepareList.size() > 0) {
            synChapterPrepare(mPrepareList);
        }

    }

    private void setSelectedNodeLevel0(TreeNode child0) {
        // Parses the chapter's three count strings, with null or empty counting as 0. One
        // NumberFormatException skips the rest: resourceNum "x" leaves the exercise and prepare
        // counts at 0 even if they are valid. The chapter is passed both as the chapter and,
        // wrapped as an InnerSection, as the section.
        Chapter child0Value = (Chapter) child0.getValue();
        if (child0Value == null) return;
        int mResourceNum = 0, mPracticeNum = 0, mPrepareNum = 0;
        try {
            if (child0Value.resourceNum != null && !"".equals(child0Value.resourceNum)) {
                mResourceNum = Integer.parseInt(child0Value.resourceNum);

            }
            if (child0Value.exerciseNum != null && !"".equals(child0Value.exerciseNum)) {
                mPracticeNum = Integer.parseInt(child0Value.exerciseNum);

            }
            if (child0Value.prepareNum != null && !"".equals(child0Value.prepareNum)) {
                mPrepareNum = Integer.parseInt(child0Value.prepareNum);

            }
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
        }
        returnSelectionResult(child0, mSelectedLevel, new InnerSection(child0Value.name, child0Value.id), child0Value, mResourceNum, mPracticeNum, mPrepareNum);

    }

    /**
     * @param child0
     */
    private void setSelectedNodeLevel1(TreeNode child0) {
        // Section level. It needs the parent chapter, so a node without a parent is ignored. The
        // section is wrapped as an InnerSection, and counts are parsed as at level 0.
        if (child0.getParent() == null) return;
        Section child0Value = (Section) child0.getValue();
        Chapter child01Value = (Chapter) child0.getParent().getValue();
        if (child0Value == null || child01Value == null) return;
        int mResourceNum = 0, mPracticeNum = 0, mPrepareNum = 0;
        try {
            if (child0Value.resourceNum != null && !"".equals(child0Value.resourceNum)) {
                mResourceNum = Integer.parseInt(child0Value.resourceNum);

            }
            if (child0Value.exerciseNum != null && !"".equals(child0Value.exerciseNum)) {
                mPracticeNum = Integer.parseInt(child0Value.exerciseNum);

            }
            if (child0Value.prepareNum != null && !"".equals(child0Value.prepareNum)) {
                mPrepareNum = Integer.parseInt(child0Value.prepareNum);

            }
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
        }
        returnSelectionResult(child0, mSelectedLevel, new InnerSection(child0Value.name, child0Value.id), child01Value, mResourceNum, mPracticeNum, mPrepareNum);

    }

    private void setSelectedNodeLevel2(TreeNode child0) {
        // Inner-section level. The chapter is two levels up, and the inner section is passed as it
        // is.
        if (child0.getParent() == null || child0.getParent().getParent() == null)
            return;
        InnerSection child0Value = (InnerSection) child0.getValue();
        Chapter child02Value = (Chapter) child0.getParent().getParent().getValue();
        if (child0Value == null || child02Value == null) return;
        int mResourceNum = 0, mPracticeNum = 0, mPrepareNum = 0;
        try {
            if (child0Value.resourceNum != null && !"".equals(child0Value.resourceNum)) {
                mResourceNum = Integer.parseInt(child0Value.resourceNum);

            }
            if (child0Value.exerciseNum != null && !"".equals(child0Value.exerciseNum)) {
                mPracticeNum = Integer.parseInt(child0Value.exerciseNum);

            }
            if (child0Value.prepareNum != null && !"".equals(child0Value.prepareNum)) {
                mPrepareNum = Integer.parseInt(child0Value.prepareNum);

            }
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
        }
        returnSelectionResult(child0, mSelectedLevel, child0Value, child02Value, mResourceNum, mPracticeNum, mPrepareNum);

    }

    /**
     * 本地资源和当前章节数据关联
     *
     * @param mResourcesList
     */
    private void synChapterResource(ArrayList<DownloadCourseEntity> mResourcesList) {
        // Fire-and-forget. The work runs once on an io thread and the emitter is never used. The
        // section id is read when the work runs, not when it is scheduled. The disposable sits in
        // mCompositeDisposable, so onDestroy cancels it.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                DownloadManager.getInstance().synChapterResource(mResourcesList, ClassRoomClassInfoRepository.getInstance().mSectionId);
            }
        }).subscribeOn(Schedulers.io()).subscribe());

    }

    /**
     * 本地练习和当前章节数据关联
     *
     * @param mPracticeList
     */
    private void synChapterPractice(ArrayList<DownloadPracticeEntity> mPracticeList) {
        // Same pattern as synChapterResource for practice entries. A null list comes from
        // returnSelectionResult when the node's practice count is zero.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                DownloadManager.getInstance().synChapterPractice(mPracticeList, ClassRoomClassInfoRepository.getInstance().mSectionId);
            }
        }).subscribeOn(Schedulers.io()).subscribe());

    }

    /**
     * 本地备课和当前章节数据关联
     *
     * @param mPrepareList
     */
    private void synChapterPrepare(ArrayList<DownloadPrepareEntity> mPrepareList) {
        // Same pattern as synChapterResource for prepare entries. A null list comes from a zero
        // prepare count.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                DownloadManager.getInstance().synChapterPrepare(mPrepareList, ClassRoomClassInfoRepository.getInstance().mSectionId);
            }
        }).subscribeOn(Schedulers.io()).subscribe());

    }

    /**
     * 刷新对应的列表
     *
     * @param str
     */
    private void clickResourcePreparationTab(String str) {
        // Picks the tab by label substring, checking resource, then practice, then prepare. This
        // relies on each formatted title in rpList containing its common label. A string that
        // matches none does nothing.
        if (StringUtils.isEmpty(str)) {
            return;
        }
        if (str.contains(getString(R.string.common_resource_title))) {
            clickResourceTab();

        } else if (str.contains(getString(R.string.common_practice_title))) {
            clickPracticeTab();
        } else if (str.contains(getString(R.string.common_prepare_title))) {
            clickPrepareTab();
        }
    }


    @Override
    public void showResourcePreparationLoading(int mType) {
        // The mType parameter hides the field. Hides the empty view, then asks the presenter for
        // one list for the repository's current section id, passing true. Any other type value
        // requests nothing.
        showNoData(false);
        switch (mType) {
            case TYPE_RESOURCE_TAB:
                mPresenter.requestSectionResource(ClassRoomClassInfoRepository.getInstance().mSectionId, true);
                break;
            case TYPE_PRACTICE_TAB:
                mPresenter.requestSectionPractice(ClassRoomClassInfoRepository.getInstance().mSectionId, true);
                break;
            case TYPE_PREPARE_TAB:
                mPresenter.requestSectionPrepare(ClassRoomClassInfoRepository.getInstance().mSectionId, true);
                break;
            default:
                break;
        }
    }

    /**
     * 显示空数据界面
     *
     * @param show
     */
    @Override
    public void showNoData(boolean show) {
        // Does nothing if the view is not bound.
        if (mNodata == null) return;
        mNodata.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    /**
     * 显示无网络界面
     */
    @Override
    public void showNoNet(boolean show) {
        // Toggles the network error overlay. For the tab named by mType only, it turns refresh and
        // load-more off while the overlay shows and on again when it hides; other tabs are left as
        // they are.
        if (mNoNet != null) {
            mNoNet.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mResourceRefreshLayout == null || mPracticeRefreshLayout == null || mPrepareRefreshLayout == null)
            return;
        switch (mType) {
            case TYPE_RESOURCE_TAB:
                mResourceRefreshLayout.setEnableLoadMore(!show);
                mResourceRefreshLayout.setEnableRefresh(!show);
                break;
            case TYPE_PRACTICE_TAB:
                mPracticeRefreshLayout.setEnableLoadMore(!show);
                mPracticeRefreshLayout.setEnableRefresh(!show);
                break;
            case TYPE_PREPARE_TAB:
                mPrepareRefreshLayout.setEnableLoadMore(!show);
                mPrepareRefreshLayout.setEnableRefresh(!show);
                break;
            default:
                break;
        }
    }

    /**
     * 点击资源列表
     */
    private void clickResourceTab() {
        // mType is set before the null check, so later reloads and showNoNet target this tab even
        // if the layouts are missing. Pull-to-refresh is turned off on entry, and the list is
        // loaded once.
        mType = TYPE_RESOURCE_TAB;
        if (mResourceRefreshLayout == null || mPracticeRefreshLayout == null || mPrepareRefreshLayout == null)
            return;
        mResourceRefreshLayout.setVisibility(View.VISIBLE);
        mPracticeRefreshLayout.setVisibility(View.GONE);
        mPrepareRefreshLayout.setVisibility(View.GONE);
        mResourceRefreshLayout.setEnableRefresh(false);
//进入界面第一次默认为不刷新
        showResourcePreparationLoading(mType);
    }


    /**
     * 点击练习列表
     */
    private void clickPracticeTab() {
        // Only the practice tab calls SE_classroom.reportD0102 before switching. The rest mirrors
        // clickResourceTab.
        SE_classroom.reportD0102();
        mType = TYPE_PRACTICE_TAB;
        if (mResourceRefreshLayout == null || mPracticeRefreshLayout == null || mPrepareRefreshLayout == null)
            return;
        mResourceRefreshLayout.setVisibility(View.GONE);
        mPracticeRefreshLayout.setVisibility(View.VISIBLE);
        mPrepareRefreshLayout.setVisibility(View.GONE);
        mPracticeRefreshLayout.setEnableRefresh(false);
//进入界面第一次默认为不刷新
        showResourcePreparationLoading(mType);
    }

    /**
     * 点击备课列表
     */
    private void clickPrepareTab() {
        // Same steps as clickResourceTab, showing the prepare list.
        mType = TYPE_PREPARE_TAB;
        if (mResourceRefreshLayout == null || mPracticeRefreshLayout == null || mPrepareRefreshLayout == null)
            return;
        mResourceRefreshLayout.setVisibility(View.GONE);
        mPracticeRefreshLayout.setVisibility(View.GONE);
        mPrepareRefreshLayout.setVisibility(View.VISIBLE);
        mPrepareRefreshLayout.setEnableRefresh(false);
        showResourcePreparationLoading(mType);
    }

    /**
     * 版本书点击防抖,弹出选择版本对话框
     */
    private void versionBookThrottleFirst() {
        // Turns clicks on the version label into a stream. The listener is installed when the
        // observable is subscribed, and it emits only while the stream is not disposed.
        // throttleFirst keeps the first click and drops the others for 500 ms: clicks at 0, 200
        // and 600 ms open the dialog twice.
        mCompositeDisposable.add(Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                if (mVersionBook != null) {
                    mVersionBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!e.isDisposed()) {
                                e.onNext(true);
                            }
                        }
                    });
                }
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        showSelectVersionDialog();
                    }
                }));
    }


    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        // Shows both panes again when the base class clears its empty or failed state.
        if (mLeftMainView != null && mRightMainView != null) {
            mLeftMainView.setVisibility(View.VISIBLE);
            mRightMainView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        // Hides both panes while the base network error view is shown.
        if (mLeftMainView != null && mRightMainView != null) {
            mLeftMainView.setVisibility(View.GONE);
            mRightMainView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the base error view restarts the whole chain from the subject list.
                mPresenter.requestSubjectList();
            }
        };
    }

    private View.OnClickListener getDefaultBtnClickOfRight() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the right-side error view reloads only the current tab's list.
                showResourcePreparationLoading(mType);
            }
        };
    }

    @Override
    protected DefaultUtils.Background getDefaultBackground() {
        // The base class's default views use the black background, while the right-side error view
        // is built with white in initEmptyView.
        return DefaultUtils.Background.BLACK;
    }

    public RecognizedResult openResource(ProjectionType projectType, int index) {
        ELog.i(TAG, String.format("openResource: type=%s, which=%s", projectType == null ? "all" : projectType.toString(), index));
        // Voice-control entry point. With a class onboard, it keeps the resource list's completed
        // entries, filters them by projection type (null means all), and returns a result whose
        // forward callback projects the entry at index. Two matching entries and index 2 give
        // null, as does having no class onboard.
        if (ClassRoomClassInfoRepository.getInstance().mIsClassOnboard && mResourceAdapter != null) {
            List<DownloadCourseEntity> target = getEntitiesByType(projectType, filterUncompletedResource(mResourceAdapter.getResourceFileList()));
            if (target != null && target.size() > index) {
                final DownloadCourseEntity entity = target.get(index);
                return RecognizedResult.newResult(R.drawable.common_resource_icon_doc, entity.getName(), new ITransitionView.OnForwardCallback() {
                    @Override
                    public void onForward() {
                        CourseProjectionHelper.projectionCourse(entity);
                    }
                });
            }
        }
        return null;
    }

    private List<DownloadCourseEntity> filterUncompletedResource(List<DownloadCourseEntity> origin) {
        if (origin == null) {
            return null;
        }
        // Removes entries from the given list itself through its iterator rather than building a
        // copy, and returns that same list. Null gives null.
        Iterator<DownloadCourseEntity> iterator = origin.iterator();
        while (iterator.hasNext()) {
            DownloadCourseEntity entity = iterator.next();
            // -3 表示下载完成
            if (entity.getStatus() != FileDownloadStatus.completed) {
                iterator.remove();
            }
        }
        return origin;
    }

    /**
     * 根据resource对象的类型精确获取对应类型的entities集合,类型为空时返回全部
     *
     * @param type
     * @param origin
     * @return
     */
    private List<DownloadCourseEntity> getEntitiesByType(ProjectionType type, List<DownloadCourseEntity> origin) {
        if (origin == null) {
            return null;
        }
        // Builds a new list. A null type keeps every entry; otherwise the entity's projection type
        // string must equal type.toString(), ignoring case.
        final List<DownloadCourseEntity> entities = new ArrayList<DownloadCourseEntity>();
        for (DownloadCourseEntity entity : origin) {
            if (type == null || entity.getProjectionType().equalsIgnoreCase(type.toString())) {
                entities.add(entity);
            }
        }
        return entities;
    }
}
