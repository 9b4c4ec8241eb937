/*
 * Subtitle search panel for class-review playback. The constructor inflates a ViewStub in the
 * view's root and then looks up the panel's widgets, which exist only after that inflate, before
 * wiring the listeners. setSubTitles downloads an SRT file into internal storage, parses it with
 * SubtitlesCoding and posts the result to the recycler on the UI thread. Each text change searches
 * the recycler's current subtitle data, swaps in the matches or shows a no-result hint, and
 * restores the full list when the text is cleared. Tapping a match calls setVideoPosition with
 * that subtitle's start, and onRefreshItemPosition forwards the playback time to the recycler.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.subtitles.SubtitlesCoding;
import com.pingan.education.classroom.classreport.croomreview.subtitles.SubtitlesModel;
import com.pingan.education.classroom.classreport.croomreview.subtitles.SubtitlesRecycler;
import com.pingan.education.core.file.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂回放-字幕搜索
 */
public class CRSearchView {
    private final Context mContext;
    private CroomReviewVideoContract.View view;

    private EditText input_search_content_et;
    private TextView search_content_cancel_tv;
    private ImageView iv_close;
    private View rl_search;
    private ViewStub search_view_stub;
    private RelativeLayout rl_none_content;
    private SubtitlesRecycler recycler_view;
    /**
     * Holds the matches from the latest non-empty query and is replaced on every search.
     */
    private List<SubtitlesModel> searchmodels = null;
    private TextView tv_error_hinit;

    public CRSearchView(Context context, CroomReviewVideoContract.View root) {
        this.view = root;
        this.mContext = context;
        initView(view);
        initListener();
    }

    private void initView(CroomReviewVideoContract.View view) {
        // The stub must be inflated before the findViewById calls below. An inflated ViewStub
        // removes itself from the layout, so this panel can be built only once per root view.
        search_view_stub = (ViewStub) view.getRootView().findViewById(R.id.search_view_stub);
        rl_search = search_view_stub.inflate();
        input_search_content_et = (EditText) view.getRootView().findViewById(R.id.input_search_content_et);
        search_content_cancel_tv = (TextView) view.getRootView().findViewById(R.id.search_content_cancel_tv);
        iv_close = (ImageView) view.getRootView().findViewById(R.id.iv_close);
        recycler_view = (SubtitlesRecycler) view.getRootView().findViewById(R.id.subtitle_recycler_view);
        // Scrolling stays off until a search finds matches, and it is switched off again whenever
        // the full list is restored.
        recycler_view.setScrollEnable(false);
        rl_none_content = (RelativeLayout) view.getRootView().findViewById(R.id.rl_none_content);
        tv_error_hinit = (TextView) view.getRootView().findViewById(R.id.tv_error_hinit);
    }

