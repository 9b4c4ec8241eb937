// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter
// (library not served by any registry): only its listener (an album picked, with its media) is used
// by the app.
package com.luck.picture.lib.adapter;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureAlbumDirectoryAdapter {

    public interface OnItemClickListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }
}
