/*
 * Reads an image file, shows it, and on confirm writes a centered crop of it as a JPEG to a
 * caller-given path, then returns RESULT_OK with that path. Callers chain Builder setters to fill
 * the intent extras and then call startForResult. init reads the same keys back, decodes a
 * down-sampled bitmap, and closes with a toast when no bitmap can be read. saveClipImage applies
 * the stored aspect ratio and maxWidth to the shown bitmap, so the crop comes from the
 * down-sampled image rather than the full-size file.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.utils.ToastShowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪页面：显示图片，确定后按 aspectX:aspectY 居中裁剪（给定 maxWidth 时缩放到该宽度），
 * 以 JPEG 写入 outputPath 并返回 RESULT_OK
 */
public class ImagePreviewActivity extends BaseActivity {
    private static final String ASPECT_X = "aspectX";
    private static final String ASPECT_Y = "aspectY";
    private static final String MAX_WIDTH = "maxWidth";
    private static final String INPUT_PATH = "inputPath";
    private static final String OUTPUT_PATH = "outputPath";

    private ImageView previewImage;
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private int maxWidth;
    private String outputPath;

    public static Builder prepare() {
        return new Builder();
    }

    /**
     * 裁剪参数构造器
     */
    public static class Builder {
        /**
         * Every setter writes into this one intent, and the target class is set only in
         * startForResult, so the setters may be called in any order.
         */
        private final Intent intent = new Intent();

        public Builder aspectX(int aspectX) {
            intent.putExtra(ASPECT_X, aspectX);
            return this;
        }

        public Builder aspectY(int aspectY) {
            intent.putExtra(ASPECT_Y, aspectY);
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            intent.putExtra(MAX_WIDTH, maxWidth);
            return this;
        }

        public Builder inputPath(String inputPath) {
            intent.putExtra(INPUT_PATH, inputPath);
            return this;
        }

        public Builder outputPath(String outputPath) {
            intent.putExtra(OUTPUT_PATH, outputPath);
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            intent.setClass(activity, ImagePreviewActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_image_preview);
        previewImage = findViewById(R.id.preview_image);
        Intent intent = getIntent();
        // A zero aspect value, which is also the default when the extra is absent, means no crop
        // ratio. A zero maxWidth means no width cap, and decoding then aims at 1080 pixels.
        aspectX = intent.getIntExtra(ASPECT_X, 0);
        aspectY = intent.getIntExtra(ASPECT_Y, 0);
        maxWidth = intent.getIntExtra(MAX_WIDTH, 0);
        outputPath = intent.getStringExtra(OUTPUT_PATH);
        String inputPath = intent.getStringExtra(INPUT_PATH);
        if (inputPath != null) {
            bitmap = decodeBitmap(inputPath, maxWidth > 0 ? maxWidth : 1080);
        }
        // Covers both a missing input path and a file that could not be decoded. The page finishes
        // before any listener is set, so saveClipImage never runs with a null bitmap.
        if (bitmap == null) {
            ToastShowUtils.showToastMessage(this, "图片读取失败");
            finish();
            return;
        }
        previewImage.setImageBitmap(bitmap);
        findViewById(R.id.preview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.preview_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveClipImage()) {
                    // The result carries back the same output path the caller supplied.
                    setResult(RESULT_OK, new Intent().putExtra(OUTPUT_PATH, outputPath));
                    finish();
                } else {
                    ToastShowUtils.showToastMessage(ImagePreviewActivity.this, "图片保存失败");
                }
            }
        });
    }

    /**
     * 按采样率读取图片，采样后宽度不小于 limit
     */
    private Bitmap decodeBitmap(String path, int limit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in the image dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still stay at or above limit. For a
        // 4000-pixel-wide image and limit 1080: 4000/2 = 2000 passes, giving 2; 4000/4 = 1000
        // fails, so the decoded width is 2000.
        while (options.outWidth / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 居中裁剪、缩放并保存为 JPEG
     */
    private boolean saveClipImage() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int clipWidth = width;
        int clipHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            // First tries the full width with a height taken from the ratio; if that is taller
            // than the image, the height is capped and the width derived instead. For 1000x800 at
            // 1:1, the height of 1000 exceeds 800, so the crop is 800x800. For 1600x1200 at 16:9,
            // the crop is 1600x900.
            clipHeight = width * aspectY / aspectX;
            if (clipHeight > height) {
                clipHeight = height;
                clipWidth = height * aspectX / aspectY;
            }
        }
        // The offsets center the crop: an 800x800 crop out of 1000x800 starts at x 100, y 0, and a
        // 1600x900 crop out of 1600x1200 starts at y 150.
        Bitmap clip = Bitmap.createBitmap(bitmap, (width - clipWidth) / 2, (height - clipHeight) / 2, clipWidth, clipHeight);
        if (maxWidth > 0 && clipWidth > maxWidth) {
            // Scales down keeping the ratio, with a height of at least 1: an 800x800 crop with
            // maxWidth 600 becomes 600x600. Crops already narrower than maxWidth are never
            // enlarged.
            clip = Bitmap.createScaledBitmap(clip, maxWidth, Math.max(1, clipHeight * maxWidth / clipWidth), true);
        }
        if (outputPath == null) {
            return false;
        }
        File file = new File(outputPath);
        // Missing parent directories are created first so the output stream can be opened.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result is whatever compress reports at quality 90. The finally block closes the
            // stream on every path, including the IOException path that returns false.
            return clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }
}
