/*
 * Holds the views of a tsumu row layout as final fields plus two bound variables, the data record
 * and the click-routing view model, which concrete bindings fill through setData and
 * setClickHandler. The constructor passes only the inflated root and the local field count to
 * ViewDataBinding, and stores the views it is handed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelrotia.tsumutsumu.model.TsumuData;

import app.search.SearchViewModel;

public abstract class TsumuBaseBinding extends ViewDataBinding {

    public final FrameLayout itemBackground;
    public final ConstraintLayout root;
    public final ShapeableImageView cardImage;
    public final ImageView musicIcon;
    public final TextView nameText;
    public final ImageView paintIcon;
    public final TextView seriesText;
    public final TextView skillText;
    public final ImageView voiceIcon;
    /**
     * Both variables stay null until a subclass setter runs; the detail binding reads them at
     * click time and drops a click while either is null.
     */
    public SearchViewModel clickHandler;
    public TsumuData tsumuData;

    public abstract void setClickHandler(SearchViewModel clickHandler);

    public abstract void setData(TsumuData data);

    public TsumuBaseBinding(Object dataBindingComponent, View root, int localFieldCount,
                               FrameLayout itemBackground, ConstraintLayout root2, ShapeableImageView cardImage,
                               ImageView musicIcon, TextView nameText, ImageView paintIcon, TextView seriesText,
                               TextView skillText, ImageView voiceIcon) {
        super(dataBindingComponent, root, localFieldCount);
        this.itemBackground = itemBackground;
        // root2 is the ConstraintLayout field, kept apart from the root View that goes to the
        // superclass.
        this.root = root2;
        this.cardImage = cardImage;
        this.musicIcon = musicIcon;
        this.nameText = nameText;
        this.paintIcon = paintIcon;
        this.seriesText = seriesText;
        this.skillText = skillText;
        this.voiceIcon = voiceIcon;
    }
}
