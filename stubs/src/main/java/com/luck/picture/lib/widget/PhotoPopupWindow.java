// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.widget.PhotoPopupWindow (library not
// served by any registry): only its item listener is used by the app (position 0 = take a photo).
package com.luck.picture.lib.widget;

public class PhotoPopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
