/*
 * List adapter for score-average rows. Each item is cast to GetScoreAverage; its icon id becomes
 * the background of iv_get_score_average and its description the text of tv_getscore_average.
 */
package com.pingan.education.examination.base.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.GetScoreAverage;

import java.util.List;

public class GetScoreAverageAdapter extends BaseQuickAdapter {

    Context context;

    public GetScoreAverageAdapter(int layoutResId, List<GetScoreAverage> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a GetScoreAverage; any other type throws ClassCastException here.
        GetScoreAverage mGetScoreAverage = (GetScoreAverage) item;
        // setBackgroundRes takes an int, so a null icon id throws NullPointerException on
        // unboxing.
        helper.setBackgroundRes(R.id.iv_get_score_average, mGetScoreAverage.getScoreIconId);
        helper.setText(R.id.tv_getscore_average, mGetScoreAverage.getScoreDes);
    }
}
