/*
 * Update prompt that shows a new version's title and description and drives a single button
 * through check, download and install states. onCreate looks for an earlier APK in
 * baodimpxsyc.savePathup. It compares that file's length with AppUtils.getFileLenght on a worker
 * thread. Results go to the handler as message codes, and the handler sets the button's text,
 * background and enabled state on the main thread. The button's current label then chooses the
 * click action: "安装" installs, and any other label starts AppUtils.downloadFile. The download
 * listener feeds progress, error and success back through the same handler codes.
 */
package com.example.baodimp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.baodimp.utils.AppUtils;
import com.example.baodimp.utils.DownLoadListener;
import com.example.baodimp.utils.VersionBean;

import java.io.File;
import java.io.IOException;

public class VersionDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvDesc;
    private Button btnUpdate;
    /**
     * Supplies the version, the description and demo_info, which is the reference passed to
     * getFileLenght.
     */
    private VersionBean.Data data;
    private LinearLayout ll;
    /**
     * Set in the download progress callback just before message 1 is sent, and read when the
     * handler processes that message.
     */
    private int progress;
    public VersionDialog(@NonNull Context context, VersionBean.Data data) {
        super(context, R.style.OSETDialogStyle);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version);
        Resources resources = getContext().getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        ll=this.findViewById(R.id.ll);
        // Neither the back key nor an outside touch dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        btnUpdate = findViewById(R.id.btn_update);
        // The dialog panel is 80% of screen width; for example, 1080 px becomes 864 px after the
        // int cast.
        ll.getLayoutParams().width=(int) (dm.widthPixels * .8);
        tvTitle.setText("发现新版本"+data.getVersion());
        tvDesc.setText(data.getDesc());
        Log.e("aaaaaaaaaaaa",Environment.getExternalStorageDirectory().getAbsolutePath());
        // The button starts disabled while the local file check runs; message 3 or 4 enables it
        // again.
        btnUpdate.setEnabled(false);
        btnUpdate.setText("正在比对本地文件是否完整");
        btnUpdate.setBackgroundResource(R.drawable.bg_update_unenabled);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 安卓 R
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    download();
                }else {
                    int per = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (per == PackageManager.PERMISSION_GRANTED){
                        download();
                    }else{
                        Toast.makeText(getContext(),"请打开存储权限，否则无法更新到最新版本",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // savePathup must be assigned before onCreate runs, because new File(null) throws
        // NullPointerException.
        String parentPath = baodimpxsyc.savePathup;
        File file = new File(parentPath);
        if (!file.exists()) {
            // mkdir creates only the last path segment, so its parent folder must already exist.
            file.mkdir();
        }
        File apkFile = new File(parentPath,"baodimpandroid.apk");
        if(apkFile.exists()) {
            // The length check runs on a worker thread, and its result comes back through the
            // handler because only the main thread may touch the button.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Equal lengths mean a complete download, so the button offers install
                        // (3). A mismatch or an IOException offers download (4). For example, a
                        // 5,242,880-byte file against a reported 5,242,880 shows "安装".
                        if(apkFile.length() == AppUtils.getFileLenght(data.getDemo_info())){
                            handler.sendEmptyMessage(3);
                        }else {
                            handler.sendEmptyMessage(4);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(4);
                    }
                }
            }).start();
        }else {
            // With no local APK the check is skipped and the button offers download right away.
            handler.sendEmptyMessage(4);
        }
    }

    private void download() {
        // The label is the only state used here; both "立即下载" and "重新下载" fall through to a fresh
        // download.
        if(btnUpdate.getText().toString().equals("安装")){
            AppUtils.installAPK(getContext());
        }else {
            // Each callback only posts a message code, so it may run on any thread while the
            // handler applies the UI change.
            AppUtils.downloadFile(getContext(), data, new DownLoadListener() {
                @Override
                public void progress(int p) {
                    progress = p;
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void downError() {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void downSuccess() {
                    handler.sendEmptyMessage(3);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog. Codes:
     * 1 shows progress with the button disabled, 2 offers a retry, 3 offers install, 4 offers
     * download.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    btnUpdate.setEnabled(false);
                    btnUpdate.setBackgroundResource(R.drawable.bg_update_unenabled);
                    // A progress of 42 shows as "42%".
                    btnUpdate.setText(progress + "%");
                    break;
                case 2:
                    btnUpdate.setEnabled(true);
                    btnUpdate.setBackgroundResource(R.drawable.bg_update);
                    btnUpdate.setText("重新下载");
                    break;
                case 3:
                    btnUpdate.setEnabled(true);
                    btnUpdate.setBackgroundResource(R.drawable.bg_update);
                    btnUpdate.setText("安装");
                    break;
                case 4:
                    btnUpdate.setEnabled(true);
                    btnUpdate.setBackgroundResource(R.drawable.bg_update);
                    btnUpdate.setText("立即下载");
                    break;
            }
        }
    };
}
