/*
 * Downloads an APK through the system DownloadManager on an IntentService worker thread.
 * startActionFoo packs a NewsEntity into an intent, and onHandleIntent unpacks it and enqueues the
 * download. listener then polls the download status every two seconds and blocks until the
 * download succeeds, fails or disappears. On success it reports progress to AdUpload, opens the
 * downloaded file and records the entity in InstalledUtils. Because IntentService handles one
 * intent at a time, a second download waits until the first poll loop ends.
 */
package com.renlabex.cms.common;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renlabex.cms.ad.upload.Utils.AdUpload;
import com.renlabex.cms.ad.upload.model.NewsEntity;
import com.renlabex.cms.utils.InstalledUtils;
import com.renlabex.cms.utils.OpenFiles;
import com.renlabex.cms.utils.PhoneUtils;

public class ZxDownLoadServices extends IntentService {
    private static final String ACTION_FOO = "ACTION_FETCH_NEW_ITEMS";
    private static final String EXTRA_PARAM1 = "PARAM";
    /**
     * Assigned in downloadAPK before listener reads it, so listener must never run first.
     */
    DownloadManager downloadManager ;
    /**
     * Controls the poll loop. It is reset to true at the start of each listener call, so an
     * earlier run that left it false does not stop a new one.
     */
    private boolean flag = true;
    public ZxDownLoadServices() {
        super("ZxDownLoadServices");
    }

    /**
     * The first call for an entity marks it downloaded and sends the whole entity. Later calls
     * send a new entity carrying only the URL, so the rest of the pipeline gets no other fields
     * for repeats.
     */
    public static void startActionFoo(Context context, NewsEntity toutiaoBean) {
        Intent intent = new Intent(context, ZxDownLoadServices.class);
        intent.setAction(ACTION_FOO);
        // The flag is set on the caller's own object before the service runs, so a second call on
        // the same object takes the URL-only branch.
        if(!toutiaoBean.isDowanloaded()) {
            toutiaoBean.setDowanloaded(true);
            intent.putExtra(EXTRA_PARAM1, toutiaoBean);
        }else {
            NewsEntity toutiaoBean1 = new NewsEntity();
            toutiaoBean1.setUrl(toutiaoBean.getUrl());
            intent.putExtra(EXTRA_PARAM1,toutiaoBean1);
        }

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FOO.equals(action)) {
                // The extra was stored with putExtra(Serializable), so it is read back with
                // getSerializableExtra and cast to NewsEntity.
                final NewsEntity param1 = (NewsEntity)intent.getSerializableExtra(EXTRA_PARAM1);
                handleActionFoo(param1);
            }
        }
    }


    private void handleActionFoo(NewsEntity toutiaoBean) {
        downloadAPK(toutiaoBean);
    }

    /**
     * 使用系统下载器下载
     */
    private void downloadAPK(NewsEntity toutiaoBean) {
        String url = toutiaoBean.getUrl();
        // The file name is the part of the URL after its last "/". If the URL has no "/",
        // lastIndexOf gives -1 and the whole URL is used. A name without ".apk" keeps only its
        // last 10 characters plus ".apk". For example, "download?id=abcdef123456" becomes
        // "cdef123456.apk".
        String appName = url.substring(url.lastIndexOf("/") + 1);
        if(!appName.contains(".apk")) {
            if(appName.length() > 10){
                appName = appName.substring(appName.length() - 10);
            }
            appName = appName + ".apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download is not allowed over roaming, is tagged with the APK MIME type, shows a
        // notification and appears in the Downloads UI. The file is saved to the public Downloads
        // directory.
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,appName);
        downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        // The start event is reported before enqueue, so it is sent even if enqueueing throws.
        AdUpload.INSTANCE.onDownloadStart(toutiaoBean);
        long id = downloadManager.enqueue(request);
        listener(id,toutiaoBean);
    }

    private void listener(final long id, NewsEntity toutiaoBean) {
        // 轮询下载状态
        final DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                id);
        Log.d("ZxDownLoadServices", "id:" + id);
        flag = true;
        // Statuses PAUSED, PENDING and RUNNING only log and keep looping. SUCCESSFUL and FAILED
        // end the loop.
        while (flag) {
            // wait(2000) requires holding this object's monitor, which is why the whole iteration
            // sits in a synchronized block.
            synchronized (this) {
                Cursor cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    Log.d("ZxDownLoadServices", "status:" + status);
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            Log.d("ZxDownLoadServices", "STATUS_PAUSED");
                            break;
                        case DownloadManager.STATUS_PENDING:
                            Log.d("ZxDownLoadServices", "STATUS_PENDING");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Log.d("ZxDownLoadServices", "STATUS_RUNNING");
                            break;
                        // On success, the end event is reported, then the file is opened through
                        // its real path, then the install-start event is reported and the entity
                        // is recorded.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            flag = false;
                            AdUpload.INSTANCE.onDownloadEnd(toutiaoBean);
                            OpenFiles.INSTANCE.openFile(PhoneUtils.INSTANCE.getRealFilePath(AppliContext.get(),downloadManager.getUriForDownloadedFile(id)));
                            Log.d("ZxDownLoadServices", "STATUS_SUCCESSFUL");
                            AdUpload.INSTANCE.onInstallStart(toutiaoBean);
                            InstalledUtils.INSTANCE.addData(toutiaoBean);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            flag = false;
                            Log.d("ZxDownLoadServices", "STATUS_FAILED");
                            break;
                    }
                } else{
                    // A null or empty cursor, for example when the download was removed, ends the
                    // loop instead of polling forever.
                    flag = false;
                }
                if (cursor != null) {
                    cursor.close();
                }
                try {
                    // The wait also runs after a final status, so the method returns about two
                    // seconds after success or failure.
                    wait(2000);//每两秒查询一次
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.v("ZxDownLoadServices", "耗时任务执行完成");

    }
}
