/*
 * Binds a licence screen to a LicenceViewModel and a ThemeModel. Two LiveData flags drive a switch
 * and the header title, theme colours tint every row, and clicks open a licence dialog or flip the
 * switch flag. Setters and LiveData callbacks set dirty bits under the object lock and request a
 * rebind. executeBindings takes and clears those bits, re-registers the LiveData observers when
 * the model changes, and updates only the views whose masks match. The switch is two-way: toggling
 * it writes back through checkedListener, and the resulting LiveData change sets the switch again
 * only if its state differs.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.generated.callback.ClickListener;
import app.dialog.LicenceDialog;
import app.errors.LicenceChecker;
import app.ui.licence.LicenceEntryListener;
import app.ui.licence.LicenceViewModel;
import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LicenceBinding2 extends InfoPanelBase implements ClickListener.ClickHandler {

   /**
    * Maps view_layout's id to slot 20 of the views array, which the constructor hands to the base
    * constructor.
    */
   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   // Two-way binding: writes the switch state back into the view model
   public InverseBindingListener checkedListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         // Runs when the user toggles the switch; with no model or no licenceValid LiveData the
         // new state is dropped.
         boolean checked = LicenceBinding2.this.licenceSwitch.isChecked();
         LicenceViewModel model = LicenceBinding2.this.itemModel;
         if (model != null) {
            MutableLiveData<Boolean> status = model.licenceValid;
            if (status != null) {
               status.setValue(checked);
            }
         }
      }
   };
   /**
    * Relay built with source id 1 and attached to licenceRow; its clicks reach the dialog branch
    * of onClick.
    */
   public final View.OnClickListener licenceClickListener;
   public final LinearLayout licenceRow;
   /**
    * Dirty bits read and cleared by executeBindings; outside the constructor they are only read or
    * written while holding this object's lock.
    */
   public long pendingFlags;
   /**
    * Relay built with source id 2 and attached to switchRow; its clicks flip licenceValid in
    * onClick.
    */
   public final View.OnClickListener switchClickListener;
   public final NestedScrollView scrollView;
   public final LinearLayout switchRow;

   @Override
   public final void onClick(int sourceId, View view) {
      Boolean trueValue = Boolean.TRUE;
      // Source 1 is licenceRow and source 2 is switchRow, matching the ids given to the two
      // ClickListener relays in the constructor; any other id does nothing.
      if (sourceId != 1) {
         if (sourceId == 2) {
            LicenceViewModel model = this.itemModel;
            if (model != null) {
               MutableLiveData<Boolean> status = model.licenceValid;
               // Flips the flag: a current value of false or null becomes true, and true becomes
               // false. Setting the LiveData then reaches onFieldChange slot 0, which marks bit 1
               // so the switch is redrawn.
               status.setValue(!trueValue.equals(status.getValue()));
            }
         }
      } else {
         ThemeModel theme = this.themeViewModel;
         LicenceViewModel model = this.itemModel;
         if (model != null) {
            String updateText = view.getContext().getString(R.string.licence_update);
            // For example, with the expiry 100 days ahead and dialogVisible TRUE, licence_update
            // is formatted with the expiry date as dd/MM/yyyy; at 400 days ahead, or with
            // dialogVisible false or null, the message is empty. DAYS.convert truncates, and an
            // expiry already past gives a negative count that also passes the test.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(LicenceChecker.getExpiryTime());
            Context context = view.getContext();
            String title = view.getContext().getString(R.string.licence);
            // The expiry date is only shown when it is at most a year away and licenceAccepted is set
            String message = TimeUnit.DAYS.convert(LicenceChecker.getExpiryTime() - System.currentTimeMillis(),
                  TimeUnit.MILLISECONDS) <= 365 && trueValue.equals(model.dialogVisible.getValue())
                  ? String.format(updateText, format.format(calendar.getTime())) : "";
            String acceptText = view.getContext().getString(R.string.accept);
            String buyText = view.getContext().getString(R.string.buy);
            // The dialog's actions are handled by this listener, which is given the model, the
            // clicked view and the theme.
            LicenceEntryListener listener = new LicenceEntryListener(model, view, theme);
            new LicenceDialog(context, theme, title, message, acceptText, buyText, listener).show();
         }
      }
   }

   public final AppCompatImageView licenceIcon;
   public final TextView licenceLabel;
   public final AppCompatImageView switchIcon;
   public final TextView switchLabel;
   public final SwitchCompat licenceSwitch;
   public final AppCompatImageView buyIcon;
   public final TextView buyLabel;
   public final AppCompatImageView acceptIcon;
   public final AppCompatImageView cardIcon;
   public final TextView cardLabel;
   public final AppCompatImageView shareIcon;
   public final TextView shareLabel;

   static {
      viewIndexMap.put(R.id.view_layout, 20);
   }

   public LicenceBinding2(DataBindingComponent bindingComponent, View root) {
      // Collects 21 views into an array; the slot indexes match the casts in the private
      // constructor.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIndexMap));
   }

   private LicenceBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
      // Local field count 2 provides the two LiveData observer slots that executeBindings
      // registers: 0 for licenceValid and 1 for dialogVisible.
      super(bindingComponent, root, 2, (LinearLayout)views[7], (TextView)views[3], (LinearLayout)views[17], (LinearLayout)views[4], (LinearLayout)views[20], (LinearLayout)views[10]);
      this.pendingFlags = -1L;
      super.headerLayout.setTag((Object)null);
      super.titleView.setTag((Object)null);
      super.bodyLayout.setTag((Object)null);
      this.scrollView = (NestedScrollView)views[0];
      this.scrollView.setTag((Object)null);
      this.licenceRow = (LinearLayout)views[1];
      this.licenceRow.setTag((Object)null);
      this.licenceIcon = (AppCompatImageView)views[11];
      this.licenceIcon.setTag((Object)null);
      this.licenceLabel = (TextView)views[12];
      this.licenceLabel.setTag((Object)null);
      this.switchRow = (LinearLayout)views[13];
      this.switchRow.setTag((Object)null);
      this.switchIcon = (AppCompatImageView)views[14];
      this.switchIcon.setTag((Object)null);
      this.switchLabel = (TextView)views[15];
      this.switchLabel.setTag((Object)null);
      this.licenceSwitch = (SwitchCompat)views[16];
      this.licenceSwitch.setTag((Object)null);
      this.buyIcon = (AppCompatImageView)views[18];
      this.buyIcon.setTag((Object)null);
      this.buyLabel = (TextView)views[19];
      this.buyLabel.setTag((Object)null);
      this.acceptIcon = (AppCompatImageView)views[2];
      this.acceptIcon.setTag((Object)null);
      this.cardIcon = (AppCompatImageView)views[5];
      this.cardIcon.setTag((Object)null);
      this.cardLabel = (TextView)views[6];
      this.cardLabel.setTag((Object)null);
      this.shareIcon = (AppCompatImageView)views[8];
      this.shareIcon.setTag((Object)null);
      this.shareLabel = (TextView)views[9];
      this.shareLabel.setTag((Object)null);
      super.footerLayout.setTag((Object)null);
      super.actionLayout.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      // Both relays exist before invalidateAll requests the first bind, which attaches them to the
      // rows.
      this.switchClickListener = new ClickListener(this, 2);
      this.licenceClickListener = new ClickListener(this, 1);
      this.invalidateAll();
   }

   // Dirty bits: 1 licenceStatus, 2 licenceAccepted, 4 item model, 8 theme, 16 initial binding
   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.pendingFlags;
         this.pendingFlags = 0L;
      }
      LicenceViewModel model = this.itemModel;
      ThemeModel theme = this.themeViewModel;
      int primaryDarkColor = 0;
      boolean licenceStatus;
      String titleText;
      // Mask 23 is bits 1, 2, 4 and 16, every change that can affect the switch state or the
      // title; a theme-only change (bit 8) skips this block.
      if((23L & dirtyFlags) != 0L) {
         // Mask 21 is bits 1, 4 and 16: licenceValid changed, a new model, or the initial bind.
         if((dirtyFlags & 21L) != 0L) {
            MutableLiveData<Boolean> statusData;
            if(model != null) {
               statusData = model.licenceValid;
            } else {
               statusData = null;
            }

            // Observes the current model's licenceValid in slot 0. When the model is null, passing
            // null drops the earlier observer, so a replaced model no longer triggers rebinds.
            this.updateLiveDataRegistration(0, statusData);
            // safeUnbox turns a null or missing value into false.
            licenceStatus = ViewDataBinding.safeUnbox(statusData != null ? statusData.getValue() : null);
         } else {
            licenceStatus = false;
         }
         // Mask 22 is bits 2, 4 and 16: dialogVisible changed, a new model, or the initial bind.
         long acceptedFlags = dirtyFlags & 22L;
         if(acceptedFlags != 0L) {
            MutableLiveData<Boolean> acceptedData;
            if(model != null) {
               acceptedData = model.dialogVisible;
            } else {
               acceptedData = null;
            }

            // Slot 1 observes dialogVisible, whose changes reach onFieldChange with local id 1 and
            // set bit 2.
            this.updateLiveDataRegistration(1, acceptedData);
            boolean accepted = ViewDataBinding.safeUnbox(acceptedData != null ? acceptedData.getValue() : null);
            if(acceptedFlags != 0L) {
               dirtyFlags |= accepted ? 64L : 32L;
            }

            Resources resources;
            int titleRes;
            // For example, dialogVisible TRUE gives the update_licence title, and false or null
            // gives get_pro.
            if(accepted) {
               resources = this.titleView.getResources();
               titleRes = R.string.update_licence;
            } else {
               resources = this.titleView.getResources();
               titleRes = R.string.get_pro;
            }

            titleText = resources.getString(titleRes);
         } else {
            titleText = null;
         }
      } else {
         titleText = null;
         licenceStatus = false;
      }
      // Mask 24 is the theme bit 8 plus the initial bit 16.
      long themeFlags = 24L & dirtyFlags;
      int textColor;
      int contrastColor;
      int backgroundColor;
      // With no theme, every colour below is written as 0.
      if(themeFlags != 0L && theme != null) {
         backgroundColor = theme.primary;
         contrastColor = theme.getContrastColor();
         primaryDarkColor = theme.getPrimaryDarkColor();
         textColor = theme.texts;
      } else {
         textColor = 0;
         backgroundColor = 0;
         contrastColor = 0;
      }

      if(themeFlags != 0L) {
         app.util.BindingAdapters.setBackgroundTint(super.headerLayout, primaryDarkColor);
         this.titleView.setTextColor(textColor);
         app.util.BindingAdapters.setBackgroundTint(super.bodyLayout, primaryDarkColor);
         this.scrollView.setBackground(new ColorDrawable(backgroundColor));
         app.util.BindingAdapters.setBackgroundTint(this.licenceRow, primaryDarkColor);
         app.util.BindingAdapters.setImageTint(this.licenceIcon, textColor);
         this.licenceLabel.setTextColor(textColor);
         app.util.BindingAdapters.setBackgroundTint(this.licenceLabel, primaryDarkColor);
         app.util.BindingAdapters.setBackgroundTint(this.switchRow, primaryDarkColor);
         app.util.BindingAdapters.setImageTint(this.switchIcon, textColor);
         this.switchLabel.setTextColor(textColor);
         app.util.BindingAdapters.setSwitchColors(this.licenceSwitch, contrastColor, textColor);
         app.util.BindingAdapters.setImageTint(this.buyIcon, textColor);
         this.buyLabel.setTextColor(textColor);
         app.util.BindingAdapters.setBackgroundTint(this.buyLabel, primaryDarkColor);
         app.util.BindingAdapters.setImageTint(this.acceptIcon, textColor);
         app.util.BindingAdapters.setImageTint(this.cardIcon, textColor);
         this.cardLabel.setTextColor(textColor);
         app.util.BindingAdapters.setBackgroundTint(this.cardLabel, primaryDarkColor);
         app.util.BindingAdapters.setImageTint(this.shareIcon, textColor);
         this.shareLabel.setTextColor(textColor);
         app.util.BindingAdapters.setBackgroundTint(this.shareLabel, primaryDarkColor);
         app.util.BindingAdapters.setBackgroundTint(super.footerLayout, primaryDarkColor);
         app.util.BindingAdapters.setBackgroundTint(super.actionLayout, primaryDarkColor);
      }

      // Uses the same mask 22 that computed titleText, so when this runs titleText always comes
      // from the resource lookup and never from the null branches.
      if((22L & dirtyFlags) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
      }

      // The listeners and relays never change, so they are attached only on the initial bind or
      // after invalidateAll.
      if((16L & dirtyFlags) != 0L) {
         this.licenceRow.setOnClickListener(this.licenceClickListener);
         this.switchRow.setOnClickListener(this.switchClickListener);
         // No plain change listener is passed, only the inverse listener that writes the toggled
         // state back to licenceValid.
         androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.licenceSwitch, null, this.checkedListener);
      }

      if((dirtyFlags & 21L) != 0L) {
         // The LiveData write from checkedListener sets bit 1 and comes back here; the adapter
         // changes the switch only when its state differs, so the round trip stops.
         androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.licenceSwitch, licenceStatus);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.pendingFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 16 is in every mask executeBindings tests, so the next pass rebuilds all views and
         // listeners.
         this.pendingFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Local id 0 is the licenceValid slot and 1 is the dialogVisible slot; other ids are
      // ignored.
      if(localFieldId != 0) {
         if(localFieldId != 1) {
            return false;
         }
         MutableLiveData<?> acceptedData = (MutableLiveData<?>)object;
         // LiveData changes arrive with field id 0; only those set bit 2 and return true, so a
         // rebind is scheduled.
         if(fieldId == 0) {
            synchronized(this) {
               this.pendingFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      MutableLiveData<?> statusData = (MutableLiveData<?>)object;
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Unknown variable ids return false so the caller knows this binding did not take the value.
      if (BR.model == variableId) {
         setItemModel((LicenceViewModel) variable);
      } else if (BR.theme == variableId) {
         setThemeViewModel((ThemeModel) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setItemModel(LicenceViewModel model) {
      this.itemModel = model;
      synchronized(this) {
         // Bit 4 is in masks 21 and 22, so the next bind re-reads both LiveData values and moves
         // the observers to the new model.
         this.pendingFlags |= 4L;
      }

      this.notifyPropertyChanged(13);
      this.requestRebind();
   }

   @Override
   public void setThemeViewModel(ThemeModel theme) {
      this.themeViewModel = theme;
      synchronized(this) {
         this.pendingFlags |= 8L;
      }

      this.notifyPropertyChanged(14);
      this.requestRebind();
   }
}
