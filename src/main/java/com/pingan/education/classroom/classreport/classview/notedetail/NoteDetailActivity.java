/*
 * Hosts a full-screen viewer for a list of notes received through an Intent, wiring a swipeable
 * image pager, a thumbnail gallery and praise, copy and delete controls to a presenter. All note
 * logic lives in the presenter; this screen forwards taps and gallery selections to it and
 * implements the View callbacks the presenter uses to fill in author, time, counts, labels and
 * buttons. The notes, chapter type and start position travel from showDetails to initPresenter
 * through the shared extra keys, and the presenter is built only after the operator views are
 * initialised.
 */
package com.pingan.education.classroom.classreport.classview.notedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.classroom.classreport.report.widget.NoteDelConfirm;
import com.pingan.education.classroom.classreport.report.widget.NoteOperator;
import com.pingan.education.classroom.classreport.widget.AwesomeGallery;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailActivity extends BaseActivity implements NoteDetailContract.View, AwesomeGallery.OnGalleryEvent {

    /**
     * Intent extra keys shared by showDetails, which writes them, and initPresenter, which reads
     * them back.
     */
    private static final String EXTRA_NOTES = "notes";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_POSITION = "position";

    /**
     * Null until initPresenter runs, which is why onTargetSelected checks it before delegating.
     */
    private NoteDetailContract.Presenter mPresenter;
    /**
     * Replaced with a new adapter on every setGallery call.
     */
    private GraphAdapter mAdapter;

    @BindView(R2.id.ag)
    AwesomeGallery mAgGallery;
    @BindView(R2.id.vp)
    PreviewViewPager mVpNote;

    @BindView(R2.id.fl_title)
    View mVTitle;
    @BindView(R2.id.tv_author)
    TextView mTvAuthor;
    @BindView(R2.id.iv_copy_label)
    ImageView mIvCopy;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.v_line)
    View mLine;
    @BindView(R2.id.iv_del)
    ImageView mVDel;

    @BindView(R2.id.ll_count)
    View mVCount;
    @BindView(R2.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R2.id.tv_copy_count)
    TextView mTvCopyCount;

    @BindView(R2.id.ll_operator)
    View mVOperators;
    @BindView(R2.id.no_praise)
    NoteOperator mNoPraise;
    @BindView(R2.id.no_copy)
    NoteOperator mNoCopy;
    @BindView(R2.id.rl_empty)
    View mEmpty;
    @BindView(R2.id.fl_bottom)
    View mVBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Operators are initialised first, so they are ready before the presenter is created and
        // starts driving the View callbacks.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        // Passed to the presenter as-is, so it is null if the Intent carried no notes list.
        List<NoteInfo> notes = getIntent().getParcelableArrayListExtra(EXTRA_NOTES);
        // Defaults to NoteDetailContract.CHAPTER_MY_NOTE when the caller sets no type.
        int type = getIntent().getIntExtra(EXTRA_TYPE, NoteDetailContract.CHAPTER_MY_NOTE);
        int pos = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mPresenter = new NoteDetailPresenter(this);
        mPresenter.initNoteDetail(notes, pos, type);
    }

    private void initView() {
        // 0 = praise operator, 1 = copy operator
        if (mNoPraise != null) {
            mNoPraise.init(0);
        }
        if (mNoCopy != null) {
            mNoCopy.init(1);
        }
    }

    @Override
    public void showEmpty() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for other screens: packs the notes, chapter type and start index into the extras
     * that initPresenter reads.
     */
    public static void showDetails(Context context, ArrayList<NoteInfo> notes, int type,
                                   int position) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_NOTES, notes);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_activity_note_detail;
    }

    @OnClick(R2.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R2.id.iv_del)
    @Optional
    void delNote() {
        mPresenter.prepareDelNote();
    }

    @OnClick(R2.id.no_praise)
    @Optional
    void praiseNoteOrCancel() {
        mPresenter.praiseOrCancel();
    }

    @OnClick(R2.id.no_copy)
    @Optional
    void copyNote() {
        mPresenter.copyOrCancel();
    }

    @Override
    public void setPraiseOperator(int num, boolean isPraise) {
        // Passes both the number and the on or off state to the operator widget in one call.
        mNoPraise.updateNum(num, isPraise);
    }

    @Override
    public void setCopyOperator(int num, boolean isCopy) {
        mNoCopy.updateNum(num, isCopy);
    }

    @Override
    public void setGallery(List<String> urls, int pos) {
        mAdapter = new GraphAdapter(urls);
        mVpNote.setAdapter(mAdapter);
        mAgGallery.setGraphs(urls, pos);
        mAgGallery.setOnGalleryEvent(this);
        // Any tap on a page toggles full-screen mode; the tapped position is ignored.
        mAdapter.setOnGraphClickListener(new GraphAdapter.OnGraphClickListener() {
            @Override
            public void onClick(View v, int pos) {
                switchFullScreen();
            }
        });
    }

    /**
     * Uses the title bar's visibility as the toggle state, so title, divider, bottom bar and
     * thumbnails always change together; INVISIBLE keeps their layout space, so the pager is not
     * re-measured.
     */
    private void switchFullScreen() {
        if (mVTitle.getVisibility() == View.VISIBLE) {
            mVTitle.setVisibility(View.INVISIBLE);
            mLine.setVisibility(View.INVISIBLE);
            mVBottom.setVisibility(View.INVISIBLE);
            mAgGallery.hideThumbnail();
        } else {
            mVTitle.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mVBottom.setVisibility(View.VISIBLE);
            mAgGallery.showThumbnail();
        }
    }

    @Override
    public void setAuthor(String author) {
        mTvAuthor.setText(author);
    }

    @Override
    public void setTime(String time) {
        mTvTime.setText(time);
    }

    @Override
    public void setPraiseCount(String num) {
        mTvPraiseCount.setText(num);
    }

    @Override
    public void setCopyCount(String num) {
        mTvCopyCount.setText(num);
    }

    @Override
    public void incrementAndSetPraise(int num) {
        // Unlike setPraiseOperator, this goes through the widget's animated increase.
        mNoPraise.increaseNumWithAnim(num);
    }

    @Override
    public void showCopyLabel() {
        mIvCopy.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCopyLabel() {
        mIvCopy.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDelBtn() {
        mVDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDelBtn() {
        mVDel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCountContainer() {
        // The count row and the operator row are mutually exclusive; GONE on the hidden one frees
        // its space for the other.
        mVCount.setVisibility(View.VISIBLE);
        mVOperators.setVisibility(View.GONE);
    }

    @Override
    public void showOperatorContainer() {
        mVCount.setVisibility(View.GONE);
        mVOperators.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopySuccessTips() {
        // Centres the toast through ToastUtils before showing the custom copy-success layout.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.getDefaultMaker().show(View.inflate(this, R.layout.copy_success_toast_layout, null));
    }

    @Override
    public void showDelDialog() {
        // Only the confirm callback reaches the presenter, so dismissing the dialog leaves the
        // note in place.
        new NoteDelConfirm(this).show(new NoteDelConfirm.OnConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.delNote();
            }
        });
    }

    @Override
    public void removeNote(int pos) {
        // Delegates removal at the given index to the gallery.
        mAgGallery.remove(pos);
    }

    @Override
    public void onTargetSelected(int position) {
        if (mPresenter != null) {
            mPresenter.select(position);
        }
    }

    /**
     * Pager adapter that shows one zoomable PhotoView per image URL and reports page taps through
     * OnGraphClickListener.
     */
    private static class GraphAdapter extends PagerAdapter implements AwesomeGallery.IRemovable {

        /**
         * Filled with a copy of the constructor's list, so later changes to the caller's list do
         * not change the page count.
         */
        private List<String> data = new ArrayList<>();
        private RequestOptions options;
        private OnGraphClickListener listener;

        GraphAdapter(List<String> data) {
            this.data.addAll(data);
            // The same empty-note drawable is shown while loading and when loading fails.
            options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.class_report_note_empty)
                    .error(R.drawable.class_report_note_empty);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is represented by its own inflated root view, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Context c = container.getContext();
            // Inflated with attachToRoot false and added explicitly below, as PagerAdapter expects
            // instantiateItem to add the page itself.
            View v = LayoutInflater.from(c).inflate(R.layout.class_report_item_note_graph, container, false);
            PhotoView pv = v.findViewById(R.id.pv_note);
            loadOriginImage(c, pv, data.get(position));
            container.addView(v);
            pv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position);
                    }
                }
            });
            return v;
        }

        /**
         * Loads the URL as a Bitmap and sets it on the view in onResourceReady, with the
         * fit-centre and placeholder options built in the constructor.
         */
        private void loadOriginImage(Context c, final ImageView iv, String url) {
            Glide.with(c)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            iv.setImageBitmap(resource);
                        }
                    });
        }

        void setOnGraphClickListener(OnGraphClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView from instantiateItem, using the page view returned there.
            container.removeView((View) object);
        }

        @Override
        public void remove(int pos) {
            // Drops the URL at the given index so getCount shrinks by one.
            data.remove(pos);
        }

        interface OnGraphClickListener {
            void onClick(View v, int pos);
        }

    }
}
