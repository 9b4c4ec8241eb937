/*
 * Lets a player load subtitles into a view and move that view to an item or position.
 */
package com.pingan.education.classroom.classreport.croomreview.subtitles;

import java.util.ArrayList;

public interface ISubtitleControl {

    void setItemSubtitle(SubtitlesModel value);

    void seekTo(int position);

    void onRefreshItemPosition(int n);

    void setData(ArrayList<SubtitlesModel> mData);

}
