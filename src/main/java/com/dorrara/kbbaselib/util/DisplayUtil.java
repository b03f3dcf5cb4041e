/*
 * Captures what the window currently shows by drawing its decor view onto an ARGB_8888 bitmap,
 * then compresses that bitmap into a fixed file under the cache directory.
 */
package com.dorrara.kbbaselib.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayUtil {

    /**
     * 截取界面，保存为缓存目录里的 PNG
     *
     * @return 图片路径，失败时为空串
     */
    public static String screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws if the view has no width or height yet, so call this only after
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file name is fixed, so each call overwrites the previous screenshot.
        File file = new File(activity.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return file.getPath();
    }
}
