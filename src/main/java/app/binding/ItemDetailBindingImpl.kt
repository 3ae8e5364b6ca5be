/*
 * Shows one TsumuData record, read from the view model's ownedData LiveData, across the detail
 * layout's views, and turns four button clicks back into changes of that record. Bits set in
 * mDirtyFlags say why a pass is due. executeBindings takes and clears those bits under the lock,
 * rebuilds every text, visibility and image value from the current record, and writes them to the
 * views. Click ids reach onCallbackClick, which either moves the skill level one step or calls
 * toggleOwned; a new value in ownedData comes back through onFieldChange as bit 1 and schedules
 * another pass. Until setViewModel supplies a view model, a pass shows the defaults for a null
 * record.
 */
package app.binding

import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter as TextBinder
import androidx.lifecycle.LiveData
import app.callback.ClickCallbackListener
import app.fragments.TsumuViewModel
import app.image.ImageBinder
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.TsumuData

/**
 * The private constructor takes the 83-slot array filled by mapBindings and casts fixed slots to
 * the types the base class expects. A layout change that moves or retypes a view must keep these
 * slot numbers in step, or the cast throws ClassCastException. The 1 passed to the base is the
 * count of observed local fields, matching the single slot 0 used for ownedData.
 */
class ItemDetailBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
) : ItemDetailBindingBase(
    component, view, 1,
    os[45] as Barrier,
    os[71] as Barrier,
    os[35] as TextView,
    os[76] as TextView,
    os[82] as ChipGroup,
    os[81] as TextView,
    os[1] as ShapeableImageView,
    os[10] as ImageView,
    os[42] as ChipGroup,
    os[41] as TextView,
    os[36] as TextView,
    os[77] as TextView,
    os[6] as TextView,
    os[14] as ImageView,
    os[15] as TextView,
    os[5] as TextView,
    os[38] as TextView,
    os[79] as TextView,
    os[13] as ImageView,
    os[32] as TextView,
    os[73] as TextView,
    os[34] as TextView,
    os[75] as TextView,
    os[33] as TextView,
    os[74] as TextView,
    os[7] as TextView,
    os[17] as TextView,
    os[47] as TextView,
    os[19] as TextView,
    os[49] as TextView,
    os[8] as TextView,
    os[20] as TextView,
    os[21] as TextView,
    os[22] as TextView,
    os[23] as TextView,
    os[24] as TextView,
    os[25] as TextView,
    os[50] as TextView,
    os[51] as TextView,
    os[52] as TextView,
    os[53] as TextView,
    os[54] as TextView,
    os[55] as TextView,
    os[56] as TextView,
    os[44] as TextView,
    os[11] as LinearProgressIndicator,
    os[9] as TextView,
    os[12] as TextView,
    os[18] as TextView,
    os[48] as TextView,
    os[16] as TextView,
    os[46] as TextView,
    os[57] as TextView,
    os[37] as TextView,
    os[78] as TextView,
    os[40] as ImageView,
    os[43] as ImageView,
    os[70] as ImageView,
    os[80] as ImageView,
    os[69] as View,
    os[59] as View,
    os[61] as View,
    os[63] as View,
    os[65] as View,
    os[67] as View,
    os[30] as TextView,
    os[66] as TextView,
    os[29] as TextView,
    os[64] as TextView,
    os[2] as ImageView,
    os[4] as ImageView,
    os[3] as ImageView,
    os[39] as TextView,
    os[26] as TextView,
    os[58] as TextView,
    os[72] as TextView,
    os[31] as TextView,
    os[68] as TextView,
    os[28] as TextView,
    os[62] as TextView,
    os[27] as TextView,
    os[60] as TextView
),
    ClickCallbackListener.ClickCallback {

    // Views found by id get slots 40 through 82 here, while slot 0 holds the root ScrollView; the
    // constructor's casts read from both these slots and the lower ones.
    companion object {
        @JvmField
        val sIdToIndex = SparseIntArray().apply {
            put(R.id.divider1, 40)
            put(R.id.detail_motif_label, 41)
            put(R.id.detail_motif_data, 42)
            put(R.id.divider2, 43)
            put(R.id.detail_skill_label, 44)
            put(R.id.barrier1, 45)
            put(R.id.detail_skill_type_label, 46)
            put(R.id.detail_skill_activate_label, 47)
            put(R.id.detail_skill_stop_label, 48)
            put(R.id.detail_skill_bomb_label, 49)
            put(R.id.detail_skill_effect_label, 50)
            put(R.id.detail_skill_effect_label1, 51)
            put(R.id.detail_skill_effect_label2, 52)
            put(R.id.detail_skill_effect_label3, 53)
            put(R.id.detail_skill_effect_label4, 54)
            put(R.id.detail_skill_effect_label5, 55)
            put(R.id.detail_skill_effect_label6, 56)
            put(R.id.detail_skill_up_label, 57)
            put(R.id.one_two_label, 58)
            put(R.id.divider_dashed_vertical1, 59)
            put(R.id.two_three_label, 60)
            put(R.id.divider_dashed_vertical2, 61)
            put(R.id.three_four_label, 62)
            put(R.id.divider_dashed_vertical3, 63)
            put(R.id.four_five_label, 64)
            put(R.id.divider_dashed_vertical4, 65)
            put(R.id.five_six_label, 66)
            put(R.id.divider_dashed_vertical5, 67)
            put(R.id.sum_label, 68)
            put(R.id.divider_dashed_horizontal, 69)
            put(R.id.divider3, 70)
            put(R.id.barrier2, 71)
            put(R.id.score, 72)
            put(R.id.detail_score_default_label, 73)
            put(R.id.detail_score_up_label, 74)
            put(R.id.detail_score_max_label, 75)
            put(R.id.detail_box_label, 76)
            put(R.id.detail_music_label, 77)
            put(R.id.detail_voice_label, 78)
            put(R.id.detail_paint_label, 79)
            put(R.id.divider4, 80)
            put(R.id.detail_excels_label, 81)
            put(R.id.detail_excels_data, 82)
        }
    }

    // Bit 1 means ownedData reported a change, bit 2 means the view model was replaced, and bit 4
    // means the first pass after construction. Higher bits are set only inside executeBindings().
    // Every read and write holds the lock on this.
    var mDirtyFlags: Long = -1L
    // Each listener wraps this binding with an id that onCallbackClick switches on: 1 lowers the
    // skill level, 2 raises it, and 3 and 4 both call toggleOwned.
    val detailCloseListener: View.OnClickListener
    val closeListener: View.OnClickListener
    val skillIncreaseListener: View.OnClickListener
    val skillDecreaseListener: View.OnClickListener

    // Public entry point: mapBindings walks the inflated view tree into 83 slots, using sIdToIndex
    // for views known by id, and hands the array to the private constructor.
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view, mapBindings(component, view, 83, null, sIdToIndex))

    // Runs after the base constructor and after mDirtyFlags has taken -1. Storing this binding
    // under R.id.dataBinding on the root lets DataBindingUtil find the binding from the view.
    init {
        detailBox.tag = null
        detailImage.tag = null
        levelDownButton.tag = null
        detailMusic.tag = null
        detailName.tag = null
        detailOwned.tag = null
        detailOwnedText.tag = null
        detailPage.tag = null
        detailPaint.tag = null
        levelUpButton.tag = null
        detailScoreDefault.tag = null
        detailScoreMax.tag = null
        detailScoreUp.tag = null
        detailSeries.tag = null
        detailSkillActivate.tag = null
        detailSkillBomb.tag = null
        detailSkillName.tag = null
        detailSkillEffect1.tag = null
        detailSkillEffect2.tag = null
        detailSkillEffect3.tag = null
        detailSkillEffect4.tag = null
        detailSkillEffect5.tag = null
        detailSkillEffect6.tag = null
        detailSkillProgress.tag = null
        detailSkillLevel.tag = null
        detailSkillPercent.tag = null
        detailSkillStop.tag = null
        detailSkillType.tag = null
        detailVoice.tag = null
        fiveSix.tag = null
        fourFive.tag = null
        iconMusic.tag = null
        iconPaint.tag = null
        iconVoice.tag = null
        (os[0] as ScrollView).tag = null
        onceLabel.tag = null
        oneTwo.tag = null
        skillSum.tag = null
        threeFour.tag = null
        twoThree.tag = null
        view.setTag(R.id.dataBinding, this)
        // The listeners must exist before requestRebind, since the pass that bit 4 starts attaches
        // them to the buttons.
        detailCloseListener = ClickCallbackListener(this, 4)
        closeListener = ClickCallbackListener(this, 3)
        skillIncreaseListener = ClickCallbackListener(this, 2)
        skillDecreaseListener = ClickCallbackListener(this, 1)
        // Setting exactly 4 replaces the all-ones start value with the first-pass bit, which alone
        // is enough to rebuild every view and attach the click listeners.
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    // Runs on the main thread from a view click, which LiveData.setValue requires. Steps 1 and 2
    // need a view model and a non-null skill. Each writes a copy of the record with a new skill
    // back into ownedData, which in turn marks bit 1 and rebinds. Example: level 3 with sum 5
    // becomes 2 on id 1 and 4 on id 2; at level 0, id 1 does nothing, and at level 5, id 2 does
    // nothing.
    override fun onCallbackClick(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> {
                val vm = viewModel
                if (vm != null) {
                    val skill = vm.ownedData.value?.skill
                    // Zero is the floor for a decrease; the record is left untouched rather than
                    // written with a lower level.
                    if (skill != null && skill.level != 0) {
                        val ownedData = vm.ownedData
                        val current = ownedData.value
                        ownedData.setValue(current?.copy(skill = skill.setSkillLevel(skill.level - 1)))
                    }
                }
            }
            2 -> {
                val vm = viewModel
                if (vm != null) {
                    val skill = vm.ownedData.value?.skill
                    // sum is the ceiling for an increase, so the level never steps past it from
                    // here.
                    if (skill != null && skill.level != skill.sum) {
                        val ownedData = vm.ownedData
                        val current = ownedData.value
                        ownedData.setValue(current?.copy(skill = skill.setSkillLevel(skill.level + 1)))
                    }
                }
            }
            // Both the owned icon (id 3) and the owned text (id 4) toggle the same flag, so either
            // view acts as the switch.
            3 -> viewModel?.toggleOwned()
            4 -> viewModel?.toggleOwned()
        }
    }

    // True from construction until the first pass clears the flags. It is true again whenever a
    // change or a new view model sets a bit that no pass has yet taken.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    // Only local field 0, the ownedData LiveData registered in executeBindings, is observed; any
    // other id reports no change. Returning true tells the base class to schedule a pass.
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelOwnedData(obj as LiveData<*>?, fieldId)
            else -> false
        }
    }

    // Only fieldId 0 counts as a change; other ids return false and mark nothing. The LiveData
    // argument is not read, since the pass rereads ownedData from the view model.
    private fun onChangeViewModelOwnedData(liveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    // Stores the new view model and marks bit 2, so the next pass reregisters ownedData and
    // recomputes all views. It then notifies observers of variable id 3 and schedules that pass.
    // Passing null is allowed and makes the pass show defaults.
    override fun setViewModel(vm: TsumuViewModel?) {
        viewModel = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    // Takes the pending bits and clears them in one locked step, so a change that arrives during
    // the pass sets fresh bits for the next pass instead of being lost. Any of bits 1, 2 or 4
    // makes the pass recompute every value from the current record; with none of them set, no view
    // is written.
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // The view model is read once here, so a later setViewModel affects only the next pass,
        // which its own bit 2 schedules.
        val vm = viewModel
        val changed = dirtyFlags and 7L
        var up0: Int? = null
        var up1: Int? = null
        var up2: Int? = null
        var up3: Int? = null
        var up4: Int? = null
        var up0Present = false
        var up1Present = false
        var up2Present = false
        var up3Present = false
        var up4Present = false
        var musicVisibility = 0
        var voiceVisibility = 0
        var paintVisibility = 0
        var onceVisibility = 0
        var imageDescription: String? = null
        var ownedDescription: String? = null
        var imageTransitionName: String? = null
        var musicTransitionName: String? = null
        var voiceTransitionName: String? = null
        var paintTransitionName: String? = null
        var name: String? = null
        var image: String? = null
        var ownedIcon = 0
        var page: String? = null
        var appearance: String? = null
        var boxType: String? = null
        var musicText: String? = null
        var voiceText: String? = null
        var paintText: String? = null
        var scoreInitText: String? = null
        var scoreUpText: String? = null
        var scoreMaxText: String? = null
        var skillName: String? = null
        var skillType: String? = null
        var activate: String? = null
        var skillPercent = 0
        var percentText: String? = null
        var stopText: String? = null
        var bombText: String? = null
        var levelText: String? = null
        var sumText: String? = null
        var effect0: String? = null
        var effect1: String? = null
        var effect2: String? = null
        var effect3: String? = null
        var effect4: String? = null
        var effect5: String? = null
        // Every value below starts at null, zero or false and keeps that default when the view
        // model, its record or a nested part is null. For example, a null record gives num 0, so
        // the image transition name becomes 0 and the music one becomes 0_music.
        if (changed != 0L) {
            // Registering on each pass moves the observer to the LiveData of a newly set view
            // model and drops the old one; a null view model clears the slot. LiveData is observed
            // only while the binding has a lifecycle owner.
            val ownedData = vm?.ownedData
            // Slot 0 is the localFieldId that onFieldChange routes to onChangeViewModelOwnedData.
            updateLiveDataRegistration(0, ownedData)
            val data: TsumuData? = ownedData?.value
            val icon = data?.icon
            val skill = data?.skill
            val series = data?.series
            ownedIcon = data?.ownedIcon ?: 0
            val once = data?.once
            val box2 = data?.box2
            val num = data?.num ?: 0
            val voice = data?.voice
            val music = data?.music
            val pageNumber = data?.page ?: 0
            val score = data?.score
            name = data?.name
            // getOwned is read once and drives both the On or Off description of the owned icon
            // and one of the higher flag bits.
            val owned = data?.getOwned() ?: false
            image = data?.image
            if (changed != 0L) {
                // Choice bits like this one go only into the local copy and all sit above the low
                // three bits, so the later checks against 7 still pass.
                dirtyFlags = dirtyFlags or if (owned) 256L else 128L
            }
            val paint = icon?.paint
            val level = skill?.level ?: 0
            skillName = skill?.name
            val up = skill?.up
            val skillLevelMax = skill?.skillLevelMax ?: 0
            val stop = skill?.stop ?: false
            val skillPercentValue = skill?.skillPercent ?: 0
            val sum = skill?.sum ?: 0
            val effect = skill?.effect
            skillType = skill?.type
            skillPercent = skill?.skillPercent ?: 0
            activate = skill?.activate
            val bomb = skill?.bomb ?: false
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (stop) 67108864L else 33554432L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (bomb) 16384L else 8192L
            }
            // Any view's resources would serve here; the series value is passed as the format
            // argument of R.string.appearance.
            appearance = detailSeries.resources.getString(R.string.appearance, series)
            val hasOnce = once != null
            musicTransitionName = "${num}_music"
            imageTransitionName = "$num"
            voiceTransitionName = "${num}_voice"
            paintTransitionName = "${num}_paint"
            // safeUnbox turns a null Boolean into false, so a missing voice, music or paint entry
            // hides its icon and picks the text for absence.
            val hasVoice = ViewDataBinding.safeUnbox(voice)
            val hasMusic = ViewDataBinding.safeUnbox(music)
            page = detailPage.resources.getString(R.string.page, pageNumber)
            // A fixed suffix is appended to the name to form the image description.
            imageDescription = name + "\u306e\u753b\u50cf"
            ownedDescription = if (owned) "On" else "Off"
            // hasOnce depends only on whether once is non-null; its value is never shown, and it
            // only sets the label's visibility.
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasOnce) 1024L else 512L
            }
            boxType = box2?.typeString
            val scoreUp = score?.up ?: 0
            val scoreInit = score?.init ?: 0
            val scoreMax = score?.max ?: 0
            val hasPaint = ViewDataBinding.safeUnbox(paint)
            // stop and bomb each pick one of two string resources, falling back to the non_
            // variants when the skill is missing.
            stopText = detailSkillStop.resources.getString(if (stop) R.string.stop else R.string.non_stop)
            percentText = detailSkillPercent.resources.getString(R.string.skill_percent, skillPercentValue)
            // Numbers are shown as plain decimal text; a missing score or skill shows 0.
            sumText = "$sum"
            bombText = detailSkillBomb.resources.getString(if (bomb) R.string.explosion else R.string.non_explosion)
            onceVisibility = if (hasOnce) View.VISIBLE else View.GONE
            scoreUpText = "$scoreUp"
            scoreInitText = "$scoreInit"
            scoreMaxText = "$scoreMax"
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = if (hasVoice) {
                    dirtyFlags or 0x40L or 4294967296L
                } else {
                    dirtyFlags or 0x20L or 2147483648L
                }
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = if (hasMusic) {
                    dirtyFlags or 0x1000000L or 1073741824L
                } else {
                    dirtyFlags or 0x800000L or 536870912L
                }
            }
            // The level text pairs getSkillLevel of the current level with skillLevelMax; with no
            // skill, both fall back to 0.
            val skillLevel = skill?.getSkillLevel(level) ?: 0
            // getFromList returns null for an index past the end, so a shorter list simply leaves
            // the later entries null.
            if (up != null) {
                up0 = ViewDataBinding.getFromList(up, 0)
                up2 = ViewDataBinding.getFromList(up, 2)
                up3 = ViewDataBinding.getFromList(up, 3)
                up4 = ViewDataBinding.getFromList(up, 4)
                up1 = ViewDataBinding.getFromList(up, 1)
            }
            // An effect list of two entries fills effect0 and effect1 and leaves the other four
            // null, which clears those four text views.
            if (effect != null) {
                effect0 = ViewDataBinding.getFromList(effect, 0)
                effect1 = ViewDataBinding.getFromList(effect, 1)
                effect2 = ViewDataBinding.getFromList(effect, 2)
                effect3 = ViewDataBinding.getFromList(effect, 3)
                effect4 = ViewDataBinding.getFromList(effect, 4)
                effect5 = ViewDataBinding.getFromList(effect, 5)
            }
            voiceVisibility = if (hasVoice) View.VISIBLE else View.GONE
            // Music, voice and paint each pick one of two fixed strings by presence and set their
            // icon to VISIBLE or GONE; GONE also frees the icon's layout space.
            musicText = if (hasMusic) "\u3042\u308a" else "\u306a\u3057"
            musicVisibility = if (hasMusic) View.VISIBLE else View.GONE
            voiceText = if (hasVoice) "\u3042\u308a" else "\u306a\u3057"
            levelText = detailSkillLevel.resources.getString(R.string.skill_level, skillLevel, skillLevelMax)
            val up0Value = ViewDataBinding.safeUnbox(up0)
            val up2Value = ViewDataBinding.safeUnbox(up2)
            val up3Value = ViewDataBinding.safeUnbox(up3)
            val up4Value = ViewDataBinding.safeUnbox(up4)
            val up1Value = ViewDataBinding.safeUnbox(up1)
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = if (hasPaint) {
                    dirtyFlags or 0x100000L or 268435456L
                } else {
                    dirtyFlags or 0x80000L or 134217728L
                }
            }
            paintText = if (hasPaint) "\u3042\u308a" else "\u306a\u3057"
            paintVisibility = if (hasPaint) View.VISIBLE else View.GONE
            // An entry counts as present only when it is non-zero; a missing entry unboxes to 0
            // and so counts as absent too.
            up0Present = up0Value != 0
            up2Present = up2Value != 0
            up3Present = up3Value != 0
            up4Present = up4Value != 0
            up1Present = up1Value != 0
            // The present or absent bits chosen here are the ones read back when the five step
            // texts are built below.
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (up0Present) 0x10000L else 0x8000L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (up2Present) 4194304L else 2097152L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (up3Present) 16L else 8L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (up4Present) 0x1000L else 0x800L
            }
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = dirtyFlags or if (up1Present) 262144L else 131072L
            }
        }
        // Each step text holds the number only when its present bit was set in this pass;
        // otherwise it starts null and is replaced by the none string below. Example: an up list
        // of 1, 2, 0 gives 1 for oneTwo and 2 for twoThree. It gives none for threeFour, because
        // index 2 is zero, and for fourFive and fiveSix, because indexes 3 and 4 are past the end.
        var up0Text = if ((dirtyFlags and 0x10000L) != 0L && up0 != null) up0.toString() else null
        var up4Text = if ((dirtyFlags and 0x1000L) != 0L && up4 != null) up4.toString() else null
        var up1Text = if ((dirtyFlags and 0x40000L) != 0L && up1 != null) up1.toString() else null
        var up2Text = if ((dirtyFlags and 0x400000L) != 0L && up2 != null) up2.toString() else null
        var up3Text = if ((dirtyFlags and 0x10L) != 0L && up3 != null) up3.toString() else null
        val bindChanged = dirtyFlags and 7L
        if (bindChanged != 0L) {
            if (!up3Present) {
                up3Text = fourFive.resources.getString(R.string.none)
            }
            if (!up4Present) {
                up4Text = fiveSix.resources.getString(R.string.none)
            }
            if (!up0Present) {
                up0Text = oneTwo.resources.getString(R.string.none)
            }
            if (!up1Present) {
                up1Text = twoThree.resources.getString(R.string.none)
            }
            if (!up2Present) {
                up2Text = threeFour.resources.getString(R.string.none)
            }
        } else {
            // Without a recompute bit no view is written, so these nulls never reach the screen.
            up0Text = null
            up3Text = null
            up2Text = null
            up4Text = null
            up1Text = null
        }
        // All view writes sit behind the same test, so a pass started with no recompute bit leaves
        // every view as it was.
        if (bindChanged != 0L) {
            TextBinder.setText(detailBox, boxType)
            // The image string is passed to ImageBinder as read, null included.
            ImageBinder.loadImage(detailImage, image)
            TextBinder.setText(detailMusic, musicText)
            TextBinder.setText(detailName, name)
            // An ownedIcon of 0 is passed on unchanged when the record has none.
            detailOwned.setImageResource(ownedIcon)
            TextBinder.setText(detailPage, page)
            TextBinder.setText(detailPaint, paintText)
            TextBinder.setText(detailScoreDefault, scoreInitText)
            TextBinder.setText(detailScoreMax, scoreMaxText)
            TextBinder.setText(detailScoreUp, scoreUpText)
            TextBinder.setText(detailSeries, appearance)
            TextBinder.setText(detailSkillActivate, activate)
            TextBinder.setText(detailSkillBomb, bombText)
            TextBinder.setText(detailSkillName, skillName)
            TextBinder.setText(detailSkillEffect1, effect0)
            TextBinder.setText(detailSkillEffect2, effect1)
            TextBinder.setText(detailSkillEffect3, effect2)
            TextBinder.setText(detailSkillEffect4, effect3)
            TextBinder.setText(detailSkillEffect5, effect4)
            TextBinder.setText(detailSkillEffect6, effect5)
            // The progress bar and the percent text both come from the same skillPercent value.
            detailSkillProgress.progress = skillPercent
            TextBinder.setText(detailSkillLevel, levelText)
            TextBinder.setText(detailSkillPercent, percentText)
            TextBinder.setText(detailSkillStop, stopText)
            TextBinder.setText(detailSkillType, skillType)
            TextBinder.setText(detailVoice, voiceText)
            TextBinder.setText(fiveSix, up4Text)
            TextBinder.setText(fourFive, up3Text)
            iconMusic.visibility = musicVisibility
            iconPaint.visibility = paintVisibility
            iconVoice.visibility = voiceVisibility
            onceLabel.visibility = onceVisibility
            // The five step texts land on the labels in order: up0 on oneTwo, up1 on twoThree, up2
            // on threeFour, up3 on fourFive and up4 on fiveSix.
            TextBinder.setText(oneTwo, up0Text)
            TextBinder.setText(skillSum, sumText)
            TextBinder.setText(threeFour, up2Text)
            TextBinder.setText(twoThree, up1Text)
            if (Build.VERSION.SDK_INT >= 4) {
                detailImage.contentDescription = imageDescription
                detailOwned.contentDescription = ownedDescription
            }
            // transitionName exists from API 21, so older devices skip these four writes. The
            // number prefix gives each item its own names, and the suffixes keep the three icons
            // apart from the image.
            if (Build.VERSION.SDK_INT >= 21) {
                detailImage.transitionName = imageTransitionName
                iconMusic.transitionName = musicTransitionName
                iconPaint.transitionName = paintTransitionName
                iconVoice.transitionName = voiceTransitionName
            }
        }
        // Click listeners are attached only on the initial full binding.
        if ((dirtyFlags and 4L) != 0L) {
            levelDownButton.setOnClickListener(skillDecreaseListener)
            detailOwned.setOnClickListener(closeListener)
            detailOwnedText.setOnClickListener(detailCloseListener)
            levelUpButton.setOnClickListener(skillIncreaseListener)
        }
    }

    // Setting bit 4 alone discards any pending bits. Bit 4 still forces a full recompute, a fresh
    // ownedData registration and reattached listeners on the next pass.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    // Only variable id 3, the same id setViewModel notifies, is accepted. Other ids return false,
    // so the caller can tell the variable is not held here. A value of another type makes the cast
    // throw.
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 3) return false
        setViewModel(value as TsumuViewModel?)
        return true
    }
}
