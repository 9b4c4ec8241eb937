/*
 * The located row has three states. setLocatedCity and locateComplete change the state, and
 * showLocateState draws it. The cities come from DBManager and are shown through CityListAdapter.
 * Taps on a list row or on the found located row both end in dismiss(int, City), which closes the
 * dialog and then calls the OnPickListener. Tapping a failed located row calls locate, which
 * resets the row to locating and asks the listener to locate again; the result comes back through
 * CityPicker.locateComplete.
 */
package com.pingan.education.parent.citypicker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.parent.R;
import com.pingan.education.parent.citypicker.adapter.CityListAdapter;
import com.pingan.education.parent.citypicker.adapter.InnerListener;
import com.pingan.education.parent.citypicker.adapter.OnPickListener;
import com.pingan.education.parent.citypicker.db.DBManager;
import com.pingan.education.parent.citypicker.model.City;
import com.pingan.education.parent.citypicker.model.LocateState;
import com.pingan.education.parent.citypicker.model.LocatedCity;

/**
 * The full-screen city list CityPicker shows: the located city on top (locating, found, or failed
 * with a tap to locate again), then every city by pinyin. Picking a city, the found located city
 * included, hands it to the OnPickListener and closes the list.
 */
public class CityPickerDialogFragment extends DialogFragment implements InnerListener {

    /**
     * Stays null until onCreateView, which lets showLocateState tell whether there is a view to
     * draw on yet.
     */
    private TextView mLocatedView;
    private LocatedCity mLocatedCity;
    /**
     * Starts as locating; setLocatedCity sets SUCCESS as soon as a non-null city is given.
     */
    private int mLocateState = LocateState.LOCATING;
    private OnPickListener mOnPickListener;
    private boolean mEnableAnim;
    private int mAnimStyle;

    static CityPickerDialogFragment newInstance(boolean enableAnim) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.mEnableAnim = enableAnim;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CityPickerStyle);
    }

    void setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        // SUCCESS is set only with a non-null city, which the SUCCESS branch of showLocateState
        // reads without a check.
        mLocateState = city == null ? LocateState.LOCATING : LocateState.SUCCESS;
    }

    void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    void setAnimationStyle(int style) {
        mAnimStyle = style;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.city_picker_dialog, container, false);
        root.findViewById(R.id.tv_city_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLocatedView = root.findViewById(R.id.tv_located_city);
        mLocatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A found city is picked with position -1, which tells it apart from list rows (0
                // and up). A failed locate is retried. While locating, the tap does nothing.
                if (mLocateState == LocateState.SUCCESS) {
                    dismiss(-1, mLocatedCity);
                } else if (mLocateState == LocateState.FAILURE) {
                    locate();
                }
            }
        });
        RecyclerView list = root.findViewById(R.id.rv_city_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cities are read from the database here, on the thread that creates the view.
        list.setAdapter(new CityListAdapter(new DBManager(requireContext()).getAllCities(), this));
        // Draws any state stored before the view existed, for example a locateComplete that
        // arrived before onCreateView.
        showLocateState();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Full screen with a white background. The custom animation is applied only when it
            // was enabled through newInstance.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mEnableAnim) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
    }

    /**
     * CityPicker calls this only with a non-null city, so a SUCCESS state here always has a name
     * to show.
     */
    void locateComplete(LocatedCity city, @LocateState.State int state) {
        mLocatedCity = city;
        mLocateState = state;
        showLocateState();
    }

    private void showLocateState() {
        // Before onCreateView, the state is only stored; onCreateView draws it later.
        if (mLocatedView == null) {
            return;
        }
        switch (mLocateState) {
            case LocateState.SUCCESS:
                mLocatedView.setText(mLocatedCity.getName());
                break;
            case LocateState.FAILURE:
                mLocatedView.setText(R.string.city_picker_locate_failed);
                break;
            default:
                mLocatedView.setText(R.string.city_picker_locating);
                break;
        }
    }

    @Override
    public void dismiss(int position, City data) {
        // The dialog closes before the listener runs, so the listener sees the picker already on
        // its way out.
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, data);
        }
    }

    @Override
    public void locate() {
        // The row shows locating at once, before the listener starts a new locate.
        mLocateState = LocateState.LOCATING;
        showLocateState();
        if (mOnPickListener != null) {
            mOnPickListener.onLocate();
        }
    }
}
