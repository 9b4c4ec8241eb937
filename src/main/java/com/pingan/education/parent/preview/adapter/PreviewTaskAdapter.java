/*
 * A GridView adapter over a list of task details. Each cell shows a status icon, a type image, the
 * task name split into type and title, and a count line. The count line holds a play length for
 * audio and video files, otherwise a question count or a page count. Child views are cached in a
 * holder stored as the cell's tag, so a recycled cell resets every text and visibility that
 * getView sets.
 */
package com.pingan.education.parent.preview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.education.parent.R;
import com.pingan.education.parent.preview.PreviewCard;
import com.pingan.education.parent.preview.PreviewTask;
import com.pingan.education.utils.CommonUtils;

import java.util.List;

public class PreviewTaskAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list without copying it and must not be null, because getCount calls
     * size() on it.
     */
    private List<PreviewTask.PreviewCardDetail> mTaskData;

    public PreviewTaskAdapter(Context context, List<PreviewTask.PreviewCardDetail> data){

        mContext=context;
        mTaskData=data;
    }

    @Override
    public int getCount() {
        return mTaskData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; getView reads from mTaskData directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater=LayoutInflater.from(mContext);
        GirdViewHolder holder;
        if (convertView==null){
            // Inflated without a parent, so the item root's layout attributes are not resolved
            // against the grid.
            convertView=inflater.inflate(R.layout.preview_task_recycle_item,null);
            holder=new GirdViewHolder();
            holder.tvTaskType= convertView.findViewById(R.id.tv_task_type);
            holder.tvTaskTitle=convertView.findViewById(R.id.tv_task_title);
            holder.ivStatus=convertView.findViewById(R.id.iv_task_status);
            holder.ivTaskImag= convertView.findViewById(R.id.iv_task_imag);
            holder.tvTaskMark=convertView.findViewById(R.id.iv_task_mark);
            holder.tvTaskCount=convertView.findViewById(R.id.tv_content_count);
            convertView.setTag(holder);
        }else {
            holder=(GirdViewHolder)convertView.getTag();
        }

        PreviewTask.PreviewCardDetail detail=mTaskData.get(position);

        int statusResId;
        int imagResId;
        // Statuses 1 and 2 show the unfinished icon; 3, 4 and any other value show the finished
        // icon.
        switch (detail.getStatus()) {
            case 1:
                statusResId=R.drawable.preview_status_unfinish;

                break;
            case 2:
                statusResId=R.drawable.preview_status_unfinish;

                break;
            case 3:
                statusResId=R.drawable.preview_status_finish;

                break;
            case 4:
                statusResId=R.drawable.preview_status_finish;
                break;
            default:
                statusResId=R.drawable.preview_status_finish;
                break;
        }

        // An unknown task type falls back to the exercise image.
        switch (mTaskData.get(position).getTaskType()) {
            case PreviewCard.TASK_EXCERVCISE:
                imagResId=R.drawable.preview_task_excervise;
                break;
            case PreviewCard.TASK_SMALL_CLASS:
                imagResId=R.drawable.preview_task_small_class;
                break;
            case PreviewCard.TASK_PPT:
                imagResId=R.drawable.preview_task_ppt;
                break;
            default:
                imagResId=R.drawable.preview_task_excervise;
                break;
        }

        // task name is "type-title"
        String name=detail.getTaskName();
        // Both texts are cleared first because the holder may come from a recycled cell. Without
        // this, a null name or one with fewer parts would keep the previous task's text.
        holder.tvTaskType.setText("");
        holder.tvTaskTitle.setText("");
        if (name!=null){
            // Only the first two parts are used, e.g. "A-B-C" shows "A" and "B". Empty parts leave
            // the text empty.
            String[] strs=name.split("-");
            if (strs.length>0&&!TextUtils.isEmpty(strs[0])) {
                holder.tvTaskType.setText(strs[0]);
            }

            if (strs.length>1&&!TextUtils.isEmpty(strs[1])) {
            holder.tvTaskTitle.setText(strs[1]);
            }
        }

        holder.ivStatus.setImageDrawable(mContext.getResources().getDrawable(statusResId));
        holder.ivTaskImag.setImageDrawable(mContext.getResources().getDrawable(imagResId));

        String time=getByExtention(detail.getExtension(),detail.getPlaySecond());
        String questionCount=detail.getQuestionCount();
        String pageCount=detail.getPageCount();


        // When all three values are null, the mark is hidden and the count emptied. Otherwise the
        // mark is made visible again, so a recycled view shows it.
        if (time==null&&questionCount==null&&pageCount==null){
            holder.tvTaskMark.setVisibility(View.GONE);
            holder.tvTaskCount.setText("");
        }else {
            // Visibility is restored here because a recycled cell may have hidden the mark.
            holder.tvTaskMark.setVisibility(View.VISIBLE);
            String countStr=null;
            // A play time wins over the counts. Otherwise the page count is assigned second, so it
            // replaces the question count when both are present. For example, 5 questions and 12
            // pages show the page tip.
            if (time!=null){
                countStr=mContext.getString(R.string.preview_task_time_tip,time);
            }else {
                if (questionCount!=null){
                    countStr=mContext.getString(R.string.preview_task_exercise_tip,detail.getQuestionCount());
                }

                if (pageCount!=null) {
                    countStr = mContext.getString(R.string.preview_task_ppt_count_tip, detail.getPageCount());
                }
            }

            // Not null at this point, because the outer check ensures at least one of the three
            // values was present.
            holder.tvTaskCount.setText(countStr);
        }
        return convertView;
    }
    /**
     * Caches the six child views so that findViewById runs only when a cell is first inflated.
     */
    class GirdViewHolder{

        private TextView tvTaskType;
        private TextView tvTaskTitle;
        private ImageView ivStatus;
        private ImageView ivTaskImag;
        private TextView tvTaskMark;
        private TextView tvTaskCount;
    }

    // audio/video files get their play length as HH:mm:ss, others null
    private String getByExtention(String extension,String second){

        String time=null;
        // A switch on a null String throws NullPointerException, so a non-null extension is
        // required. Matching is case-sensitive, so "MP4" returns null.
        switch (extension) {
            case "mp3":
            case "wma":
            case "wav":
            case "m4a":
            case "flv":
            case "avi":
            case "mp4":
            case "wmv":
            case "asf":

                second=CommonUtils.checkNull(second);
                // For example, "3725" gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, which
                // formats as "01:02:05". Only values below 10 are padded, so 100 or more hours
                // print in full.
                int hour=(CommonUtils.stringToInt(second))/3600;
                int minite=(CommonUtils.stringToInt(second))/60%60;
                int secondPart=(CommonUtils.stringToInt(second))%60;

                StringBuilder timeBuilder=new StringBuilder();

                if (hour<10){
                    timeBuilder.append("0");
                }
                timeBuilder.append(hour);
                timeBuilder.append(":");

                if (minite<10){
                    timeBuilder.append("0");
                }
                timeBuilder.append(minite);
                timeBuilder.append(":");

                if (secondPart<10){
                    timeBuilder.append("0");
                }
                timeBuilder.append(secondPart);
                time=timeBuilder.toString();

                break;
        }
        return time;
    }
}
