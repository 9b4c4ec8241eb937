/*
 * Supplies one exercise card page per Recommend tab entry to a ViewPager. instantiateItem inflates
 * the card, fills its title, count and time, and fills source and score unless the type is 4 or 5.
 * It then picks the icon and title color by exercise type. The view itself serves as the page key,
 * so isViewFromObject and destroyItem work on it directly. A start tap reports the entry's type to
 * the listener, which must be set through setOnExercisePagerListener before any start button is
 * tapped.
 */
package com.pingan.education.homework.student.main.exercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.Recommend;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.List;

public class ExercisePagerAdapter extends PagerAdapter {
    /**
     * Kept by reference; getCount reads its size on each call, so the list must be non-null.
     */
    private List<Recommend.Entity.TabRespListBean> mDataList;
    private Context mContext;
    private IExercisePager mIExercisePager;

    public void setOnExercisePagerListener(IExercisePager exercisePagerListener) {
        mIExercisePager = exercisePagerListener;
    }

    public ExercisePagerAdapter(Context context, List<Recommend.Entity.TabRespListBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default POSITION_UNCHANGED means notifyDataSetChanged does not rebuild pages that
        // already exist.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the inflated view as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; it is added to the container just before it is returned.
        View view = View.inflate(mContext, R.layout.homework_exercise_card, null);

        ImageView ivTitleIcon = view.findViewById(R.id.iv_title_icon);
        ShapeTextView stvCardTitle = view.findViewById(R.id.stv_card_title);
        TextView tvExerciseCount = view.findViewById(R.id.tv_exercise_count);
        TextView tvExerciseTime = view.findViewById(R.id.tv_exercise_time);
        TextView tvExerciseOriginal = view.findViewById(R.id.tv_exercise_original);
        TextView tvExerciseScore = view.findViewById(R.id.tv_exercise_score);
        TextView stvExerciseStart = view.findViewById(R.id.stv_exercise_start);

        Recommend.Entity.TabRespListBean tabRespListBean = mDataList.get(position);

        List<String> knowLedgeList = tabRespListBean.getKnowLedgeList();
        StringBuilder builder = new StringBuilder();
        // The knowledge points are joined with no separator, so ["A","B"] becomes "AB"; a null
        // list leaves the title empty.
        if (knowLedgeList != null) {
            for (String knowledge : knowLedgeList) {
                builder.append(knowledge);
            }
        }

        stvCardTitle.setText(builder.toString());
        stvCardTitle.setSelected(true);

        // The label text is followed directly by the question number.
        tvExerciseCount.setText(new StringBuilder(mContext.getString(R.string.homework_exercise_num)).append(tabRespListBean.getQuestionNum()));
        // The cost time is substituted into the localized format string.
        String costTime = String.format(mContext.getString(R.string.homework_exercise_cost_time), tabRespListBean.getCostTime());
        tvExerciseTime.setText(costTime);

        String mCurType = tabRespListBean.getExerciseType();
        // 类型 4、5 不显示出处和推荐分数
        if ("4".equals(mCurType) || "5".equalsIgnoreCase(mCurType)) {
            tvExerciseOriginal.setVisibility(View.GONE);
            tvExerciseScore.setVisibility(View.GONE);
        } else {
            tvExerciseOriginal.setVisibility(View.VISIBLE);
            tvExerciseScore.setVisibility(View.VISIBLE);
            tvExerciseOriginal.setText(new StringBuilder(mContext.getString(R.string.homework_exercise_name)).append(tabRespListBean.getTeachingPlanQuestionsource()));
            tvExerciseScore.setText(new StringBuilder(mContext.getString(R.string.homework_exercise_score)).append(tabRespListBean.getRank()));
        }

        stvExerciseStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw type string; mIExercisePager must be non-null by the time of the
                // tap.
                mIExercisePager.onExerciseClick(tabRespListBean.getExerciseType());
            }
        });

        // Types "1" to "5" each get their own icon and title color; any other value falls back to
        // the type 1 look.
        switch (tabRespListBean.getExerciseType()) {
            case "1":
                ivTitleIcon.setImageResource(R.drawable.homework_exercise_wave_icon);
                stvCardTitle.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_95CCFD));
                break;
            case "2":
                ivTitleIcon.setImageResource(R.drawable.homework_exercise_grass_icon);
                stvCardTitle.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_B3F4D5));
                break;
            case "3":
                ivTitleIcon.setImageResource(R.drawable.homework_exercise_cloud_icon);
                stvCardTitle.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_FFE8DC));
                break;
            case "4":
                ivTitleIcon.setImageResource(R.drawable.homework_exercise_universe_icon);
                stvCardTitle.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_DCC7FF));
                break;
            case "5":
                ivTitleIcon.setImageResource(R.drawable.homework_exercise_adventure_icon);
                stvCardTitle.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_EAFBE8));
                break;
            default:
                ivTitleIcon.setImageResource(R.drawable.homework_exercise_wave_icon);
                stvCardTitle.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.homework_95CCFD));
                break;
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the card view, so removing it detaches that page.
        container.removeView((View) object);
    }


    /**
     * Implemented by the host to start the exercise of the tapped card's type.
     */
    public interface IExercisePager {
        void onExerciseClick(String exerciseType);
    }
}
