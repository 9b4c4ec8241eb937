/*
 * Drives a daily sign-in screen built from five alternative ViewStub layouts. Each layout is
 * inflated and filled the first time it is needed, and RefreshView then shows it and hides the
 * others. onCreate creates the presenter, reads the parent, supervised child and first class ids,
 * and asks the presenter for today's sign-in status. The presenter answers through the view
 * callbacks: RefreshSignState shows the sign-in prompt with the class ranking, SigninSuccess shows
 * the result, LoadingError shows a retry page, and SigninError only shows a toast. In both state
 * callbacks a state of 1 selects the first_* layouts and any other value selects the regular ones.
 */
package com.pingan.education.parent.signin

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.pingan.education.parent.R
import com.pingan.education.parent.R2
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.parent.data.SigninRankBean
import com.pingan.education.parent.intellig.utils.TimeFormatUtils
import com.pingan.education.parent.signin.adapter.SigninRankAdapter
import com.pingan.education.parent.signin.adapter.SigninRankDoneAdapter
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.user.UserCenter
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * Registered with the router under this path, so other modules open the screen by its path string
 * rather than by class.
 */
@Route(path = "/patriarch/signin/SigninActivity", name = "打卡页面")
class SigninActivity : BaseActivity(), SigninContract.IView {


    /**
     * ButterKnife binds the stubs from R2 ids. A stub whose parent is non-null has not been
     * inflated yet, because inflate() removes the stub from its parent and puts the layout in its
     * place. Every show method tests this so that a layout is inflated and wired only once.
     */
    @BindView(R2.id.first_signin_view)
    lateinit var first_signin_view: ViewStub
    @BindView(R2.id.sign_in_view)
    lateinit var sign_in_view: ViewStub
    @BindView(R2.id.signin_error_view)
    lateinit var signin_error_view: ViewStub
    @BindView(R2.id.signin_done_view)
    lateinit var signin_done_view: ViewStub
    @BindView(R2.id.first_signin_done_view)
    lateinit var first_signin_done_view: ViewStub

    private var isScroll = false


