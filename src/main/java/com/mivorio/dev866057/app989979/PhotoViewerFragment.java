/*
 * A pager page that shows one asset photo with its title and caption. newInstance stores
 * everything in the arguments except the loader, which is a plain field. onCreateView tags the
 * image view with the path, takes a cached drawable if there is one, and otherwise leaves an
 * ImageLoadTask to fill the view. setCaptionVisible writes the flag to the arguments before
 * touching the view, so a call made while the page has no view still sets how it will appear.
 */
package com.mivorio.dev866057.app989979;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One pager page: the photo, its title and its caption. The caption state is kept in the
 * arguments, so a page restored by the pager comes back as it was left.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * The loader is not part of the arguments, so it is lost when the fragment is re-created.
     */
    private ImageLoader imageLoader;
    /**
     * This is null whenever the page has no view, which setCaptionVisible checks.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title,
                                                  final String caption, final boolean captionVisible,
                                                  final ImageLoader imageLoader) {
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        final Bundle args = getArguments();
        // A page that the pager restored after a re-create has no loader handed to it.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        final String path = args.getString(ARG_PATH);
        final ImageView photo = view.findViewById(R.id.photo);
        // The tag must be set before the load starts, because ImageLoadTask compares it with its
        // path when the decode finishes.
        photo.setTag(path);
        final BitmapDrawable drawable = imageLoader.load(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            // On a cache hit the photo shows at once, and the task passed in is never executed.
            photo.setImageDrawable(drawable);
        }
        // A long press on the photo opens the activity's menu.
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // No animation on first display, so a restored page appears in its saved state without
        // fading.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the destroyed view means later caption toggles only update the arguments.
        captionView = null;
    }

    public void setCaptionVisible(final boolean visible, final boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        // The fade plays only when the visibility actually changes. For example, hiding a caption
        // that is already hidden skips the animation.
        if (animate && visible != (captionView.getVisibility() == View.VISIBLE)) {
            // Showing fades from 0 to 1, and hiding fades from 1 to 0.
            final Animation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(250);
            captionView.startAnimation(fade);
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
