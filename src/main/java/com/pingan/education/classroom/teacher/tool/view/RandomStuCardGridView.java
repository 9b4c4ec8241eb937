/*
 * Shows a fixed grid of 24 face-down cards and runs a random pick: while running, a tick loop
 * keeps highlighting a fresh set of random cell indexes, and once stopped the last chosen cells
 * are flipped with a two-phase 3D turn that reveals student names and avatars. startRandomAnim
 * submits MyRunnable to a single-thread executor for its first tick, and later ticks are reposted
 * through handler, whose handleMessage picks indexes and calls Change. The flags isRun and isPause
 * are shared between the control methods and that loop. initAdapter must be called to fill the
 * grid, and cards are only flipped if setRandomStudents has supplied students.
 */
package com.pingan.education.classroom.teacher.tool.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.tool.randomqa.StudentBean;
import com.pingan.education.classroom.teacher.tool.utils.RandomHelper;
import com.pingan.education.classroom.teacher.tool.view.interf.RandomStuCardControl;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RandomStuCardGridView extends GridView implements RandomStuCardControl {

    private RandomStuCardAdapter mRandomStuCardAdapter;
    private OnRandomStuCardListener onRandomStuCardListener;
    /**
     * Students picked by setRandomStudents; the i-th flipped card shows the i-th entry.
     */
    private List<StudentBean> mRmStudents;
    /**
     * Card frames queued by Change in the stopped state; RotateStudentCard flips them and then
     * empties the list.
     */
    private List<FrameLayout> mSelectedViews;
    /**
     * Single thread, so only the first tick of each start runs here; every later tick is posted
     * through handler.
     */
    private ExecutorService executorService;
    private MyRunnable mMyRunnable;

    /**
     * Tick counter and its limit: each tick adds 100 to mStartTime and the loop goes on only while
     * it is below mStoptime. setRandomAminTime resets them to 0 and Long.MAX_VALUE, so in practice
     * a run ends when isRun is cleared.
     */
    private long mStartTime;
    private long mStoptime;
    /**
     * Last indexes chosen in handleMessage, matched against child positions in Change.
     */
    private int[] num;
    /**
     * How many cards to highlight and flip, clamped by setRandomStudents to the number of
     * students.
     */
    private int mRandomnumber = 1;
    /**
     * True while a pick is running; Change reads it to choose between shuffling the highlight and
     * the final reveal, and MyRunnable reads it to decide whether to keep ticking.
     */
    private boolean isRun = false;
    /**
     * While set, ticks are still scheduled but no new highlight is sent, so the grid holds its
     * current pick.
     */
    private boolean isPause = false;

    //应用于Android内容过渡的形式，翻转、旋转、变换画面，变换效果、滑动、弹跳，移动
    private Rotate3dAnimation rotateAnimation;
    /**
     * Views that had a flip started, so clearCardAnim can cancel their animations on the next
     * start or stop.
     */
    private List<View> rotate3dAnimations;
    // 中心点距离z轴的距离
    private int depthZ = 1;
    /**
     * Pivot of the flip, recomputed from each card's size in RotateAnim.
     */
    private int centerX;
    private int centerY;
    /**
     * Length in ms of each half of the flip, so a full reveal takes 1200 ms.
     */
    private int duration = 600;

    public RandomStuCardGridView(Context context) {
        super(context);
        init();
    }

    public RandomStuCardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RandomStuCardGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RandomStuCardGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Avatars load as 45 dp circles, with the default header image shown while loading and on
        // error.
        myOptions = new RequestOptions()
                //参考界面尺寸
                .centerCrop()
                .placeholder(R.drawable.default_header_94)
                .error(R.drawable.default_header_94)
                .apply(RequestOptions.circleCropTransform())//圆形图片
                .override(DensityUtil.dp2px(45), DensityUtil.dp2px(45));
        mMyRunnable = new MyRunnable();
        executorService = Executors.newSingleThreadExecutor();
        mSelectedViews = new ArrayList<>();
        rotate3dAnimations = new ArrayList<>();

        // Starts with the unbounded tick limit, so a run goes on until it is stopped.
        setRandomAminTime();
    }


    /**
     * Must be called before the grid shows anything; the adapter always supplies 24 cells.
     */
    public void initAdapter() {
        mRandomStuCardAdapter = new RandomStuCardAdapter(getContext());
        setAdapter(mRandomStuCardAdapter);
    }

    public OnRandomStuCardListener getOnRandomStuCardListener() {
        return onRandomStuCardListener;
    }

    public void setOnRandomStuCardListener(OnRandomStuCardListener onRandomStuCardListener) {
        this.onRandomStuCardListener = onRandomStuCardListener;
    }

    /**
     * 清除选中状态
     */
    public void clearSelectStatus() {
        // With no indexes every card is reset and none is marked; when not running this still
        // takes the reveal path, which flips nothing and calls onStopRandom.
        Change(new int[]{});
    }

    /**
     * Repaints every visible child from scratch, then marks the cells whose child index appears in
     * ids. While running, cards keep full opacity and only the selected frame changes; when
     * stopped, unselected cards fade to 0.2 alpha, selected ones stay opaque and are queued for
     * flipping, and onStopRandom fires afterwards. Example: ids {3, 7} with isRun false fades
     * every card except children 3 and 7 and flips those two.
     */
    private void Change(@NonNull int[] ids) {
        if (isRun) { //随机动画
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).findViewById(R.id.iv_selected_bg).setBackgroundResource(R.color.random_qa_transparent_color);
                getChildAt(i).findViewById(R.id.iv_default_bg).setBackgroundResource(R.drawable.random_qa_default_bg);
                getChildAt(i).findViewById(R.id.iv_default_bg).setAlpha(1f);
                getChildAt(i).findViewById(R.id.rl_random_student_card).setVisibility(VISIBLE);
                getChildAt(i).findViewById(R.id.rl_student_card).setVisibility(GONE);
                if (ids != null) {
                    for (int k : ids) {
                        if (i == k) {
                            getChildAt(i).findViewById(R.id.iv_selected_bg).setBackgroundResource(R.drawable.random_qa_selected_bg);
                        }
                    }
                }
            }
        } else { // 点阵状态
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).findViewById(R.id.iv_selected_bg).setBackgroundResource(R.color.random_qa_transparent_color);
                getChildAt(i).findViewById(R.id.iv_default_bg).setBackgroundResource(R.drawable.random_qa_done_default_bg);
                getChildAt(i).findViewById(R.id.iv_default_bg).setAlpha(0.2f);
                getChildAt(i).findViewById(R.id.rl_random_student_card).setVisibility(VISIBLE);
                getChildAt(i).findViewById(R.id.rl_student_card).setVisibility(GONE);
                if (ids != null) {
                    for (int k : ids) {
                        if (i == k) {
                            getChildAt(i).findViewById(R.id.iv_selected_bg).setBackgroundResource(R.drawable.random_qa_selected_bg);
                            getChildAt(i).findViewById(R.id.iv_default_bg).setAlpha(1f);
                            mSelectedViews.add((FrameLayout) getChildAt(i).findViewById(R.id.fl_grid_item));
                        }
                    }
                }
            }
            RotateStudentCard(mSelectedViews);
            if (onRandomStuCardListener != null) {
                onRandomStuCardListener.onStopRandom();
            }
        }
    }

    /**
     * Pairs the i-th queued frame with the i-th student; if there are more frames than students
     * the last student is reused, so 3 frames and 2 students show students 0, 1, 1. With no
     * students nothing flips, but the queue is still emptied.
     */
    private void RotateStudentCard(@NonNull List<FrameLayout> imgviews) {
        if (mRmStudents != null && mRmStudents.size() >= 1) {
            for (int i = 0; i < imgviews.size(); i++) {
                StudentBean bean;
                if (i <= mRmStudents.size() - 1) {
                    bean = mRmStudents.get(i);
                } else {
                    bean = mRmStudents.get(mRmStudents.size() - 1);
                }
                RotateAnim(imgviews.get(i), bean);
            }
        }
        mSelectedViews.clear();
    }

    /**
     * Fills the front face with the student's name and avatar, then turns the card from 0 to 90
     * degrees, where it is edge-on; there the listener swaps the back face for the front and turns
     * it from 270 to 360, so the card seems to finish one turn showing its new face.
     */
    private void RotateAnim(View view, StudentBean bean) {
        RelativeLayout newview = view.findViewById(R.id.rl_student_card);
        RelativeLayout oldview = view.findViewById(R.id.rl_random_student_card);
        TextView textView = view.findViewById(R.id.tv_student_name);
        ImageView imageView = view.findViewById(R.id.giv_student_header);

        if (bean != null) {
            // 使用glide加载头像
            textView.setText(bean.getName());
            GlideApp.with(getContext())
                    .load(bean.getPhoto())
                    .apply(myOptions)
                    .into(imageView);
        }

        //计算宽度中心点
        centerX = view.getWidth() / 2;
        //计算高度中心点
        centerY = view.getHeight() / 2;

        //这里需要注意的是第一个参数和第二个参数，因为从0度开始，到90度之后就是背景图片，
        // 再度从270度开始，所以设置270到360，注意我们效果是360到720，但是实际上他是从360到0和0到360，效果其实是一样的。
        // 所以同理只要我们两个方法执行的起始度数是相加为360就可以
        rotateAnimation = new Rotate3dAnimation(getContext(), 0, 90, centerX, centerY, depthZ, true);
        rotateAnimation.setDuration(duration);
        // Holds the card at 90 degrees after the first half, so the old face does not reappear
        // before the second half starts.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        //监听动画
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            /**
             * 结束时是我们的背景，显示我们的头像
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                // 隐藏扑克牌，显示头像
                oldview.setVisibility(GONE);
                newview.setVisibility(VISIBLE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(getContext(), 270, 360, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                // Replaces the first animation on the same view; this second half is not added to
                // rotate3dAnimations, but clearCardAnim clears whatever animation the view holds.
                view.startAnimation(rotateAnimation);

            }
        });

        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            view.startAnimation(rotateAnimation);
            rotate3dAnimations.add(view);
        }
    }

    /**
     * Cancels the flip on every recorded view and forgets them; does nothing when none were
     * recorded.
     */
    private void clearCardAnim() {
        if (rotate3dAnimations == null || rotate3dAnimations.size() == 0) {
            return;
        }
        for (int i = 0; i < rotate3dAnimations.size(); i++) {
            rotate3dAnimations.get(i).clearAnimation();
        }
        rotate3dAnimations.clear();

    }


    @Override
    public void startRandomAnim() {
        // Once the executor is shut down, starting is ignored.
        if (executorService == null || executorService.isShutdown()) return;
        isRun = true;
        isPause = false;
        // Drops cards queued by a previous reveal and stops their flips before the new run.
        mSelectedViews.clear();
        clearCardAnim();
        setRandomAminTime();
        // Removes any tick still pending on handler, so only one tick loop runs at a time.
        handler.removeCallbacks(mMyRunnable);
        executorService.submit(mMyRunnable);
        if (onRandomStuCardListener != null) {
            onRandomStuCardListener.onStartRadom();
        }
    }

    @Override
    public void stopRandomAnim() {
        // When a run was active, the next tick sees isRun false, sends one last message, and
        // Change performs the reveal and calls onStopRandom; only when nothing was running is the
        // listener called here, so it fires once per stop.
        boolean wasRun = isRun;
        isRun = false;
        clearCardAnim();
        if (!wasRun && onRandomStuCardListener != null) {
            onRandomStuCardListener.onStopRandom();
        }
    }

    /**
     * 设置动画时间，默认无限循环
     */
    @Override
    public void setRandomAminTime() {
        mStartTime = 0;
        mStoptime = Long.MAX_VALUE;
    }

    @Override
    public void pauseRandomAnim() {
        // Only stops new highlights; the tick loop keeps running, as MyRunnable shows.
        isPause = true;
    }

    @Override
    public void resumeRandomAnim() {
        isPause = false;
    }

    @Override
    public void setRandomStudents(@NonNull List<StudentBean> students, int num) {
        // Clamps the count to the class size: 5 students with num 8 gives 5, and an empty list
        // gives 0.
        if (students.size() == 0) {
            mRandomnumber = 0;
        } else if (students.size() < num) {
            mRandomnumber = students.size();
        } else {
            mRandomnumber = num;
        }
        mRmStudents = RandomHelper.getRamdomStuLists(students, mRandomnumber);
    }

    /**
     * One tick of the pick loop, rescheduled every 200 ms through handler.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            boolean running = isRun;
            // Sends a highlight unless paused; after a stop it sends one even when paused, so the
            // reveal still happens.
            if (!isPause || !running) {
                handler.sendEmptyMessage(0);
            }
            // Keeps ticking while running and under the limit; otherwise cancels pending ticks,
            // resets both counters and leaves isRun false.
            if (mStartTime < mStoptime && running) {
                handler.postDelayed(mMyRunnable, 200);
                mStartTime += 100;
            } else {
                handler.removeCallbacks(mMyRunnable);
                mStartTime = 0;
                mStoptime = 0;
                isRun = false;
            }
        }
    }

    /**
     * Runs on the main thread, so Change can touch child views. The values 0 to 23 and the 24
     * cells of the adapter must be kept in step: at most 24 cards turn over.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 获取随机数
            num = RandomHelper.randomCommon(0, 23, Math.min(mRandomnumber, 24));
            // isRun is read here, when the message is handled, not when the tick sent it.
            Change(num);
        }
    };

    /**
     * Built in init and reused for every avatar load in RotateAnim.
     */
    RequestOptions myOptions;

    class RandomStuCardAdapter extends BaseAdapter {

        private Context mContext;

        public RandomStuCardAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Fixed cell count; it does not follow the number of students.
            return 24;
        }

        @Override
        public Object getItem(int position) {
            // Cells carry no data; student details are set on the card views only when they are
            // flipped.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            StuCardViewHolder stuCardViewHolder;
            if (convertView == null) {
                // Inflated without a parent, so the layout root's own layout params are not
                // applied.
                convertView = mLayoutInflater.inflate(R.layout.random_qa_grid_item, null);
                stuCardViewHolder = new StuCardViewHolder();
                convertView.setTag(stuCardViewHolder);
            } else {
                stuCardViewHolder = (StuCardViewHolder) convertView.getTag();
            }
            return convertView;
        }

        class StuCardViewHolder {
        }
    }

    public interface OnRandomStuCardListener {
        /**
         * onStartRadom fires when a run starts; onStopRandom fires once the final cards are
         * chosen, or when stop is called with nothing running.
         */
        void onStartRadom();

        void onStopRandom();
    }
}
