/*
 * Singleton that fronts preview data. Tip dates are read and written through the local source, and
 * rank data is built in memory. The instance is created eagerly when the class loads, so both
 * sources exist before the first getInstance call.
 */
package com.pingan.education.student.preclass.data;

import com.pingan.education.student.preclass.data.local.LocalPreviewDataSource;
import com.pingan.education.student.preclass.data.remote.RemotePreviewDataSource;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailRankResp;

import java.util.ArrayList;
import java.util.List;

public class PreviewRepository implements PreviewDataSource {

    private static final PreviewRepository sInstance = new PreviewRepository();
    private final LocalPreviewDataSource localDataSource = new LocalPreviewDataSource();
    private final RemotePreviewDataSource remoteDataSource = new RemotePreviewDataSource();

    private PreviewRepository() {
    }

    public static PreviewRepository getInstance() {
        return sInstance;
    }
    /**
     * Delegates directly to the local source keyed by person id, and returns whatever string
     * setPreviewTipDate last saved for that id.
     */
    public String getPreviewTipDate(String personId) {
        return localDataSource.getPreviewTipDate(personId);
    }

    public void setPreviewTipDate(String personId, String date) {
        localDataSource.setPreviewTipDate(personId, date);
    }

    /**
     * Builds a new list of five fixed items on each call, each stamped with the current time, so
     * callers may modify the result freely.
     */
    public List<PreviewDetailRankResp.PreviewDetailRankItemResp> getPreviewRankData() {

        List<PreviewDetailRankResp.PreviewDetailRankItemResp> rankList = new ArrayList<>();
        rankList.add(createRankItem("李甲", System.currentTimeMillis()));
        rankList.add(createRankItem("赵乙", System.currentTimeMillis()));
        rankList.add(createRankItem("孙丙", System.currentTimeMillis()));
        rankList.add(createRankItem("周丁", System.currentTimeMillis()));
        rankList.add(createRankItem("吴戊", System.currentTimeMillis()));

        return rankList;
    }

    private PreviewDetailRankResp.PreviewDetailRankItemResp createRankItem(String name, long time) {

        // Every item gets the same avatar URL.
        String headUrl = "http://test.example:45080/learn/app/system/userphoto/avatar.jpg";
        PreviewDetailRankResp.PreviewDetailRankItemResp rankItem = new PreviewDetailRankResp.PreviewDetailRankItemResp();
        rankItem.setPhoto(headUrl);
        rankItem.setStudentName(name);
        // The millisecond timestamp is stored as its decimal string.
        rankItem.setTime("" + time);
        return rankItem;
    }


}
