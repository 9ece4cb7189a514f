// Stand-in for RongCloud IM kit (io.rong.imkit.tools.PhotoFragment): shows one photo in an ImageView built in code; only local (file/content/resource) URIs can be shown, there is no downloader.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private ImageView imageView;
    private Uri photo;
    private Uri thumbnail;
    private PhotoDownloadListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPhoto();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageView = null;
    }

    public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
        this.photo = photo;
        this.thumbnail = thumbnail;
        this.listener = listener;
        showPhoto();
    }

    private void showPhoto() {
        if (imageView == null || photo == null) {
            return;
        }
        PhotoDownloadListener l = listener;
        listener = null;
        if (isLocal(photo)) {
            imageView.setImageURI(photo);
            if (l != null) {
                l.onDownloaded(photo);
            }
        } else {
            if (thumbnail != null && isLocal(thumbnail)) {
                imageView.setImageURI(thumbnail);
            }
            // A remote photo always ends here in onDownloadError, where RongCloud's fragment
            // downloads it and reports onDownloaded.
            if (l != null) {
                l.onDownloadError();
            }
        }
    }

    private static boolean isLocal(Uri uri) {
        String scheme = uri.getScheme();
        return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
    }
}