    /**
     * Created in initPresenter before initData runs, and released in onDestroy.
     */
    var mPresenter: SigninContract.IPresenter? = null
    /**
     * Read from the auto_dismiss intent extra and true by default. When true, SigninSuccess closes
     * the screen after a three-second countdown.
     */
    var mAutoDismiss = true
    /**
     * Filled once in initData together with the class and student ids, and reused unchanged for
     * every status query, retry and sign-in request.
     */
    private var mParentId = ""
    private var mClassId = ""
    private var mStudentId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_signin
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.destroy()
    }


    private fun initialize() {
        // Order matters: initData calls the presenter, so the presenter must exist before initData
        // runs.
        initPresenter()
        initView()
        initData()
    }

    private fun initPresenter() {
        mPresenter = SigninPresenter(this)
        mPresenter?.init()
    }

    private fun initView() {
        // Portrait is forced on every API level except 26, where the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        findViewById<ImageButton>(R.id.ib_close_dialog).setOnClickListener {
            if (first_signin_done_view.parent == null) {
                signin_done_view.parent
            }
            finish()
        }
    }

    private fun initData() {
        // Only the first class of the child is used for the query; a child with no class (or no
        // child info) sends an empty class id.
        mParentId = UserCenter.getUserInfo().personId
        mStudentId = SwitchChildManager.getInstance().superviseChildId
        mClassId = UserCenter.getChildInfo(mStudentId)?.classInfoList?.firstOrNull()?.classId ?: ""
        mPresenter?.QueryTodaySignin(mParentId, mStudentId, mClassId)
        // Read after the query has been sent, and consulted only in SigninSuccess.
        mAutoDismiss = intent.getBooleanExtra("auto_dismiss", true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun LoadingError() {
        // The error page is inflated and wired only on the first error. Later errors reuse the
        // same page and just make it visible again. The retry label sends the same query with the
        // cached ids, so the presenter answers again through one of these callbacks.
        if (signin_error_view.parent != null) {
                val refresh = signin_error_view.inflate().findViewById<TextView>(R.id.tv_refresh)
                if (refresh != null) {
                    refresh.setOnClickListener { view: View? ->
                        mPresenter?.QueryTodaySignin(
                            mParentId,
                            mStudentId,
                            mClassId
                        )
                    }
                }
        }
        RefreshView(signin_error_view)
    }

    /**
     * A failed sign-in request leaves the current layout as it is and only shows a short toast.
     */
    override fun SigninError() {
        ToastUtils.showShort(R.string.sign_in_net_error_content_str)
    }

    @SuppressLint("StringFormatInvalid")
    override fun RefreshSignState(state: Int, datas: List<SigninRankBean>, countRank: Int, currentParentClockCountDays: Int) {
        // State 1 shows the first-sign-in prompt, which carries only the button and the week
        // range. Any other state shows the regular prompt with name, streak, rank and the class
        // ranking list.
        if (state == 1) {
            if (first_signin_view.parent != null) {
                    first_signin_view.inflate()
                    findViewById<Button>(R.id.bt_sign_in_first).setOnClickListener { view ->
                        mPresenter?.requestSignin(mParentId, mStudentId, mClassId)
                    }
                    val calendarView =
                        findViewById<TextView>(R.id.tv_first_sign_in_calendar)
                    // dateInfo is computed on each read, so this shows the Monday-to-Sunday range
                    // for the moment of inflation.
                    calendarView.text = dateInfo
            }
            RefreshView(first_signin_view)

        } else {
            if (sign_in_view.parent != null) {
                    sign_in_view.inflate()
                    findViewById<Button>(R.id.bt_sign_in).setOnClickListener { view ->
                        mPresenter!!.requestSignin(mParentId, mStudentId, mClassId)
                    }
                    val calendarView =
                        findViewById<TextView>(R.id.tv_sign_in_calendar)
                    calendarView.text = dateInfo
                    val nameView = findViewById<TextView>(R.id.tv_parent_name)
                    // These profile-based name, streak and rank values are defaults. The loop
                    // below overwrites them when the list contains an entry for the logged-in
                    // parent.
                    val studentName = UserCenter.getChildInfo(mStudentId)?.personName
                    nameView.text = studentName + ParentRelationEnum.getRelationNameByIndex(
                        UserCenter.getChildInfo(
                            mStudentId
                        )!!.relationType
                    )

                    val dayView = findViewById<TextView>(R.id.tv_sign_in_day)
                    dayView.text =
                        String.format(resources.getString(R.string.sign_in_day_str), currentParentClockCountDays)

                    val rankView = findViewById<TextView>(R.id.tv_rank_num)
                    rankView.text =
                        String.format(resources.getString(R.string.sign_in_rank_str), countRank)

                    val answerResultGManager = LinearLayoutManager(this)
                    val signinRecyclerView =
                        findViewById<RecyclerView>(R.id.lv_sign_in)
                    signinRecyclerView.layoutManager = answerResultGManager

                    // With an empty list the defaults above remain, no adapter is attached, and
                    // tv_signin_num keeps its layout text.
                    if (datas.size != 0) {
                        // Entries are matched by parentId against the logged-in parent. If several
                        // entries match, the values of the last one stay on screen.
                        for (data in datas) {
                            if (data.parentId.equals(mParentId)) {
                                val name = findViewById<TextView>(R.id.tv_parent_name)
                                name.text = data.studentName.toString() + ParentRelationEnum.getRelationNameByIndex(
                                    data.relationType
                                )
                                // A streak of zero in the entry falls back to
                                // currentParentClockCountDays from the callback.
                                if (data.clockCountDay == 0) {
                                    val day = findViewById<TextView>(R.id.tv_sign_in_day)
                                    day.text =
                                        String.format(resources.getString(R.string.sign_in_day_str), currentParentClockCountDays)
                                } else {
                                    val day = findViewById<TextView>(R.id.tv_sign_in_day)
                                    day.text =
                                        String.format(resources.getString(R.string.sign_in_day_str), data.clockCountDay)
                                }
                                // A rank of zero is shown as one past the list size: with 5
                                // entries the parent is shown as rank 6.
                                if (data.clockRank == 0) {
                                    val rank = findViewById<TextView>(R.id.tv_rank_num)
                                    rank.text =
                                        String.format(resources.getString(R.string.sign_in_rank_str), datas.size + 1)
                                } else {
                                    val rank = findViewById<TextView>(R.id.tv_rank_num)
                                    rank.text =
                                        String.format(resources.getString(R.string.sign_in_rank_str), data.clockRank)
                                }
                            }
                        }

                        val adapter =
                            SigninRankAdapter(datas, this)
                        signinRecyclerView.adapter = adapter
                        if (state == 1 && state == 3) {
                            val signInNum = findViewById<TextView>(R.id.tv_signin_num)
                            signInNum.text = resources.getString(R.string.sign_in_first_rank_content_str)
                        } else {
                            // countRank is formatted into the summary line through
                            // sign_in_content_num_str.
                            val signInNum = findViewById<TextView>(R.id.tv_signin_num)
                            signInNum.text = String.format(
                                resources.getString(R.string.sign_in_content_num_str),
                                countRank
                            )
                        }
                    }
            }
            // All filling happens inside the inflate guard, so later calls re-show this page with
            // the values from its first fill.
            RefreshView(sign_in_view)
        }
    }

    /**
     * Builds the parent label from a student name and a relation index. The OTHER relation uses
     * the profile_nick_name_other format string with the name; any other relation appends its enum
     * name directly to the student name.
     */
    private fun getParentName(studentName: String, relation: Int): String {
        val sRelation = ParentRelationEnum.intToEnum(relation)
        return if (ParentRelationEnum.OTHER == sRelation) {
            getString(R.string.profile_nick_name_other, studentName)
        } else {
            String.format("%s%s", studentName, sRelation!!.getName())
        }
    }


    @SuppressLint("StringFormatInvalid")
    override fun SigninSuccess(state: Int, datas: List<SigninRankBean>, countRank: Int, currentParentClockCountDays: Int) {


        // State 1 takes the name, streak and rank from the first list entry, so the list must not
        // be empty here. The relation part of the name comes from the child profile, not from the
        // entry.
        if (state == 1) {
            if (first_signin_done_view.parent != null) {
                    first_signin_done_view.inflate()
                    val nameView = findViewById<TextView>(R.id.tv_parent_first_done_name)
                    nameView.text = datas[0].studentName + ParentRelationEnum.getRelationNameByIndex(
                        UserCenter.getChildInfo(
                            mStudentId
                        )!!.relationType
                    )

                    val dayView = findViewById<TextView>(R.id.tv_sign_in_first_done_day)
                    dayView.text = String.format(
                        resources.getString(R.string.sign_in_day_str),
                        datas.get(0).clockCountDay
                    )

                    val rankView = findViewById<TextView>(R.id.tv_first_done_rank_num)
                    rankView.text = String.format(
                        resources.getString(R.string.sign_in_rank_str),
                        datas.get(0).clockRank
                    )
            }
            RefreshView(first_signin_done_view)

        } else {
            if (signin_done_view.parent != null) {
                    signin_done_view.inflate()
                    val contentView = findViewById<TextView>(R.id.tv_done_sign_in_content_done)
                    // The content line counts every entry in the list, not only the matching
                    // parent.
                    contentView.text =
                        String.format(resources.getString(R.string.sign_in_rank_content_str), datas.size)
                    val nameView = findViewById<TextView>(R.id.tv_parent_name_done)
                    // The profile-based label is a default. The loop below replaces it and applies
                    // the same zero fallbacks as the prompt: a zero streak uses
                    // currentParentClockCountDays, and a zero rank uses list size plus one.
                    nameView.text =
                        getParentName(UserCenter.getChildInfo(mStudentId)?.personName!!, UserCenter.getChildInfo(mStudentId)!!.relationType)
                    for (data in datas) {
                        if (data.parentId.equals(mParentId)) {
                            val name = findViewById<TextView>(R.id.tv_parent_name_done)
                            name.text = getParentName(data.studentName.toString(), data.relationType)
                            if (data.clockCountDay == 0) {
                                val day = findViewById<TextView>(R.id.tv_sign_in_day_done)
                                day.text = String.format(
                                    resources.getString(R.string.sign_in_day_str),
                                    currentParentClockCountDays
                                )
                            } else {
                                val day = findViewById<TextView>(R.id.tv_sign_in_day_done)
                                day.text = String.format(
                                    resources.getString(R.string.sign_in_day_str),
                                    data.clockCountDay
                                )
                            }
                            if (data.clockRank == 0) {
                                val rank = findViewById<TextView>(R.id.tv_rank_num_done)
                                rank.text = String.format(
                                    resources.getString(R.string.sign_in_rank_str),
                                    datas.size + 1
                                )
                            } else {
                                val rank = findViewById<TextView>(R.id.tv_rank_num_done)
                                rank.text = String.format(
                                    resources.getString(R.string.sign_in_rank_str),
                                    data.clockRank
                                )
                            }
                        }
                    }
                    // The layout manager is set even for an empty list; an adapter is attached
                    // only when there are entries.
                    val answerResultGManager = LinearLayoutManager(this)
                    val signinRecyclerView =
                        findViewById<RecyclerView>(R.id.lv_sign_in_done)
                    signinRecyclerView.layoutManager = answerResultGManager

                    if (datas.size != 0) {
                        val adapter =
                            SigninRankDoneAdapter(datas, this)
                        signinRecyclerView.adapter = adapter
                    }
            }
            RefreshView(signin_done_view)
        }
        if (mAutoDismiss) {
            // interval emits 0, 1, 2 and 3 at 0 s, 1 s, 2 s and 3 s. take(4) stops after the
            // fourth value, and map turns them into 3, 2, 1, 0. The label therefore counts down
            // from 3, and onComplete fires right after the 0, about three seconds after success.
            Flowable.interval(0L, 1, TimeUnit.SECONDS)//设置计时的时间
                .onBackpressureBuffer()
                .take(4)
                .map { aLong -> 3 - aLong }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long?> {
                    override fun onSubscribe(s: Subscription?) {
                        // Requesting Long.MAX_VALUE gives unbounded demand, so every tick is
                        // delivered as soon as it is produced.
                        s?.request(Long.MAX_VALUE)
                    }

                    override fun onNext(aLong: Long?) {
                        // Both done layouts may or may not be inflated, so each countdown label is
                        // looked up on every tick and written only when it exists in the view
                        // tree.
                        val downTime = findViewById<TextView>(R.id.tv_down_time)
                        if (downTime != null) {
                            downTime.text = String.format(
                                applicationContext.resources.getString(R.string.sign_in_one_skip_str),
                                aLong
                            )
                        }
                        val firstDownTime = findViewById<TextView>(R.id.tv_first_down_time)
                        if (firstDownTime != null) {
                            firstDownTime.text = String.format(
                                applicationContext.resources.getString(R.string.sign_in_one_skip_str),
                                aLong
                            )
                        }
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                    }

                    override fun onComplete() {
                        // Completion closes the screen; nothing else stops the countdown.
                        finish()
                    }
                })
        }
    }

    /**
     * On an inflated stub, setVisibility is forwarded to its inflated layout; on a stub that is
     * still in place, VISIBLE inflates it. The chosen stub is made visible, and the other stubs
     * are set to GONE. Most branches do this only for stubs already inflated (parent null), since
     * a stub that is still in place shows nothing.
     */
    private fun RefreshView(view: ViewStub) {
        view.visibility = View.VISIBLE
        if (view == signin_error_view) {
            if (first_signin_view.parent == null) {
                first_signin_view.visibility = View.GONE
            }
            if (sign_in_view.parent != null) {
                sign_in_view.visibility = View.GONE
            }
            if (first_signin_done_view.parent == null) {
                first_signin_done_view.visibility = View.GONE
            }
            if (signin_done_view.parent == null) {
                signin_done_view.visibility = View.GONE
            }
        } else if (view == first_signin_view) {
            if (signin_error_view.parent == null) {
                signin_error_view.visibility = View.GONE
            }
            if (sign_in_view.parent == null) {
                sign_in_view.visibility = View.GONE
            }
            if (first_signin_done_view.parent == null) {
                first_signin_done_view.visibility = View.GONE
            }
            if (signin_done_view.parent == null) {
                signin_done_view.visibility = View.GONE
            }
        } else if (view == sign_in_view) {
            if (signin_error_view.parent == null) {
                signin_error_view.visibility = View.GONE
            }
            if (first_signin_view.parent == null) {
                first_signin_view.visibility = View.GONE
            }
            if (first_signin_done_view.parent == null) {
                first_signin_done_view.visibility = View.GONE
            }
            if (signin_done_view.parent == null) {
                signin_done_view.visibility = View.GONE
            }
        } else if (view == first_signin_done_view) {
            if (signin_error_view.parent == null) {
                signin_error_view.visibility = View.GONE
            }
            if (first_signin_view.parent == null) {
                first_signin_view.visibility = View.GONE
            }
            if (sign_in_view.parent == null) {
                sign_in_view.visibility = View.GONE
            }
            if (signin_done_view.parent == null) {
                signin_done_view.visibility = View.GONE
            }
        } else if (view == signin_done_view) {
            if (signin_error_view.parent == null) {
                signin_error_view.visibility = View.GONE
            }
            if (first_signin_view.parent == null) {
                first_signin_view.visibility = View.GONE
            }
            if (sign_in_view.parent == null) {
                sign_in_view.visibility = View.GONE
            }
            if (first_signin_done_view.parent == null) {
                first_signin_done_view.visibility = View.GONE
            }
        }
    }


    @get:SuppressLint("SimpleDateFormat")
    private val dateInfo: String
        /**
         * Builds the label for the week containing today, from Monday to Sunday, formatted for the
         * current language.
         */
        private get() {
            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            var w = cal[Calendar.DAY_OF_WEEK]
            if (w < 0)
                w = 0
            val stime: Long
            val etime: Long
            // Moving by 2 - w days lands on a Monday. On a Wednesday (w = 4) it moves back 2 days;
            // on a Sunday (w = 1) it moves back 6 days to the preceding Monday. The end is that
            // Monday plus 6 days.
            cal.add(Calendar.DATE, if (w == Calendar.SUNDAY) -6 else -w + 2)
            stime = cal.timeInMillis
            cal.add(Calendar.DATE, 6)
            etime = cal.timeInMillis
            val time_str: String
            time_str =
                if (StringUtils.equals(TimeFormatUtils.getLocale(this).language, "zh")) {
                    TimeFormatUtils.sdf1.format(stime) + "-" + TimeFormatUtils.sdf1.format(etime)
                } else {
                    TimeFormatUtils.sdf2.format(Date(stime)) + " - " +
                            TimeFormatUtils.sdf2.format(etime)
                }
            return time_str
        }

    /**
     * Returns the primary locale: the first entry of configuration.locales on API 24 and later,
     * and the single configuration.locale on older versions.
     */
    private val locale: Locale
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val configuration = resources.configuration
                return configuration.locales[0]
            }
            return resources.configuration.locale
        }

    override fun finish() {
        super.finish()
    }

}
