/*
 * Scans external storage for image files on a background thread and shows their paths in a
 * four-column grid. onCreate builds the view and calls initViews, which starts the scan.
 * getFileName walks the tree depth-first, classifies each file through getFileTypeAll and appends
 * matches to the shared photoPaths list. Each match posts a what = 0 message so messageHandler
 * refreshes the count in the title, and the end of the walk posts what = 1, which attaches a
 * PhotoAdapter over that same list. onDestroy interrupts the scan thread, and the walk checks that
 * flag each time it enters a directory.
 */
package com.sytatec.randomnumber.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.PhotoAdapter;
import util.ActivityUtil;

public class PhotoActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Appended to by the scan (getFileName, or getAllPictures) and read by the handler; handed to
     * PhotoAdapter once the scan ends.
     */
    private List<String> photoPaths = new ArrayList<>();
    private TextView title;
    /**
     * Root of the scan, set in initViews before startLoading reads it.
     */
    private String path;
    /**
     * 加载文件子线程
     */
    private Thread loadThread;


    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.photo_recyclerview);
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // The adapter is attached only when the scan posts what = 1, so the grid stays empty while
        // the walk runs.
        recyclerView.setLayoutManager(layoutManager);

        path = Environment.getExternalStorageDirectory().getPath();
        Log.i("123456", path);//返回内置卡的路径

        String state = Environment.getExternalStorageState();//安全卡的状态路径
        // 判断SD卡是否被挂载　
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Log.i("123456", "有sd卡");
        } else {
            Log.i("123456", "没有sd卡");
        }
        File file = this.getFilesDir();//获得当前应用程序的所在的地址

        // The scan starts at getExternalStorageDirectory(). The mount-state check above only logs;
        // the scan runs either way.


        if (loadThread == null) {
            // loadThread is assigned only inside startLoading, so it is still null on this first
            // call and the scan starts once per activity instance.
            startLoading();//在子线程中扫描图片
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // interrupt only sets the flag; getFileName checks it on entering a directory, so the walk
        // winds down rather than stopping mid-loop.
        if (loadThread != null) {
            loadThread.interrupt();
        }
    }

    /**
     * 开始加载本地文件
     */
    private void startLoading() {
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the tree under path has been walked or the
                // interrupt flag cuts the walk short.
                getFileName(path);
                Log.i("789", "加载完成");

                // Posted once after getFileName returns, whether the walk finished or stopped on
                // interrupt, so the adapter is built from whatever paths were collected by then.
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });

        loadThread.start();
    }

    /**
     * Built with no looper argument while the activity is constructed, so it binds to the looper
     * of the constructing thread, and messages sent from the scan thread are handled there; what =
     * 0 refreshes the title count and what = 1 attaches the adapter.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // One message is sent per image found, so with three matches the title ends at
                    // 全部文件(3).
                    title.setText("全部文件(" + photoPaths.size() + ")");


                    break;
                case 1:
                    photoAdapter = new PhotoAdapter(PhotoActivity.this, photoPaths);
                    recyclerView.setAdapter(photoAdapter);
                    photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // position indexes photoPaths directly, the same list the adapter was
                            // given.
                            Log.i("123456", photoPaths.get(position));
                        }
                    });
                    break;
            }
        }
    };


    /**
     * Alternative source that reads the DATA column of every row in the MediaStore external images
     * table. It adds each path to photoPaths and posts a what = 0 count update per row, as the
     * file walk does; an empty result skips the loop because moveToFirst returns false.
     */
    public void getAllPictures(Context mContext) {
        ContentResolver resolver = mContext.getContentResolver();//获取内容提供者
        String[] projection = {MediaStore.Images.Media.DATA};//存放，要查询哪些列
        String selection = null;
        String[] selectionValue = null;
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,//媒体库：图片的封装地址（外部，内部）
                projection, selection, selectionValue, null);

        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                photoPaths.add(path);
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            } while (cursor.moveToNext());
        }
        // Closed after the loop, including when the cursor had no rows.
        cursor.close();

    }


    /**
     * Depth-first walk. A missing path, an empty directory, a null from listFiles (not a
     * directory, or unreadable) or a scan interrupted by onDestroy returns without adding anything.
     */
    public void getFileName(String filePath) {
        File root = new File(filePath);
        // The interrupt check sits here, at directory entry. After onDestroy, any subdirectory
        // reached returns at once, while a loop already running still classifies its remaining
        // plain files.
        if (root.exists() && !Thread.currentThread().isInterrupted()) {
            File[] files = root.listFiles();

            //空文件夹处理
            if (files == null || files.length <= 0) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Recurses before moving on to siblings, so a subdirectory's images are added
                    // ahead of later files in the same folder, in whatever order listFiles
                    // returns.
                    getFileName(files[i].toString());
                } else {
                    int type = getFileTypeAll(files[i].getPath());
                    if (type == 0) {
                        photoPaths.add(files[i].getPath());
                        Message message = new Message();
                        message.what = 0;
                        messageHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * 0：图片
     * <p>
     * -1：其他文件
     */
    public int getFileTypeAll(String path) {
        // Case-insensitive suffix test on the whole path. For example, "DCIM/IMG_1.JPG" lowercases
        // to end in ".jpg" and returns 0, while "notes.txt" or a name with no extension returns
        // -1; adding a type means adding another endsWith clause.
        int type = -1;
        if (path.toLowerCase().endsWith(".bmp")
                || path.toLowerCase().endsWith(".jpg")
                || path.toLowerCase().endsWith(".jpeg")
                || path.toLowerCase().endsWith(".png")
                || path.toLowerCase().endsWith(".tiff")
                || path.toLowerCase().endsWith(".gif")
                || path.toLowerCase().endsWith(".pcx")
                || path.toLowerCase().endsWith(".tga")
                || path.toLowerCase().endsWith(".exif")
                || path.toLowerCase().endsWith(".fpx")
                || path.toLowerCase().endsWith(".svg")
                || path.toLowerCase().endsWith(".psd")
                || path.toLowerCase().endsWith(".cdr")
                || path.toLowerCase().endsWith(".pcd")
                || path.toLowerCase().endsWith(".dxf")
                || path.toLowerCase().endsWith(".ufo")
                || path.toLowerCase().endsWith(".eps")
                || path.toLowerCase().endsWith(".ai")
                || path.toLowerCase().endsWith(".raw")) {
            type = 0;
            return type;
        }
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, since every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_photo);
        ActivityUtil.setupWindow(getWindow());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();

    }

}
