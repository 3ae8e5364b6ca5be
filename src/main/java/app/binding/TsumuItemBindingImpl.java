/*
 * Renders one TsumuData as a list card, with portrait image, name, three feature icons and
 * transition names, and passes a click on the card layout to the view model's UI callback together
 * with the tsumu's number. The views and the two variables are inherited fields. Each setter
 * records a bit in mDirtyFlags under the lock and requests a rebind, and executeBindings takes and
 * clears the bits in one step before applying the views. Unlike the detail binding, the name shows
 * without a number prefix, and there are no series or skill texts.
 */
package app.binding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelrotia.tsumutsumu.R;
import com.pelrotia.tsumutsumu.model.Icon;
import com.pelrotia.tsumutsumu.model.TsumuData;

import app.callback.ClickCallbackListener;
import app.image.ImageBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.search.SearchViewModel;

/**
 * Binds one TsumuData to a list card and forwards card clicks to the view model's UI callback.
 * Only a data change (0x1) or the first pass (0x4) updates views. A view model change (0x2) only
 * marks the binding dirty, because onCallbackClick reads the view model at click time.
 */
public class TsumuItemBindingImpl extends TsumuItemBindingBase implements ClickCallbackListener.ClickCallback {

    /**
     * Maps item_background to slot 6; mapBindings fills the other six slots from the layout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_background, 6);
    }

    /**
     * Created once and set on cardLayout only in the initial pass.
     */
    public final View.OnClickListener mItemClickListener;
    // 0x1: tsumu data changed, 0x2: view model changed, 0x4: initial bind
    public long mDirtyFlags = -1L;

    public TsumuItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots: 0 to 5 hold the views passed to the base constructor, and 6 holds
        // item_background.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private TsumuItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 5 is nameText, 4 paintIcon and 3 voiceIcon, so these casts must match the layout's
        // slot order.
        super(bindingComponent, view, 0, (FrameLayout) bindings[6], (ConstraintLayout) bindings[0], (ShapeableImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[3]);
        this.cardLayout.setTag(null);
        this.portraitImage.setTag(null);
        this.musicIcon.setTag(null);
        this.nameText.setTag(null);
        this.paintIcon.setTag(null);
        this.voiceIcon.setTag(null);
        // Lets code that holds only the root view get this binding back.
        view.setTag(R.id.dataBinding, this);
        this.mItemClickListener = new ClickCallbackListener(this, 1);
        synchronized (this) {
            // Sets only the initial-pass bit; the first executeBindings treats it like a data
            // change and also attaches the click listener.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int position, View view) {
        // A click is dropped unless both view model and data are set. position is not used.
        SearchViewModel viewModel = this.viewModel;
        TsumuData data = this.tsumuData;
        boolean hasViewModel = viewModel != null;
        boolean hasData = data != null;

        if (hasViewModel && hasData) {
            // The callback identifies the item by num, not by the row position.
            int num = data.getNum();
            viewModel.getUiCallback().onViewClick(view, num);
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags together means a setter that races with this pass leaves
        // its bit for the following rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TsumuData data = this.tsumuData;
        String name = null;
        String imageUrl = null;
        String voiceTransitionName = null;
        String paintTransitionName = null;
        String musicTransitionName = null;
        String cardTransitionName = null;
        String nameContentDesc = null;
        int voiceVisibility = 0;
        int musicVisibility = 0;
        int paintVisibility = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            int num = 0;
            boolean voiceExists = false;
            String strData = null;
            Boolean voiceBool = null;
            boolean musicExists = false;
            Boolean musicBool = null;
            Icon icon = null;
            // With null data num stays 0 and name stays null, so the transition names become "0",
            // "0_voice" and so on, the description becomes "nullの画像", nameText gets null text, and
            // every icon is hidden.
            if (data != null) {
                num = data.getNum();
                strData = data.getImage();
                voiceBool = data.getVoice();
                musicBool = data.getMusic();
                name = data.getName();
                icon = data.getIcon();
            }
            // safeUnbox maps null to false, so an absent voice or music flag hides that icon.
            voiceExists = ViewDataBinding.safeUnbox(voiceBool);
            musicExists = ViewDataBinding.safeUnbox(musicBool);
            // For num 7 the names are "7_voice", "7_music", "7_paint", and "7" for the portrait,
            // matching the names the detail binding gives the same tsumu.
            String voiceTransition = num + "_voice";
            String musicTransition = num + "_music";
            String paintTransition = num + "_paint";
            nameContentDesc = name + "の画像";
            String idStr = String.valueOf(num);
            // The paint flag sits on the nested Icon, and a null icon counts as no paint.
            Boolean paintBool = (icon != null) ? icon.getPaint() : null;

            boolean paintExists = ViewDataBinding.safeUnbox(paintBool);
            if ((dirtyFlags & 0x5L) != 0) {
                if (voiceExists) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (musicExists) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (paintExists) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // GONE removes the icon from the layout instead of leaving a gap.
            voiceVisibility = voiceExists ? View.VISIBLE : View.GONE;
            musicVisibility = musicExists ? View.VISIBLE : View.GONE;
            paintVisibility = paintExists ? View.VISIBLE : View.GONE;
            musicTransitionName = musicTransition;
            paintTransitionName = paintTransition;
            voiceTransitionName = voiceTransition;
            cardTransitionName = idStr;
            imageUrl = strData;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardLayout.setOnClickListener(this.mItemClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (Build.VERSION.SDK_INT >= 4) {
                this.portraitImage.setContentDescription(nameContentDesc);
            }
            // setTransitionName exists only from API 21; the content description above is set on
            // every version.
            if (Build.VERSION.SDK_INT >= 21) {
                this.portraitImage.setTransitionName(cardTransitionName);
                this.musicIcon.setTransitionName(musicTransitionName);
                this.paintIcon.setTransitionName(paintTransitionName);
                this.voiceIcon.setTransitionName(voiceTransitionName);
            }

            // Runs on every data change, so rebinding with new data loads the new portrait.
            ImageBinder.loadImage(this.portraitImage, imageUrl);
            this.musicIcon.setVisibility(musicVisibility);
            // Shows the plain name, without the "N. " prefix that the detail card adds.
            TextViewBindingAdapter.setText(this.nameText, name);
            this.paintIcon.setVisibility(paintVisibility);
            this.voiceIcon.setVisibility(voiceVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while only the view model bit is pending, even though that pass changes
            // no view.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setTsumuData(TsumuData tsumuData) {
        this.tsumuData = tsumuData;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the id setVariable maps to the data; 3 maps to the view model.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setViewModel(SearchViewModel clickHandler) {
        this.viewModel = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never call for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // 0x4 alone covers every view update and the listener, so replacing any pending bits loses
        // nothing.
        mDirtyFlags = 0x4L;
      }
      requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
      // Unknown ids return false, and a value of the wrong type fails the cast.
      switch (variableId) {
        case 1:
          setTsumuData((TsumuData) value);
          return true;
        case 3:
          setViewModel((SearchViewModel) value);
          return true;
      }
      return false;
    }

}
