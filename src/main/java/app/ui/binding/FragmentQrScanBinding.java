/*
 * Binds the layout R.layout.fragment_qr_scan: a CameraX PreviewView, close, flash and camera
 * icons, two plain views, a hint text, and a set of permission views. That set is a request
 * button, a background image, a title, a subtitle and a ConstraintLayout Group. inflate builds the
 * tree and passes its root to bind. bind resolves all twelve children in a fixed order and throws
 * on the first missing one, naming its ID. Every public field is non-null once an instance exists,
 * and the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class FragmentQrScanBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Resolved from R.id.btnRequestPermissions.
     */
    public final AppCompatButton requestButton;

    /**
     * Resolved from R.id.codeReader.
     */
    public final PreviewView cameraPreview;

    /**
     * A constraint Group resolved from R.id.groupPermissions. It is found by ID like any other
     * child of the root.
     */
    public final Group permissionsGroup;

    /**
     * Resolved from R.id.ivCamera. It is a different view from cameraView, which is a plain View
     * from R.id.viewCamera.
     */
    public final ImageView cameraIcon;

    public final ImageView closeIcon;

    public final ImageView flashIcon;

    /**
     * Resolved from R.id.ivPermissionsBackground.
     */
    public final ImageView permissionsBackground;

    /**
     * Resolved from R.id.textView2, so the field name and the ID differ.
     */
    public final TextView hintText;

    public final TextView permissionsSubtitle;

    public final TextView permissionsTitle;

    /**
     * A plain View from R.id.vAreaForScan. bind checks only that it exists, not its class.
     */
    public final View scanArea;

    public final View cameraView;

    private FragmentQrScanBinding(ConstraintLayout constraintLayout,
                                  AppCompatButton appCompatButton, PreviewView previewView,
                                  Group group, ImageView imageView, ImageView imageView2,
                                  ImageView imageView3, ImageView imageView4, TextView textView,
                                  TextView textView2, TextView textView3, View view,
                                  View view2) {
        this.rootView = constraintLayout;
        this.requestButton = appCompatButton;
        this.cameraPreview = previewView;
        this.permissionsGroup = group;
        this.cameraIcon = imageView;
        this.closeIcon = imageView2;
        this.flashIcon = imageView3;
        this.permissionsBackground = imageView4;
        this.hintText = textView;
        this.permissionsSubtitle = textView2;
        this.permissionsTitle = textView3;
        this.scanArea = view;
        this.cameraView = view2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentQrScanBinding bind(View view) {
        // Order: btnRequestPermissions, codeReader, groupPermissions, ivCamera, ivClose, ivFlash,
        // ivPermissionsBackground, textView2, tvPermissionsSubtitle, tvPermissionsTitle,
        // vAreaForScan, viewCamera. If the first nine succeed and tvPermissionsTitle is absent, i
        // is R.id.tvPermissionsTitle when the nested ifs fall through.
        int i = R.id.btnRequestPermissions;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnRequestPermissions);
        if (appCompatButton != null) {
            i = R.id.codeReader;
            PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, R.id.codeReader);
            if (previewView != null) {
                i = R.id.groupPermissions;
                Group group = (Group) ViewBindings.findChildViewById(view, R.id.groupPermissions);
                if (group != null) {
                    i = R.id.ivCamera;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCamera);
                    if (imageView != null) {
                        i = R.id.ivClose;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
                        if (imageView2 != null) {
                            i = R.id.ivFlash;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivFlash);
                            if (imageView3 != null) {
                                i = R.id.ivPermissionsBackground;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPermissionsBackground);
                                if (imageView4 != null) {
                                    i = R.id.textView2;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
                                    if (textView != null) {
                                        i = R.id.tvPermissionsSubtitle;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvPermissionsSubtitle);
                                        if (textView2 != null) {
                                            i = R.id.tvPermissionsTitle;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvPermissionsTitle);
                                            if (textView3 != null) {
                                                i = R.id.vAreaForScan;
                                                // The last two lookups need no cast because their
                                                // fields are typed as View, so a view of any class
                                                // with these IDs is accepted.
                                                View areaForScan = ViewBindings.findChildViewById(view, R.id.vAreaForScan);
                                                if (areaForScan != null) {
                                                    i = R.id.viewCamera;
                                                    View viewCamera = ViewBindings.findChildViewById(view, R.id.viewCamera);
                                                    if (viewCamera != null) {
                                                        // Argument order must match the constructor's
                                                        // parameter order. The four ImageView and three
                                                        // TextView parameters share types, so a swap would
                                                        // still compile but would bind the wrong views.
                                                        return new FragmentQrScanBinding((ConstraintLayout) view, appCompatButton, previewView, group, imageView, imageView2, imageView3, imageView4, textView, textView2, textView3, areaForScan, viewCamera);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so bind always gets the layout's own root, then adds it to
     * viewGroup only when attachToParent is true. viewGroup must be non-null in that case.
     */
    public static FragmentQrScanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects, not
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_qr_scan, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null here. bind runs only after the view is attached.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