    private void initListener() {
        input_search_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so any non-empty text, even a single space, re-runs the
                // search over the whole subtitle list.
                if (input_search_content_et.getText().toString().length() > 0) {
                    setSearchViewState(true);
                } else {
                    setSearchViewState(false);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which calls setSearchViewState(false);
                // that is how the close and cancel buttons reset the panel.
                input_search_content_et.setText("");
            }
        });
        search_content_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input_search_content_et.setText("");
                hideInputKeyBoard();
            }
        });
        //上方点击搜索结果时所做的事
        recycler_view.setItemClickListener(new SubtitlesRecycler.OnItemClickListener() {
            @Override
            public void onItemClick(SubtitlesModel subtitlesModel) {
                // The star field of the tapped match is passed unchanged as the video position.
                view.setVideoPosition(subtitlesModel.star);
            }
        });
    }

    // 设置搜索View的状态
    private void setSearchViewState(boolean isSearching) {
        if (isSearching) {
            search_content_cancel_tv.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            String record = input_search_content_et.getText().toString();
            // The search runs over whatever list the recycler holds at this moment, so it finds
            // nothing until the downloaded subtitles have been set.
            searchmodels = SubtitlesCoding.searchSubForString(recycler_view.getData(), record);
            if (searchmodels != null && searchmodels.size() > 0) {
                recycler_view.setSearching(true, record);
                refreshSearchErrorView(false, "");

                recycler_view.setSearchRecyclerView(searchmodels);
                recycler_view.setScrollEnable(true);
            } else {
                // No match: the hint shows the typed keyword, and the recycler goes back to the
                // full subtitle list with scrolling off.
                recycler_view.setSearching(false, null);
                refreshSearchErrorView(true, record);
                recycler_view.resumeSubtitlesRecyclerView();
                recycler_view.setScrollEnable(false);
            }
        } else {
            search_content_cancel_tv.setVisibility(View.GONE);
            iv_close.setVisibility(View.INVISIBLE);
            recycler_view.setSearching(false, null);
            recycler_view.setScrollEnable(false);
            refreshSearchErrorView(false, "");
            recycler_view.resumeSubtitlesRecyclerView();
        }
        // The adapter exists only after initAdapter runs in the download callback, so typing
        // before that skips the refresh.
        if (recycler_view.getAdapter() != null) {
            recycler_view.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hideInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
    }

    // 刷新搜索结果为空时的提示内容
    private void refreshSearchErrorView(boolean isShow, String keyword) {
        rl_none_content.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The hint text is rewritten on every call, even when it is hidden; an empty keyword
        // leaves a blank in the formatted string.
        tv_error_hinit.setText(String.format(mContext.getResources().getString(R.string.croom_review_search_srt_error_hinit), keyword));
    }

    /**
     * 设置字幕
     * @param url
     */
    public void setSubTitles(String url) {
        // A null or empty URL shows the no-content hint at once and starts no download.
        if (TextUtils.isEmpty(url)) {
            rl_none_content.setVisibility(View.VISIBLE);
            tv_error_hinit.setText("未查找到相关内容");

            return;
        }

        // The name embeds the current time in milliseconds, for example millis 1234 gives
        // srt1234.srt, so each call writes a new file rather than reusing an earlier one.
        final String destFileName = getDownloadFileName();
        FileDownloader.getImpl().create(url)
                .setPath(destFileName)
                .addFinishListener(new BaseDownloadTask.FinishListener() {
                    @Override
                    public void over(BaseDownloadTask task) {
                        // readFile fills SubtitlesCoding's own state and getSubtitles reads it
                        // back, so the two calls must stay in this order.
                        SubtitlesCoding.readFile(destFileName);
                        final ArrayList<SubtitlesModel> subtitles = SubtitlesCoding.getSubtitles();
                        if (subtitles == null || subtitles.size() <= 0) {
                            // Posting to the root view queues the UI update on the main thread
                            // instead of touching the views from the download callback.
                            view.getRootView().post(new Runnable() {
                                @Override
                                public void run() {
                                    rl_none_content.setVisibility(View.VISIBLE);
                                    tv_error_hinit.setText("未查找到相关内容");
                                }
                            });
                        } else {
                            view.getRootView().post(new Runnable() {
                                @Override
                                public void run() {
                                    recycler_view.setData(subtitles);
                                    // setData must come before initAdapter, and initAdapter is
                                    // what makes getAdapter non-null for setSearchViewState.
                                    recycler_view.initAdapter();
                                }
                            });
                        }
                    }
                }).start();

    }

    private static String getBaseDir() {
        // Downloaded files go under the directory FileStorage returns for the "srt" name.
        return FileStorage.getInternalRootDir("srt").getAbsolutePath();
    }

    private String getDownloadFileName() {
        return getBaseDir() + File.separator + "srt" + System.currentTimeMillis() + ".srt";
    }

    public void onRefreshItemPosition(int timeMs) {
        // Passes the playback time in milliseconds to the recycler, which moves its current
        // subtitle item to match.
        recycler_view.onRefreshItemPosition(timeMs);
    }

    public void clearData() {
        recycler_view.clearData();
    }

    public void setVisibility(int visibility){
        // Shows or hides the whole inflated panel; the search text and its results are left as
        // they are.
        rl_search.setVisibility(visibility);
    }
}
