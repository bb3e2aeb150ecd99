// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system's picker for the gallery and the system's viewers for preview. A picked file is
 * copied into the app's cache, so each LocalMedia has a plain file path the app can upload.
 * Files on this device are shown through the FileProvider with authority "<package>.provider".
 */
public final class PictureSelector {

    /** The gallery that is open now; its result is read back by obtainMultipleResult. */
    private static PictureSelectionModel sPending;

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /**
     * The result goes to this fragment's onActivityResult.
     */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * The system viewer draws itself, so the theme is not used.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    /**
     * The whole selection after a pick: in multiple mode the media passed to selectionMedia
     * followed by the new picks, at most maxSelectNum; in single mode the one new pick.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = sPending;
        List<LocalMedia> result = new ArrayList<>();
        if (model.selectionMode == PictureConfig.MULTIPLE) {
            result.addAll(model.selectionMedia);
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        int max = model.selectionMode == PictureConfig.MULTIPLE ? model.maxSelectNum : 1;
        Context context = model.selector.mActivity.getApplicationContext();
        for (int i = 0; i < picked.size() && result.size() < max; i++) {
            result.add(toLocalMedia(context, picked.get(i), i));
        }
        return result;
    }

    void startGallery(PictureSelectionModel model, Intent intent, int requestCode) {
        sPending = model;
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://")
                ? Uri.parse(path)
                : FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri, int index) {
        LocalMedia media = new LocalMedia();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getPath();
            media.setPath(path);
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            media.setPictureType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            return media;
        }
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException("could not copy " + uri, e);
        }
        media.setPath(file.getAbsolutePath());
        media.setPictureType(type);
        return media;
    }
}
