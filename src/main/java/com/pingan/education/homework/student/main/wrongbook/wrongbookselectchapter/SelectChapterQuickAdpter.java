/*
 * RecyclerView adapter that fills each chapter row with the chapter name and a count label.
 * convert formats the count into the homework_wrongbook_count string template, which is why the
 * Context is kept. For example, a count of 5 is substituted into the template's placeholder before
 * the text is set on tv_count.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookselectchapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.SelectChapterApi;

public class SelectChapterQuickAdpter extends BaseQuickAdapter<SelectChapterApi.Entity.ChapterAndCounts, BaseViewHolder> {
    private Context mContext;


    public SelectChapterQuickAdpter(Context context , int layoutResId) {
        super(layoutResId);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectChapterApi.Entity.ChapterAndCounts item) {
        String countText = String.format(mContext.getString(R.string.homework_wrongbook_count), item.count);
        helper.setText(R.id.tv_title,item.chapterName);
        helper.setText(R.id.tv_count,countText);
    }
}
