/*
 * Builds the answer card for one homework. It turns the server's question list, or a copy cached
 * on disk, into one flat list of AnswerItem rows. It reports whether every row is answered, and
 * sends answers, images and a close request to the server. getListData fills mAnswerList and
 * mName, which closeScantron, submit and checkAnswerFinish later read, so those calls depend on a
 * load having finished. closeScantron writes the card to a per-homework text file that getListData
 * prefers over the network on the next load. Every subscription goes into one CompositeDisposable,
 * which destroy clears.
 */
package com.pingan.education.parent.answercard;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.UnhandledApiException;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.AnswerCardData;
import com.pingan.education.parent.data.AnswerItem;
import com.pingan.education.parent.data.HomeworkEntity;
import com.pingan.education.parent.data.HomeworkSubmitReq;
import com.pingan.education.parent.data.api.CloseScantron;
import com.pingan.education.parent.data.api.Homework;
import com.pingan.education.parent.data.api.ImageUpload;
import com.pingan.education.parent.data.api.Submit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Holds no Android references of its own; each result and error is passed back through mView.
 */
public class AnswerCardPresenter implements AnswerCardContract.Presenter {
    private final AnswerCardContract.View mView;
    /**
     * Collects every file and network subscription this presenter starts; clear() disposes them
     * but keeps the container usable, so a later call can still add work.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * The same list object is handed to mView.updateList, so submit and checkAnswerFinish read
     * whatever selection and content those rows hold when they run.
     */
    private List<AnswerItem> mAnswerList;
    /**
     * Set only on the network path, once per question, so the last question's homework name wins;
     * closeScantron saves it into the cache file.
     */
    private String mName;
    /**
     * Server code that submit routes to submitFail instead of a toast, whether it arrives in a
     * response body or inside an UnhandledApiException.
     */
    private static final String CODE_COMMITED = "700000006";

    public AnswerCardPresenter(AnswerCardContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Disposing pending work here means callbacks for loads, closes, submits and uploads still
        // in flight no longer reach the view.
        mDisposables.clear();
    }

    /**
     * Writes a section counter as Chinese numerals for the heading rows. The unit table has three
     * entries, so the input must have at most three digits. For example, 3 gives 三, 10 gives 十, 12
     * gives 十二, 21 gives 二十一, 105 gives 一百零五 and 110 gives 一百一十.
     */
    private static String foematInteger(int num) {
        // Digit glyphs, indexed by the digit's value.
        char[] chn = new char[]{'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Turns the digit character back into its int value so it can index chn.
            int n = Integer.valueOf(val[i] + "");
            boolean isZore = n == 0;
            // The unit depends on position counted from the right: no unit for ones, 十 for tens, 百
            // for hundreds.
            String unit = new String[]{"", "十", "百"}[len - 1 - i];


            if (isZore) {
                // A zero prints 零 only when the digit before it is not zero and it is not the last
                // digit. So 105 keeps its inner 零, while the trailing zero of 110 adds nothing.
                if ('0' != val[i - 1] && !(i == len - 1 && n == 0)) {
                    sb.append(chn[n]);
                }
            } else {
                // For two-digit numbers a leading 一 is dropped, so 12 reads 十二 rather than 一十二;
                // three-digit numbers keep it, as in 一百一十.
                if (!(i == 0 && n == 1 && len == 2)) {
                    sb.append(chn[n]);
                }
                sb.append(unit);
            }

        }

        return sb.toString();
    }

