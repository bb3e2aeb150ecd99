/*
 * Writes an OkHttp response body to a local file on a background thread and reports the outcome
 * through the supplied callbacks. doInBackground streams the bytes into the file while updating
 * one Progress object. onProgressUpdate forwards each update to the progress callback on the UI
 * thread. onPostExecute then sends the final status to the success or failure callback.
 */
package com.vellenia.core.net.download;

import android.os.AsyncTask;
import android.util.Log;

import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.IProgress;
import com.vellenia.core.net.callback.IRequest;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.net.callback.Progress;
import com.vellenia.core.util.file.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

final class SaveFileTask extends AsyncTask<Object, Progress, Progress> {
    private static final String TAG = "SaveFileTask";
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IProgress PROGRESS;
    private final IFailure FAILURE;

    SaveFileTask(IRequest request, ISuccess success, IProgress progress, IFailure failure) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.PROGRESS = progress;
        this.FAILURE = failure;
        Log.i(TAG, "PROGRESS:" + PROGRESS);
    }

    @Override
    protected Progress doInBackground(final Object... params) {
        String fileDir = (String) params[0];
        String extension = (String) params[1];
        final ResponseBody body1 = (ResponseBody) params[2];
        final String name = (String) params[3];

        InputStream is = body1.byteStream();//获取responseBody的byteStream流
        if (fileDir == null || fileDir.equals("")) {
            fileDir = "down_loads";
        }
        if (extension == null || extension.equals("")) {
            extension = "";
        }

        int read; //读取长度
        long total = 0; //总的读取长度

        BufferedInputStream bis = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        Progress progress = new Progress();
        // The same Progress instance is published for every chunk and then returned, so receivers
        // see its fields change as the copy advances.
        File file = FileUtil.createFile(fileDir, name);
        progress.fileName = file.getName();
        progress.filePath = file.getPath();
        try {
            progress.status = Progress.LOADING;
            // OkHttp reports -1 when the response has no known length, so totalSize can be
            // negative while downloadedSize still grows.
            progress.totalSize = body1.contentLength();

            Log.i(TAG, "totalSize:" + progress.totalSize);
            bis = new BufferedInputStream(is);//包装输入流并设置缓冲区
            os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);//包装输出流
            byte[] buffer = new byte[8192]; //读取缓冲区
            // Each read returns up to 8192 bytes, and -1 at end of stream. For a 20000-byte body
            // read in full chunks, downloadedSize is published as 8192, 16384, then 20000.
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
                total += read;
                //更新进度信息在UI线程显示进度
                progress.downloadedSize = total;
                publishProgress(progress);
            }
            bos.flush();
            os.flush();
            // FINISH is set only after the copy and both flushes succeed; any IOException,
            // including a target file that cannot be opened, leaves ERROR instead.
            progress.status = Progress.FINISH;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            progress.status = Progress.ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            progress.status = Progress.ERROR;
        } finally {
            // A failure while closing is only logged and does not change the status already set.
            try {
                //释放资源
                if (bos != null) {
                    bos.close();
                }
                if (os != null) {
                    os.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return progress;
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread with the latest published values.
        PROGRESS.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Progress progress) {
        super.onPostExecute(progress);
        // A result with status ERROR goes to the failure callback, when there is one.
        if (progress.status == Progress.FINISH) {
            // The success callback receives the saved file's path, not the body text.
            SUCCESS.onSuccess(progress.filePath);
        } else if (progress.status == Progress.ERROR && FAILURE != null) {
            FAILURE.onFailure(new IOException(progress.filePath));
        }
    }
}
