// Image-loading stand-in: replaces Glide (com.bumptech.glide), which is not served. Only the chain
// the app calls exists: Glide.with(context).load(path).into(imageView). It decodes the image file at
// path with BitmapFactory, shrunk by a power-of-two inSampleSize to about the view's size, and sets
// it on the view. A file that cannot be decoded leaves the view empty.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Glide {

    /** Longest side used when the view has not been measured yet. */
    private static final int DEFAULT_SIZE = 256;

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static class RequestManager {
        public RequestBuilder load(String path) {
            return new RequestBuilder(path);
        }
    }

    public static class RequestBuilder {
        private final String path;

        RequestBuilder(String path) {
            this.path = path;
        }

        /**
         * Decodes on the calling thread and sets the bitmap before returning; Glide loads in the
         * background, with caching, and sets the image later.
         */
        public void into(ImageView view) {
            int target = Math.max(view.getWidth(), view.getHeight());
            if (target <= 0) {
                target = DEFAULT_SIZE;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            view.setImageBitmap(decode(options));
        }

        /** Decodes the file through a stream of our own (null when it cannot be read or decoded). */
        private Bitmap decode(BitmapFactory.Options options) {
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