    @Override
    public void getListData(String homeworkId, int loadDetail, int loadAnswer, String childId, String corpId) {
        mView.showLoading();
        // The cache key is the plain concatenation of homeworkId, childId and corpId.
        // closeScantron builds the identical path, and the two must stay in step or saved cards
        // are never found.
        File file = new File(FileStorage.ROOT_PATH_INTERNAL + File.separator + homeworkId + childId + corpId + ".txt");
        // When the file exists the server is not asked at all, so saved rows, together with any
        // answers they hold, take precedence over fresh server data; loadDetail and loadAnswer
        // matter only on the network path.
        if (file.exists()) {
            FileStorage.readTextFromFile(FileStorage.ROOT_PATH_INTERNAL + File.separator + homeworkId + childId + corpId + ".txt")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<String>>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Wrapping the Subscription lets destroy cancel the file read like any
                            // other request.
                            mDisposables.add(Disposables.fromSubscription(s));
                            // Asks for every item at once; this consumer applies no backpressure.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(List<String> data) {
                            mView.hideLoading();
                            // Only the first element is parsed; closeScantron writes the whole
                            // card as one JSON string.
                            if (data.size() > 0) {
                                String json = data.get(0);
                                Gson gson = new Gson();
                                AnswerCardData item = gson.fromJson(json, AnswerCardData.class);
                                mAnswerList = item.getList();
                                mView.updateList(item.getList(), item.getName());
                                // Restored rows may already carry answers, so completion is
                                // checked straight away; rows built on the network path start with
                                // no selections, and that path does not call this.
                                checkAnswerFinish();
                            } else {
                                mView.showEmpty();
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            mView.hideLoading();
                            // A failed file read shows the same error view as a failed request.
                            mView.showNetworkErrorView();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Network path: fetches the questions and flattens them into rows in server order,
            // with heading rows between question types.
            Disposable disposable = ApiExecutor.execute(new Homework(homeworkId, loadDetail, loadAnswer, childId, corpId).build(), new ApiSubscriber<GenericResp<HomeworkEntity>>() {
                @Override
                public void onNext(GenericResp<HomeworkEntity> entityGenericResp) {
                    mView.hideLoading();
                    // A response that is not a success shows the network error view and leaves
                    // mAnswerList unchanged.
                    if (entityGenericResp.isSuccess()) {
                        List<AnswerItem> answerItemList = new ArrayList<>();
                        List<HomeworkEntity.HomeworkQuestionRespsBean> listAll = entityGenericResp.getBody().getHomeworkQuestionResps();
                        // Numbers the type headings: the first heading is 一, the next 二, and so
                        // on.
                        int num = 1;
                        // An empty or missing list shows the empty view and returns before
                        // mAnswerList is touched, so on a first load it stays null.
                        if (null == listAll || listAll.size() == 0) {
                            mView.showEmpty();
                            return;
                        }
                        for (int i = 0; i < listAll.size(); i++) {
                            HomeworkEntity.HomeworkQuestionRespsBean mHomeworkQuestionRespsBean = listAll.get(i);
                            mName = mHomeworkQuestionRespsBean.getHomeworkName();
                            HomeworkEntity.HomeworkQuestionRespsBean.QuestionBean mQuestionBean = mHomeworkQuestionRespsBean.getQuestion();
                            String typeName = mHomeworkQuestionRespsBean.getQuestion().getCustomTypeName();
                            List<HomeworkEntity.HomeworkQuestionRespsBean.QuestionBean.QuestionOptionsVO> optionsList = mHomeworkQuestionRespsBean.getQuestion().getOptions();
                            String questionId = mHomeworkQuestionRespsBean.getQuestion().getId();
                            //设置主试题数据
                            AnswerItem answerItem = new AnswerItem();
                            answerItem.setId(questionId);
                            // The server's sort number is the shown question number; child rows of
                            // a composite reuse their parent's number.
                            answerItem.setNum(mHomeworkQuestionRespsBean.getSortNo());
                            // A type-3 heading row goes in whenever a question's custom type name
                            // differs from the previous question's. For example, types A, A, B, A
                            // give headings 一、A, 二、B and 三、A: a type that comes back gets a new
                            // heading.
                            if (i == 0 || !listAll.get(i - 1).getQuestion().getCustomTypeName().equals(listAll.get(i).getQuestion().getCustomTypeName())) {
                                AnswerItem answerItemTitle = new AnswerItem();
                                answerItemTitle.setType(3);
                                String answerItemTitleStr = foematInteger(num++) + "、" + typeName;
                                answerItemTitle.setTitle(answerItemTitleStr);
                                answerItemList.add(answerItemTitle);
                            }

                            //设置选择题或者判断题
                            boolean isChoiceType = mQuestionBean.isSingleChoiceType() ||
                                    mQuestionBean.isMultipleChoiceType();
                            // Option labels are picked with a modulo, so if the resource has fewer
                            // labels than options they repeat; with four labels, a fifth option
                            // would get the first label again.
                            String[] choiceStr = CoreConfig.getContext().getResources().getStringArray(R.array.answer_card_choice);

                            if (null != optionsList && isChoiceType) {

                                List<AnswerItem.ChoiceItem> choiceItemList = new ArrayList<>();
                                for (int j = 0; j < optionsList.size(); j++) {
                                    AnswerItem.ChoiceItem choiceItem = new AnswerItem.ChoiceItem();
                                    choiceItem.setChoice(choiceStr[j % choiceStr.length]);
                                    choiceItem.setSelect(false);
                                    choiceItemList.add(choiceItem);
                                }
                                // Type 0 marks single choice and type 1 marks multiple choice.
                                answerItem.setType(mQuestionBean.isSingleChoiceType() ? 0 : 1);
                                answerItem.setChoiceItemList(choiceItemList);
                            }
                            // 设置判断题
                            String[] judgeStr = CoreConfig.getContext().getResources().getStringArray(R.array.answer_card_judge);
                            // The type blocks below run one after another, so when more than one
                            // matches, the last one decides the row's type and item list.
                            // True/false rows always get exactly two entries; submit maps the
                            // first to "1" and the second to "0".
                            if (mQuestionBean.isJudge()) {
                                List<AnswerItem.ChoiceItem> choiceItemList = new ArrayList<>();
                                for (int j = 0; j < 2; j++) {
                                    AnswerItem.ChoiceItem choiceItem = new AnswerItem.ChoiceItem();
                                    choiceItem.setChoice(judgeStr[j % (judgeStr.length)]);
                                    choiceItem.setSelect(false);
                                    choiceItemList.add(choiceItem);
                                }
                                answerItem.setType(5);
                                answerItem.setChoiceItemList(choiceItemList);
                            }
                            // 设置解答题和其他题
                            if (mQuestionBean.isSubjectType() || mQuestionBean.isFillingType() && !mQuestionBean.isObjective() || mQuestionBean.isOtherType()) {
                                // Because && binds tighter than ||, the test reads: subjective, or
                                // non-objective filling, or other. Such a row gets type 6 and one
                                // filling entry with setAdd(true).
                                answerItem.setType(6);
                                List<AnswerItem.FillingItem> fillingItemList = new ArrayList<>();
                                AnswerItem.FillingItem fillingItem = new AnswerItem.FillingItem();
                                fillingItem.setAdd(true);
                                fillingItemList.add(fillingItem);      //添加一个是否是加号的逻辑值
                                answerItem.setFillingItemList(fillingItemList);
                            }

                            //设置填空题
                            if (mQuestionBean.isFillingType() && mQuestionBean.isObjective()) {
                                // One blank gives type 4 and more give type 2. For example, 3
                                // blanks give type 2 with entries numbered 1 to 3, each carrying a
                                // total of 3. A count of zero gives type 4 with an empty list.
                                int fillCount = mQuestionBean.getBlankNum();
                                int type = 4;
                                if (fillCount > 1) {
                                    type = 2;
                                }
                                answerItem.setType(type);
                                List<AnswerItem.FillingItem> fillingItemList = new ArrayList<>();
                                for (int j = 0; j < fillCount; j++) {
                                    AnswerItem.FillingItem fillingItem = new AnswerItem.FillingItem();
                                    fillingItem.setSerialNumber(j + 1);
                                    fillingItem.setTotalFillNum(fillCount);
                                    fillingItemList.add(fillingItem);
                                }
                                answerItem.setFillingItemList(fillingItemList);
                            }

                            //设置复合题
                            if (mQuestionBean.isMultiple() || mQuestionBean.isClozeType()) {
                                // Children are iterated without a null check, so a composite or
                                // cloze question must come with a children list.
                                List<HomeworkEntity.HomeworkQuestionRespsBean.QuestionBean> compleList = mHomeworkQuestionRespsBean.getQuestion().getChildren();
                                // The parent's id becomes each child row's parentQuestionId;
                                // submit merges cloze rows that share it into one answer.
                                String idChild = mHomeworkQuestionRespsBean.getQuestion().getId();
                                boolean isSubject = false;
                                // Once any child is subjective, the whole composite becomes one
                                // type-6 row. The row is added inside this loop, and the loop
                                // stops at the first such child.
                                for (int j = 0; j < compleList.size(); j++) {
                                    HomeworkEntity.HomeworkQuestionRespsBean.QuestionBean mChildQuestion = compleList.get(j);
                                    if (mChildQuestion.isSubjectType() || (mChildQuestion.isFillingType() && !mChildQuestion.isObjective()) || mChildQuestion.isOtherType()) { //如果是复合题的，且是主观题则拆分依然处理成把复合题当一个题处理，
                                        isSubject = true;
                                        answerItem.setType(6);
                                        List<AnswerItem.FillingItem> fillingItemList = new ArrayList<>();
                                        AnswerItem.FillingItem fillingItem = new AnswerItem.FillingItem();
                                        fillingItem.setAdd(true);
                                        fillingItemList.add(fillingItem);      //添加一个是否是加号的逻辑值
                                        answerItem.setFillingItemList(fillingItemList);
                                        answerItemList.add(answerItem);
                                        break;
                                    }
                                }
                                if (isSubject) {
                                    // The continue skips both the per-child rows and the add at
                                    // the end, so the row is added only once.
                                    continue;
                                }

                                // Otherwise each child becomes its own row, in order, and no row
                                // is added for the parent itself.
                                for (int j = 0; j < compleList.size(); j++) {
                                    HomeworkEntity.HomeworkQuestionRespsBean.QuestionBean mChildQuestion = compleList.get(j);
                                    List<HomeworkEntity.HomeworkQuestionRespsBean.QuestionBean.QuestionOptionsVO> optionsChildList = mChildQuestion.getOptions();
                                    AnswerItem answerItemChild = new AnswerItem();
                                    answerItemChild.setId(mChildQuestion.getId());
                                    answerItemChild.setParentQuestionId(idChild);
                                    answerItemChild.setNum(mHomeworkQuestionRespsBean.getSortNo());
                                    // The child's 1-based position inside the composite and the
                                    // child count are stored for display alongside the shared sort
                                    // number.
                                    answerItemChild.setNumLitter(String.valueOf(j + 1));
                                    answerItemChild.setListSize(compleList.size());
                                    //设置选择题里的多选或是单选
                                    isChoiceType = mChildQuestion.isSingleChoiceType() || mChildQuestion.isMultipleChoiceType() || mChildQuestion.isClozeType();
                                    choiceStr = CoreConfig.getContext().getResources().getStringArray(R.array.answer_card_choice);
                                    if (null != optionsChildList && isChoiceType) {
                                        List<AnswerItem.ChoiceItem> choiceItemList = new ArrayList<>();
                                        int size = optionsChildList.size();
                                        // When the parent's type id is the string "8", the number
                                        // of labels comes from the parent's options, not the
                                        // child's. The compare needs getTypeId to be non-null.
                                        if (mQuestionBean.getTypeId().equals("8")) {
                                            size = mQuestionBean.getOptions().size();
                                        }
                                        for (int k = 0; k < size; k++) {   //复合题内的选择A、B、C、D选项
                                            AnswerItem.ChoiceItem choiceItem = new AnswerItem.ChoiceItem();
                                            choiceItem.setChoice(choiceStr[k % choiceStr.length]);
                                            choiceItem.setSelect(false);
                                            choiceItemList.add(choiceItem);
                                        }
                                        // The default is 1 (multiple choice). A single-choice
                                        // child becomes 0, and a cloze child becomes 8 unless it
                                        // is also single choice.
                                        int type = 1;
                                        if (mChildQuestion.isSingleChoiceType()) {
                                            type = 0;
                                        } else if (mChildQuestion.isClozeType()) {
                                            type = 8;
                                        }
                                        answerItemChild.setType(type);
                                        answerItemChild.setChoiceItemList(choiceItemList);
                                    }

                                    // 设置判断题
                                    if (mChildQuestion.isJudge()) {
                                        List<AnswerItem.ChoiceItem> choiceItemList = new ArrayList<>();
                                        for (int c = 0; c < 2; c++) {
                                            AnswerItem.ChoiceItem choiceItem = new AnswerItem.ChoiceItem();
                                            choiceItem.setChoice(judgeStr[c % (judgeStr.length)]);
                                            choiceItem.setSelect(false);
                                            choiceItemList.add(choiceItem);
                                        }
                                        answerItemChild.setType(5);
                                        answerItemChild.setChoiceItemList(choiceItemList);
                                    }


                                    //设置填空题
                                    if (mChildQuestion.isFillingType() && mChildQuestion.isObjective()) {
                                        int fillCount = mChildQuestion.getBlankNum();
                                        int type = 4;
                                        if (fillCount > 1) {
                                            type = 2;
                                        }
                                        answerItemChild.setType(type);
                                        List<AnswerItem.FillingItem> fillingItemList = new ArrayList<>();
                                        for (int k = 0; k < fillCount; k++) {
                                            AnswerItem.FillingItem fillingItem = new AnswerItem.FillingItem();
                                            fillingItem.setSerialNumber(k + 1);
                                            fillingItem.setTotalFillNum(fillCount);
                                            fillingItemList.add(fillingItem);
                                        }
                                        answerItemChild.setFillingItemList(fillingItemList);
                                    }
                                    // Every child is added, even one that matches no block above;
                                    // such a row keeps whatever type AnswerItem starts with.
                                    answerItemList.add(answerItemChild);

                                }
                            } else {
                                // A plain question is added after any heading row inserted for it.
                                answerItemList.add(answerItem);
                            }


                        }
                        // Only now, with the whole list built, does it replace what the presenter
                        // holds.
                        mAnswerList = answerItemList;
                        mView.updateList(answerItemList, mName);


                    } else {
                        mView.showNetworkErrorView();
                    }

                }

                @Override
                public void onError(Throwable t) {
                    mView.hideLoading();
                    mView.showNetworkErrorView();
                }
            });
            // Registered so destroy can cancel the request.
            mDisposables.add(disposable);
        }


    }

    @Override
    public void closeScantron(List<AnswerItem> answerItemList, String homeworkId, String childId, String corpId) {
        // With nothing loaded there is nothing to save, so the close request goes out directly.
        mView.showLoading();
        if (mAnswerList == null || mAnswerList.size() == 0) {
            closeScan(homeworkId, childId);
            return;
        }
        Gson gson = new Gson();
        AnswerCardData item = new AnswerCardData();
        item.setList(mAnswerList);
        item.setName(mName);
        String jsonCache = gson.toJson(item);
        // Saves mAnswerList and mName as one JSON string to the same path getListData reads, so
        // reopening the card restores the rows and their answers.
        FileStorage.saveTextToFile(FileStorage.ROOT_PATH_INTERNAL + File.separator + homeworkId + childId + corpId + ".txt", jsonCache, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        mDisposables.add(Disposables.fromSubscription(s));
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The close request follows the save.
                        closeScan(homeworkId, childId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The close request is still sent when the save fails.
                        closeScan(homeworkId, childId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends the close request. It hides the loading indicator that closeScantron showed and
     * reports success or failure to the view; corpId is not part of this request.
     */
    private void closeScan(String homeworkId, String childId) {
        // A response that is not a success and a thrown error both end in closeFail.
        Disposable disposable = ApiExecutor.execute(new CloseScantron(childId, homeworkId).build(), new ApiSubscriber<GenericResp<CloseScantron.Entity>>() {
            @Override
            public void onNext(GenericResp<CloseScantron.Entity> entityGenericResp) {
                mView.hideLoading();

                if (entityGenericResp.isSuccess()) {
                    mView.closeSuc();
                } else {
                    mView.closeFail();
                }


            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.closeFail();

            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void submit(String homeworkId, String endTime, String childId, String corpId, String isOverDue) {

        // Returns without a request or a loading indicator when no card is loaded.
        if (null == mAnswerList || mAnswerList.size() == 0) {
            return;
        }
        HomeworkSubmitReq homeworkSubmitReq = new HomeworkSubmitReq();
        List<HomeworkSubmitReq.Answer> answerList = new ArrayList<>();    //答案集合

        // Collects answers for consecutive cloze rows that share a parent; it is sent as one
        // answer and replaced with a new list each time a group ends.
        List<String> answerChoze = new ArrayList<>();

        for (int i = 0; i < mAnswerList.size(); i++) {
            List<String> answerStringList = new ArrayList<>();
            AnswerItem answerItem = mAnswerList.get(i);
            // Heading rows carry no answer.
            if (answerItem.getItemType() == 3) {
                continue;
            }
            if (answerItem.getItemType() == 8) {
                List<AnswerItem.ChoiceItem> choiceList = answerItem.getChoiceItemList();
                String idMul = answerItem.getId();
                // The size before this child lets the code below tell whether the child added any
                // selection.
                int chozeSize = answerChoze.size();
                for (int k = 0; k < choiceList.size(); k++) {
                    AnswerItem.ChoiceItem choiceItem = choiceList.get(k);
                    if (choiceItem.isSelect()) {
                        answerChoze.add(String.valueOf(k));
                    }
                }
                // An unselected child keeps its place with an empty answer, so later children
                // stay on their own blanks.
                if (answerChoze.size() == chozeSize) answerChoze.add("");
                String nextId = "";
                // The last row compares against "", so a group that ends the list is always sent.
                if (i < mAnswerList.size() - 1) {
                    nextId = mAnswerList.get(i + 1).getParentQuestionId();
                }
                // A group ends when the next row has a different parent. For example, three cloze
                // children of parent P, where the first picks the second option, the second picks
                // nothing and the third picks the first option, send ["1", "", "0"] with both
                // question id and parent id set to P.
                if (!answerItem.getParentQuestionId().equals(nextId)) {
                    HomeworkSubmitReq.Answer answer = new HomeworkSubmitReq.Answer();
                    answer.setParentQuestionId(answerItem.getParentQuestionId());
                    answer.setQuestionId(answerItem.getParentQuestionId());
                    answer.setAnswer(answerChoze);
                    answerList.add(answer);
                    answerChoze = new ArrayList<>();
                }
                continue;
            }
            // Every other row becomes its own answer, keyed by the row's id.
            HomeworkSubmitReq.Answer answer = new HomeworkSubmitReq.Answer();
            answer.setQuestionId(answerItem.getId());
            String parentQuestionId = answerItem.getParentQuestionId();
            // Only child rows of a composite carry a parent id, so only they send one.
            if (!TextUtils.isEmpty(parentQuestionId)) {
                answer.setParentQuestionId(parentQuestionId);
            }

            // Choice rows send the index of each selected option as a string, for example ["0",
            // "2"] when the first and third are picked.
            if (answerItem.getItemType() == 0 || answerItem.getItemType() == 1) {
                List<AnswerItem.ChoiceItem> choiceList = answerItem.getChoiceItemList();
                for (int k = 0; k < choiceList.size(); k++) {
                    AnswerItem.ChoiceItem choiceItem = choiceList.get(k);
                    if (choiceItem.isSelect()) {
                        answerStringList.add(String.valueOf(k));
                    }
                }
            }

            if (answerItem.getItemType() == 5) {    //如果是判断题，正确的默认答案是true

                List<AnswerItem.ChoiceItem> choiceList = answerItem.getChoiceItemList();
                if (choiceList.size() > 1) {
                    // The mapping is reversed from position: picking the first option sends "1"
                    // and picking the second sends "0". If both are selected, the answer is ["1",
                    // "0"].
                    if (choiceList.get(0).isSelect()) {
                        answerStringList.add(String.valueOf(1));
                    }
                    if (choiceList.get(1).isSelect()) {
                        answerStringList.add(String.valueOf(0));
                    }
                }
            }

            if (answerItem.getItemType() == 4 || answerItem.getItemType() == 2 || answerItem.getItemType() == 6) {
                // 如果这道题有补充的作答（多个空或者是看作答），则将每一个补充的答案添加到答案中。
                List<AnswerItem.FillingItem> fillingList = answerItem.getFillingItemList();
                // Blank entries are dropped, so positions are not kept: filling only the second of
                // two blanks sends one string.
                for (int k = 0; k < fillingList.size(); k++) {
                    String answerStr = fillingList.get(k).getContent();
                    if (!TextUtils.isEmpty(answerStr) && !TextUtils.isEmpty(answerStr.trim())) //如果答案为空也不让上传
                        answerStringList.add(answerStr.trim());
                }

            }
            answer.setAnswer(answerStringList);
            answerList.add(answer);


        }

        // The overdue flag and homework id are passed through unchanged from the caller.
        homeworkSubmitReq.setIsOverdue(isOverDue);
        homeworkSubmitReq.setHomeworkId(homeworkId);
        homeworkSubmitReq.setAnswers(answerList);

        // The loading indicator is shown only once the request is built, right before it is sent.
        mView.showLoading();
        Disposable disposable = ApiExecutor.execute(new Submit(homeworkSubmitReq, endTime, childId, corpId).build(), new ApiSubscriber<GenericResp<Submit.Entity>>() {
            @Override
            public void onNext(GenericResp<Submit.Entity> entityGenericResp) {
                mView.hideLoading();
                // Success goes to submitSuc, the CODE_COMMITED code goes to submitFail, and any
                // other server code shows the server's message as a short toast.
                if (entityGenericResp.isSuccess()) {
                    mView.submitSuc();
                } else if (CODE_COMMITED.equals(entityGenericResp.getCode())) {
                    mView.submitFail();
                } else {
                    mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                // Other errors hide the loading indicator and show the error message.
                if (t instanceof UnhandledApiException) {
                    UnhandledApiException error = (UnhandledApiException) t;
                    if (CODE_COMMITED.equals(error.getCode())) {
                        mView.submitFail();
                        return;
                    }
                }
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void uploadImage(String path) {

        // Shows loading; each outcome below hides it.
        mView.showLoading();

        Disposable disposable = ApiExecutor.execute(new ImageUpload(path).build(), new ApiSubscriber<GenericResp<ImageUpload.Entity>>() {
            @Override
            public void onNext(GenericResp<ImageUpload.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {

                    // On success the view gets both the access URL and the answer path from the
                    // response body.
                    mView.uploadSuc(entityGenericResp.getBody().getAccessUrl(), entityGenericResp.getBody().getAnswerPath());
                } else {
                    mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(Throwable t) {
                // A failed upload only hides the loading indicator; the view gets no message.
                mView.hideLoading();
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void checkAnswerFinish() {
        // mAnswerList must already be loaded. The first unanswered row reports false and returns;
        // true is reported only when every row passes, including when the list is empty.
        for (int i = 0; i < mAnswerList.size(); i++) {

            AnswerItem answerItem = mAnswerList.get(i);
            if (answerItem.getItemType() == 3) {
                continue;
            }
            HomeworkSubmitReq.Answer answer = new HomeworkSubmitReq.Answer();
            answer.setQuestionId(answerItem.getId());
            List<String> answerSignleList = new ArrayList<>();
            // Choice, true/false and cloze rows count as answered when at least one option is
            // selected.
            if (answerItem.getItemType() == 0 || answerItem.getItemType() == 1 || answerItem.getItemType() == 5 || answerItem.getItemType() == 8) {
                List<AnswerItem.ChoiceItem> choiceList = answerItem.getChoiceItemList();
                for (int k = 0; k < choiceList.size(); k++) {
                    AnswerItem.ChoiceItem choiceItem = choiceList.get(k);
                    if (choiceItem.isSelect()) {
                        answerSignleList.add(String.valueOf(k));
                    }
                }
                if (answerSignleList.size() == 0) {
                    mView.setAnswerFinish(false);
                    return;
                }
            }
            if (answerItem.getItemType() == 6 || answerItem.getItemType() == 4) {
                // For types 6 and 4 only the first filling entry is checked, and text made only of
                // whitespace counts as empty.
                String answerMulStr = answerItem.getFillingItemList().get(0).getContent();
                if (TextUtils.isEmpty(answerMulStr) || TextUtils.isEmpty(answerMulStr.trim())) {
                    mView.setAnswerFinish(false);
                    return;
                }

            }
            if (answerItem.getItemType() == 2) {
                // For a multi-blank row every blank must hold non-blank text.
                for (int k = 0; k < answerItem.getFillingItemList().size(); k++) {
                    String answerMulStr = answerItem.getFillingItemList().get(k).getContent();
                    if (TextUtils.isEmpty(answerMulStr) || TextUtils.isEmpty(answerMulStr.trim())) {
                        mView.setAnswerFinish(false);
                        return;
                    }
                }
            }
        }
        mView.setAnswerFinish(true);
    }

    @Override
    public void saveAndUpload(String filePath) {
        // Uploads without a loading indicator. Every outcome calls uploadDone with filePath so the
        // view can match the result to its file; failures pass null for both the URL and the
        // answer path.
        mDisposables.add(new ImageUpload(filePath).execute(new ApiSubscriber<GenericResp<ImageUpload.Entity>>() {
            @Override
            public void onNext(GenericResp<ImageUpload.Entity> entityGenericResp) {
                if (entityGenericResp.isSuccess()) {
                    mView.uploadDone(entityGenericResp.getBody().getAccessUrl(), entityGenericResp.getBody().getAnswerPath(), filePath);
                } else {
                    mView.uploadDone(null, null, filePath);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.uploadDone(null, null, filePath);
            }
        }));
    }
}
