/*
 * Turns one TsumuData into the detail card's image, texts, icon visibility and transition names,
 * and sends a click on the root layout to the view model's UI callback with the tsumu's number.
 * Each setter stores its variable, ORs a bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later takes and clears those bits, then updates only the views its bits
 * cover. The constructor finds the views, marks the initial pass and schedules the first rebind,
 * so the views fill even if no setter is ever called.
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
import com.pelrotia.tsumutsumu.model.Skill;
import com.pelrotia.tsumutsumu.model.TsumuData;

import app.callback.ClickCallbackListener;
import app.image.ImageBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.search.SearchViewModel;

/**
 * Detail form of the tsumu row: adds series and skill texts and a number-prefixed name. Same flag
 * scheme as TsumuItemBindingImpl: 0x1 and 0x4 rebind views, while 0x2 only records the click
 * handler that onCallbackClick reads when clicked.
 */
public class TsumuDetailBindingImpl extends TsumuBaseBinding implements ClickCallbackListener.ClickCallback {

    /**
     * Maps item_background to binding slot 8; mapBindings fills the remaining slots from the
     * layout itself.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_background, 8);
    }

    /**
     * Built once in the constructor and attached to root only on the initial pass, so later
     * rebinds reuse the same listener.
     */
    public final View.OnClickListener mItemClickListener;
    // 0x1: tsumu data changed, 0x2: click handler changed, 0x4: initial bind
    public long mDirtyFlags = -1L;

    public TsumuDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Nine slots: indexes 0 to 7 hold the views passed to the base constructor, and 8 holds
        // item_background.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private TsumuDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order differs from field order: slot 5 is nameText, 4 paintIcon, 3 voiceIcon, 6
        // seriesText and 7 skillText, so these casts must change together with the layout.
        super(bindingComponent, view, 0, (FrameLayout) bindings[8], (ConstraintLayout) bindings[0], (ShapeableImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[5], (ImageView) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (ImageView) bindings[3]);
        // Clears each bound view's tag after lookup; the root view then carries this binding under
        // R.id.dataBinding, so code holding the view can find the binding.
        this.root.setTag(null);
        this.cardImage.setTag(null);
        this.musicIcon.setTag(null);
        this.nameText.setTag(null);
        this.paintIcon.setTag(null);
        this.seriesText.setTag(null);
        this.skillText.setTag(null);
        this.voiceIcon.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mItemClickListener = new ClickCallbackListener(this, 1);
        synchronized (this) {
            // Replaces the all-ones start value with only the initial-pass bit, which the 0x5 mask
            // in executeBindings treats like a data change and which also attaches the click
            // listener.
            this.mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so setters called right after
        // construction can share the same pass.
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int position, View view) {
        // Forwarded only when both handler and data are set.
        SearchViewModel viewModel = this.clickHandler;
        TsumuData data = this.tsumuData;
        boolean hasViewModel = viewModel != null;
        boolean hasData = data != null;

        if (hasViewModel && hasData) {
            // The tsumu number, not the adapter position, tells the callback which item was
            // clicked.
            int num = data.getNum();
            viewModel.getUiCallback().onViewClick(view, num);
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under one lock means a setter that runs during this pass
        // leaves its bit for the next rebind instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TsumuData data = this.tsumuData;
        String series = null;
        String paintTransitionName = null;
        String musicTransitionName = null;
        String voiceTransitionName = null;
        String nameWithNumber = null;
        String cardTransitionName = null;
        String cardImageUrl = null;
        String skillName = null;
        String imageDescription = null;
        int voiceVisibility = 0;
        int musicVisibility = 0;
        int paintVisibility = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            int num = 0;
            String strData = null;
            boolean voiceExists = false;
            Boolean voiceBool = null;
            boolean musicExists = false;
            Boolean musicBool = null;
            String name = null;
            Icon icon = null;
            Skill skill = null;
            // With null data every value keeps its default: num is 0 and name is null, so nameText
            // shows "0. null", the description becomes "nullの画像", and all three icons hide.
            if (data != null) {
                series = data.getSeries();
                skill = data.getSkill();
                num = data.getNum();
                strData = data.getImage();
                voiceBool = data.getVoice();
                musicBool = data.getMusic();
                name = data.getName();
                icon = data.getIcon();
            }
            // nameText shows num + ". " joined with name (num 12 gives the "12. " prefix), the card
            // image's description is name joined with "の画像", seriesText shows series and
            // skillText shows the skill's name.
            cardImageUrl = strData;
            // A null Skill leaves skillText with null text.
            skillName = skill != null ? skill.getName() : null;
            // safeUnbox turns a null Boolean into false, so a missing voice or music flag hides
            // that icon instead of throwing.
            voiceExists = ViewDataBinding.safeUnbox(voiceBool);
            musicExists = ViewDataBinding.safeUnbox(musicBool);
            // The transition names come from num alone: num 12 gives "12", "12_voice", "12_music"
            // and "12_paint", the same names TsumuItemBindingImpl builds for the same tsumu.
            String voiceTransition = num + "_voice";
            String musicTransition = num + "_music";
            String paintTransition = num + "_paint";
            imageDescription = name + "の画像";
            cardTransitionName = String.valueOf(num);
            // The paint flag comes from the nested Icon, so a null icon and a null paint flag both
            // end up false.
            Boolean paintBool = (icon != null) ? icon.getPaint() : null;

            musicTransitionName = musicTransition;
            voiceTransitionName = voiceTransition;
            paintTransitionName = paintTransition;
            nameWithNumber = num + ". " + name;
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
            // GONE, not INVISIBLE, so a missing icon takes no space in the layout.
            voiceVisibility = voiceExists ? View.VISIBLE : View.GONE;
            musicVisibility = musicExists ? View.VISIBLE : View.GONE;
            paintVisibility = paintExists ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(this.mItemClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (Build.VERSION.SDK_INT >= 4) {
                this.cardImage.setContentDescription(imageDescription);
            }
            // setTransitionName exists only from API 21, so older devices still get the texts,
            // image and visibility but no transition names.
            if (Build.VERSION.SDK_INT >= 21) {
                this.cardImage.setTransitionName(cardTransitionName);
                this.musicIcon.setTransitionName(musicTransitionName);
                this.paintIcon.setTransitionName(paintTransitionName);
                this.voiceIcon.setTransitionName(voiceTransitionName);
            }

            ImageBinder.loadImage(this.cardImage, cardImageUrl);
            this.musicIcon.setVisibility(musicVisibility);
            TextViewBindingAdapter.setText(this.nameText, nameWithNumber);
            this.paintIcon.setVisibility(paintVisibility);
            TextViewBindingAdapter.setText(this.seriesText, series);
            TextViewBindingAdapter.setText(this.skillText, skillName);
            this.voiceIcon.setVisibility(voiceVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true even when only 0x2 is pending, although that bit causes no view update.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setData(TsumuData data) {
        this.tsumuData = data;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the data case in setVariable, just as 3 matches the click handler.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setClickHandler(SearchViewModel viewModel) {
        this.clickHandler = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // Assigns instead of ORing: 0x4 alone already runs every view update and reattaches the
        // listener, so any other pending bits add nothing.
        mDirtyFlags = 0x4L;
      }
      requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
      // Returns false for any id other than 1 or 3, so the caller can tell this layout has no such
      // variable; a value of the wrong type fails the cast.
      switch (variableId) {
        case 1:
          setData((TsumuData) value);
          return true;
        case 3:
          setClickHandler((SearchViewModel) value);
          return true;
      }
      return false;
    }

}
