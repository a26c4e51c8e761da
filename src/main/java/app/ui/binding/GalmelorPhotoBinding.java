/*
 * Binds the single-photo screen under a ConstraintLayout root: a zoomable photo view, a progress
 * bar, a toolbar, share and delete icons and a download button. inflate creates the layout and
 * hands its root to bind. bind resolves the six child views in a fixed order and constructs the
 * binding only if all of them exist. Otherwise it throws a NullPointerException that names the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.syredex.android.common.ui.widget.TouchImageView;
import ru.rostaxes.android.R;

public final class GalmelorPhotoBinding implements ViewBinding {
    public final FloatingActionButton downloadButton;
    public final ImageView deleteIcon;
    public final TouchImageView photoView;
    public final ImageView shareIcon;
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;

    /**
     * Two parameters are ImageViews, delete first and then share. Swapping them at the call site
     * still compiles.
     */
    private GalmelorPhotoBinding(ConstraintLayout rootView, FloatingActionButton downloadButton, ImageView deleteIcon, TouchImageView photoView, ImageView shareIcon, ProgressBar progressBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.deleteIcon = deleteIcon;
        this.photoView = photoView;
        this.shareIcon = shareIcon;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is false, so the returned view is the layout root rather than parent, and bind
     * relies on that. If attachToParent is true, a null parent fails in addView.
     */
    public static GalmelorPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_galmelor_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalmelorPhotoBinding bind(View rootView) {
        // id is updated before each lookup, so the thrown message reports the view that stopped
        // the chain. For example, if fabDownload and ivDeletePhoto resolve but ivPhoto does not,
        // id is R.id.ivPhoto and the message names it.
        int id = R.id.fabDownload;
        FloatingActionButton fabDownload = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fabDownload);
        if (fabDownload != null) {
            id = R.id.ivDeletePhoto;
            ImageView ivDeletePhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDeletePhoto);
            if (ivDeletePhoto != null) {
                id = R.id.ivPhoto;
                // The view with this ID must be a TouchImageView. A plain ImageView there throws
                // ClassCastException rather than the missing-view error.
                TouchImageView ivPhoto = (TouchImageView) ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
                if (ivPhoto != null) {
                    id = R.id.ivShare;
                    ImageView ivShare = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivShare);
                    if (ivShare != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                        if (progressBar != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                            if (toolbar != null) {
                                return new GalmelorPhotoBinding((ConstraintLayout) rootView, fabDownload, ivDeletePhoto, ivPhoto, ivShare, progressBar, toolbar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
