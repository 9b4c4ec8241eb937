/*
 * Fetches pages of the student's point log through GetStudentPointLog and maps each response into
 * rows for the score list. getData is the ListPresenter hook and returns each page as a Flowable
 * of rows. A month header row goes before each entry whose month differs from the last row kept so
 * far. homeworkScoreAllList carries rows across pages, so a page that continues the previous month
 * gets no duplicate header, and page 1 resets it. Each successful response also sends its total
 * points to the view through getHeadData.
 */
package com.pingan.education.homework.student.score;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetStudentPointLog;
import com.pingan.education.homework.student.data.entity.HomeworkScoreItem;
import com.pingan.education.ui.mvp.ListPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeworkScorePresenter extends ListPresenter<HomeworkScoreItem, HomeworkScoreActivity> implements HomeworkScoreContract.Presenter {

    private HomeworkScoreContract.View mView;
    /**
     * Rows kept since page 1; only its last row's month is read, to decide header insertion across
     * page boundaries.
     */
    private List<HomeworkScoreItem> homeworkScoreAllList = new ArrayList<>();

    public HomeworkScorePresenter(HomeworkScoreActivity view) {
        super(view);
        this.mView = view;
    }

    @Override
    protected Flowable<List<HomeworkScoreItem>> getData(int page, int pageSize) {
        Flowable flowable = new GetStudentPointLog(page, pageSize)
                .build()
                .flatMap(new Function<GenericResp<GetStudentPointLog.Entity>, Flowable<List<HomeworkScoreItem>>>() {
                            @Override
                            public Flowable<List<HomeworkScoreItem>> apply(GenericResp<GetStudentPointLog.Entity> simpleResponse) throws Exception {
                                List<HomeworkScoreItem> homeworkScoreAddList = new ArrayList<>();
                                // A failed response returns an empty list and leaves the header
                                // and the kept rows unchanged.
                                if (simpleResponse.isSuccess()) {
                                    String currentYear = String.valueOf(simpleResponse.getBody().getCurrentYear());
                                    getHeadData(String.valueOf(simpleResponse.getBody().getTotalPoint()));
                                    // Page 1 restarts the kept rows, so a reload does not compare
                                    // against the months of an earlier load.
                                    if (page == 1) {
                                        homeworkScoreAllList = new ArrayList<>();
                                    }
                                    List<GetStudentPointLog.Entity.SceAcUserPointLogVOListBean.ListBean> list;
                                    list = simpleResponse.getBody().getSceAcUserPointLogVOList().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        HomeworkScoreItem homeworkScoreItem = new HomeworkScoreItem();
                                        GetStudentPointLog.Entity.SceAcUserPointLogVOListBean.ListBean listBean = list.get(i);
                                        String month = list.get(i).getYearMonth();
                                        // a month header precedes the first entry of each new month
                                        if (homeworkScoreAllList.size() == 0 || !homeworkScoreAllList.get(homeworkScoreAllList.size() - 1).getMonth().equals(month)) {
                                            String yearMonth = listBean.getYearMonth();
                                            String yearAndMonth;
                                            // A value shorter than six characters is used as the
                                            // label unchanged. Otherwise characters 0–3 are the
                                            // year and 4–5 the month, both parsed with
                                            // Integer.valueOf, which drops leading zeros and
                                            // throws on non-digits, failing this page's stream.
                                            if (yearMonth.length() < 6) {
                                                yearAndMonth = listBean.getYearMonth();
                                            } else {
                                                String currentYearSub = yearMonth.substring(0, 4);
                                                String currentMonthSub = yearMonth.substring(4, 6);
                                                String currentMontData = Integer.valueOf(currentMonthSub) + CoreConfig.getContext().getString(R.string.month);
                                                String currentYearSubData = Integer.valueOf(currentYearSub) + CoreConfig.getContext().getString(R.string.year) + currentMontData;
                                                // A month in the current year shows only the month.
                                                // Example: with current year 2024, "202403" becomes
                                                // 3 plus the month label, and "202311" becomes 2023
                                                // plus the year label plus 11 plus the month label.
                                                if (currentYear.equals(currentYearSub)) {
                                                    yearAndMonth = currentMontData;
                                                } else {
                                                    yearAndMonth = currentYearSubData;
                                                }
                                            }
                                            HomeworkScoreItem homeworkScoreMonthItem = new HomeworkScoreItem();
                                            // Type 0 marks a header row and type 1 an entry row.
                                            homeworkScoreMonthItem.setType(0);
                                            homeworkScoreMonthItem.setMonth(yearAndMonth);
                                            homeworkScoreAddList.add(homeworkScoreMonthItem);
                                            // Lets the view leave header rows out of its page
                                            // arithmetic.
                                            mView.plusMonthItemType();
                                        }
                                        homeworkScoreItem.setType(1);
                                        // Entry rows keep the raw yearMonth as their month, and
                                        // that is the value the header check compares against.
                                        homeworkScoreItem.setMonth(listBean.getYearMonth());
                                        homeworkScoreItem.setAction(listBean.getContent());
                                        homeworkScoreItem.setDate(listBean.getCreatedDateStr());
                                        homeworkScoreItem.setScore(String.valueOf(listBean.getPoint()));
                                        homeworkScoreAddList.add(homeworkScoreItem);
                                        homeworkScoreAllList.addAll(homeworkScoreAddList);
                                    }

                                }
                                // The page's headers and entries are emitted together as one list.
                                return Flowable.just(homeworkScoreAddList);
                            }
                        }
                );
        return flowable;
    }

    @Override
    public void getHeadData(String score) {
        // Moves the score onto the Android main thread before updateHead, whatever thread the
        // response was mapped on.
        Flowable.just(score).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String totalScore) throws Exception {
                        mListView.updateHead(totalScore);
                    }
                });
    }

}
