/*
 * Builds one page of the photo viewer. newInstance stores the path, title, caption and caption
 * visibility in the fragment arguments and hands over the image cache directly. onCreateView reads
 * them back, shows the photo at once on a cache hit or later through the tagged callback, and
 * opens or closes the caption panel. The panel reference is held only between onCreateView and
 * onDestroyView, so setCaptionVisibility has no effect while the page has no view.
 */
package com.mivorio.dev691939.app733867;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption in a panel over the bottom.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is not part of the state the system
        // keeps for the fragment.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        String path = args.getString(PATH);
        PhotoView photoView = (PhotoView) root.findViewById(R.id.photo);
        // A long press opens the viewer's context menu.
        getActivity().registerForContextMenu(photoView);
        // A page that the pager restores after the activity is recreated was not made by
        // newInstance, so it has no cache yet.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The tag records the path this view is waiting for; the view and the path both go to the
        // callback.
        photoView.setTag(path);
        BitmapDrawable cachedImage = imageCache.loadDrawable(path, new PhotoViewTagCallback(photoView, path));
        if (cachedImage != null) {
            photoView.setImageDrawable(cachedImage);
            // A cache hit is shown at once and starts no load, so no load is pending for this view
            // and the tag is cleared.
            photoView.setTag(null);
        }
        ((TextView) root.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) root.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(RoundedGradientCache.getGradientDrawable());
        // Passing false applies the starting state without animation, so a new page does not
        // visibly slide its panel.
        captionPanel.setOpen(args.getBoolean(CAPTIONS_VISIBLE), false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a later setCaptionVisibility call skips the destroyed panel
        // instead of changing it.
        captionPanel = null;
    }

    public void setCaptionVisibility(boolean visible, boolean animate) {
        if (captionPanel != null) {
            captionPanel.setOpen(visible, animate);
        }
    }
}
