// Stand-in for the in-house camera module's com.camera.activity.CommonCameraActivity (served by no
// registry; there is no camera here): a plain camera screen. "Shoot" writes a photo - a sheet of
// paper with ruled lines on a darker desk, stamped with the time - as a JPEG and returns its path
// (CameraParaUtil.picturePath); "Album" answers 98 (switch to the album); back cancels.
package com.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.view.CameraParaUtil;
import com.luck.picture.lib.R;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonCameraActivity extends Activity {
    /** The answer asking for the album instead of the camera. */
    public static final int RESULT_TO_ALBUM = 98;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        if (getIntent().getBooleanExtra(CameraParaUtil.isShowTip, true)) {
            TextView tip = new TextView(this);
            tip.setText(R.string.picture_camera_tip);
            tip.setTextColor(Color.WHITE);
            root.addView(tip, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        bar.addView(button(R.string.picture_photo_list, v -> {
            setResult(RESULT_TO_ALBUM);
            finish();
        }));
        bar.addView(button(R.string.picture_take_photo, v -> shoot()));
        bar.addView(button(android.R.string.cancel, v -> finish()));
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
    }

    private Button button(int text, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    private void shoot() {
        int quality = getIntent().getIntExtra(CameraParaUtil.picQuality, 90);
        File file = new File(PictureFileUtils.getCameraDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap photo = Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(90, 70, 50));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(120, 140, 840, 1140, paint);
        paint.setColor(Color.rgb(160, 190, 230));
        paint.setStrokeWidth(3);
        for (int y = 240; y < 1100; y += 60) {
            canvas.drawLine(160, y, 800, y, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(36);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), 180, 210, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CameraParaUtil.picturePath, file.getPath()));
        finish();
    }
}
