/*
 * Runs the plans screen: it loads an account, turns its packages into Plan rows and handles
 * refresh, network filter and plan dialogs. onCreate obtains three view models, which onCreateView
 * and onViewCreated then rely on. In onViewCreated, four PlansObserver instances link the live
 * sources. Account changes become a PlansState inside PlansViewModel; that state builds or keeps
 * the adapter; errors produce a toast; theme changes recolour the screen and the adapter. A card
 * tap opens BottomSheetPlanDialog; choosing a plan there opens PackageTotalDialog, whose
 * confirmation saves the used amount and rebinds the matching rows.
 */
package app.plans.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.dialog.BottomSheetPlanDialog;
import app.dialog.PackageTotalDialog;
import app.databinding.PackageSelectorBinding;
import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;
import app.data.model.AccountModel;
import app.data.model.DataPackage;
import app.viewmodel.MiCubacelViewModel;

import cu.jaco.datamax.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import common.util.text.outline.Helper;

public final class PlansFragment extends BaseFragment
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PlanAdapter.PlanClickListener, BottomSheetPlanDialog.PlanListener {
	public static final int initialCode = 0;
	/**
	 * Created lazily, and maps a view id to the view found for it. It is cleared in onDestroyView
	 * and clearViewCache, so a recreated view hierarchy is searched afresh instead of reusing
	 * views from the old one.
	 */
	public HashMap viewCache;
	/**
	 * Set in onCreateView. Observers and listeners that use it are registered against the view
	 * lifecycle, so they only run while it exists.
	 */
	public PackageSelectorBinding binding;
	/**
	 * Stays null until the first LoadedState arrives, and is replaced by a new adapter on every
	 * later one.
	 */
	public PlanAdapter adapter;
	public MiCubacelViewModel cubacelModel;
	public ThemeViewModel themeViewModel;
	public PlansViewModel plansViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The plans model is scoped to this fragment, while the theme model is shared through the
		// activity.
		ViewModel model = new ViewModelProvider(this).get(PlansViewModel.class);
		this.plansViewModel = (PlansViewModel) model;

		model = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
		this.themeViewModel = (ThemeViewModel) model;

		// Activity-scoped model created through its own factory
		ViewModelStoreOwner owner = requireActivity();
		Context context = requireContext();
		ViewModelProvider.Factory provider = new MiCubacelViewModel.ViewModelFactory(context);
		ViewModelStore store = owner.getViewModelStore();
		String modelCanonicalName = MiCubacelViewModel.class.getCanonicalName();
		if (modelCanonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}

		// Matches the default key ViewModelProvider uses, so a plain
		// ViewModelProvider(activity).get for this class elsewhere finds this same instance.
		String keyCode = Helper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", modelCanonicalName);
		model = store.get(keyCode);

		// An existing instance is reused as is. A new model is made and stored only when the key
		// holds nothing or a different type, and the entry it displaces gets onCleared().
		if (MiCubacelViewModel.class.isInstance(model)) {
			// A reused instance is passed back to the factory only when the factory implements
			// OnRequeryFactory.
			if (provider instanceof ViewModelProvider.OnRequeryFactory) {
				((ViewModelProvider.OnRequeryFactory) provider).onRequery(model);
			}
		}

		else {
			model = provider.create(MiCubacelViewModel.class);

			store.put(keyCode, model);
		}

		this.cubacelModel = (MiCubacelViewModel) model;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		PackageSelectorBinding binding2;

		binding2 = (PackageSelectorBinding) DataBindingUtil.inflate(inflater, R.layout.new_fragment_plans, viewGroup, false);
		// Lets LiveData used in the layout expressions update the view, and stop when the view is
		// destroyed.
		binding2.setLifecycleOwner(getViewLifecycleOwner());
		// Needs plansViewModel from onCreate, which the fragment lifecycle always runs before this
		// method.
		binding2.setViewModel(this.plansViewModel);
		this.binding = binding2;

		View v = binding2.getRoot();
		return v;
	}

	public final void showNetworkName() {
		// A result of 0 is PackageManager.PERMISSION_GRANTED. Below API 24 the name is shown
		// without checking the permission.
		if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_PHONE_STATE") == 0 || Build.VERSION.SDK_INT < 24) {
			if (this.viewCache == null) this.viewCache = new HashMap();

			View cachedView;
			Map viewMap = this.viewCache;
			int viewId = R.id.network;
			cachedView = (View) viewMap.get(viewId);

			if (cachedView == null) {
				View root = getView();
				if (root == null) {
					cachedView = null;
				} else {
					cachedView = root.findViewById(viewId);
					// Only found views are cached. When getView() is null, nothing is stored and
					// the next call searches again.
					this.viewCache.put(viewId, cachedView);
				}
			}

			TextView view = (TextView) cachedView;
			Context context = requireContext();
			view.setText(AppHelpersKt.getNetworkTypeName(context));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Map besides;

		// Drops views from the destroyed hierarchy so the next view does not get stale references.
		if (this.viewCache != null) {
			besides = this.viewCache;
			besides.clear();
		}
	}

	@Override
	public void onItemClick(Plan plan, Plan comparison) {
		// Short date plus 12-hour time, for example the 5th of March at 14:07 renders as "5/3 2:07
		// PM", with the AM/PM text depending on the default locale.
		SimpleDateFormat format = new SimpleDateFormat("d/M h:mm a", Locale.getDefault());
		Context context = this.requireContext();
		ThemeModel theme = this.themeViewModel.themeState.getValue();
		// Used when the theme model has no value yet.
		ThemeModel dialogTheme = theme == null ? ThemeModel.Companion.resolveDefault(ThemeModel.Companion, this.requireContext(), null, null, 6) : theme;
		String template = this.requireContext().getString(R.string.daily_message);
		// The template receives, in order, the decimal rate and the rate, both computed against
		// the comparison plan. Those are followed by the comparison's update time and then the
		// plan's own update time.
		String message = Helper.format(new Object[]{plan.formatRateDecimal(false, comparison), plan.formatRate(false, comparison),
				format.format(new Date(comparison.dataPackage.updateTimestamp)), format.format(new Date(plan.dataPackage.updateTimestamp))},
				4, template, "java.lang.String.format(format, *args)");
		// Passes this fragment as the dialog's PlanListener, so the sheet's selection returns
		// through onPlanSelected.
		new BottomSheetPlanDialog(context, dialogTheme, message, this, plan).show();
	}

	@Override
	public void onPlanSelected(Object obj) {
		// Anything that is not a Plan is ignored, and no dialog opens.
		if (obj != null && (obj instanceof Plan)) {
			Context context = this.requireContext();
			ThemeModel theme = this.themeViewModel.themeState.getValue();
			// The dialog opens prefilled with the plan's capacity, and the confirmed number is
			// stored as the used amount.
			PackageTotalDialog total = new PackageTotalDialog(
					context,
					theme == null ? ThemeModel.Companion.resolveDefault(ThemeModel.Companion, this.requireContext(), null, null, 6) : theme,
					this.requireContext().getString(R.string.total_package_message),
					((Plan) obj).getCapacity(),
					new PackageTotalDialog.OnConfirmListener() {
						@Override
						public void onConfirm(double value) {
							((Plan) obj).saveUsed(value);
							// Saving alone does not refresh the list. The rows must be rebound so
							// the progress bar reads the new remaining percentage.
							PlanAdapter planAdapter = PlansFragment.this.adapter;
							Plan plan = (Plan) obj;

							// refresh every row showing the same package type
							ArrayList changed = new ArrayList<>();
							int index = 0;
							for (Plan item : planAdapter.plans) {
								// Every row of the same package type is rebound. For example,
								// matches at positions 1 and 4 each get notifyItemChanged.
								if (item.dataPackage.type == plan.dataPackage.type) {
									planAdapter.notifyItemChanged(index);
									changed.add(item);
								}
								index++;
							}
						}
					}
			);

			total.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the account each time the screen returns to the foreground, and refreshes the
		// network name, which may have changed meanwhile.
		this.cubacelModel.reloadAccount();
		this.showNetworkName();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int setting = 0;
		// Maps the checked button to a stored filter: 3G gives 2, LTE gives 1, any other id gives
		// 0. onViewCreated maps these values back.
		switch (checkedId) {
			case R.id.button_3g:
				setting = 2;
				break;
			case R.id.button_lte:
				setting = 1;
				break;
			default:
				break;
		}

		AppSettings.INSTANCE.setNetworkFilter(setting);
		if (this.adapter != null) {
			// Cards bind the same AppSettings instance, so they only reflect the new filter once
			// every row is rebound.
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The spinner started here is stopped by the error observer or the state observer.
		if (v.getId() == R.id.btn_update) {
			SwipeRefreshLayout refreshLayout = this.binding.refreshLayout;
			refreshLayout.setRefreshing(true);
			MiCubacelViewModel model = this.cubacelModel;
			model.getAccount(this.requireContext());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.showNetworkName();

		// Four sources share one observer class. The account goes to plansViewModel; the error,
		// the plans state and the theme go to this fragment.
		LiveData liveData = this.cubacelModel.getAccount();
		LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
		liveData.observe(lifecycleOwner, new PlansObserver<>(0, this.plansViewModel));

		liveData = this.cubacelModel.getError();
		lifecycleOwner = this.getViewLifecycleOwner();
		liveData.observe(lifecycleOwner, new PlansObserver<>(1, this));

		liveData = this.plansViewModel.plansState;
		lifecycleOwner = this.getViewLifecycleOwner();
		liveData.observe(lifecycleOwner, new PlansObserver<>(2, this));

		liveData = this.themeViewModel.themeState;
		lifecycleOwner = this.getViewLifecycleOwner();
		liveData.observe(lifecycleOwner, new PlansObserver<>(3, this));

		this.binding.button.setOnClickListener(this);
		// The swipe gesture triggers the same account request as the button. SwipeRefreshLayout
		// shows its own indicator on a swipe, so it is not started here.
		this.binding.refreshLayout.setOnRefreshListener(() -> {
			MiCubacelViewModel cubacelModel = PlansFragment.this.cubacelModel;
			cubacelModel.getAccount(PlansFragment.this.requireContext());
		});

		RadioGroup group = this.binding.radioGroup;
		int network = AppSettings.INSTANCE.getNetworkFilter();
		// Inverse of onCheckedChanged: 0 selects all, 1 selects LTE, 2 selects 3G, and any other
		// stored value falls back to all.
		group.check(network != 0
				? network != 1
				? network == 2
				? R.id.button_3g : R.id.button_all
				: R.id.button_lte : R.id.button_all);

		// Attached after check(), so restoring the saved selection does not write the setting
		// back.
		this.binding.radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void clearViewCache() {
		Map besides;

		if (this.viewCache != null) {
			besides = this.viewCache;
			besides.clear();
		}

	}

	@Override
	public int getTitleRes() {
		return R.string.planes;
	}

	// One observer type for the four live sources; kind selects which one
	public static final class PlansObserver<T> implements Observer<T> {
		/**
		 * 0 handles the account, 1 the error message, 2 the plans state and 3 the theme.
		 */
		public final int kind;
		/**
		 * For kind 0 this must be the PlansViewModel; for the other kinds it must be the fragment.
		 * onChanged casts it without checking.
		 */
		public final Object target;

		public PlansObserver(int id, Object target) {
			this.kind = id;
			this.target = target;
		}

		@Override
		public final void onChanged(T var) {
			if (this.kind != 0) {
				if (this.kind != 1) {
					if (this.kind != 2) {
						if (this.kind != 3) throw null;
						ThemeModel theme = (ThemeModel)var;

						PlansFragment fragment = (PlansFragment)this.target;
						// Recolours the fragment layout. The cards are recoloured separately
						// through the adapter.
						fragment.binding.setColors(theme);

						PlanAdapter adapter = fragment.adapter;
						if (adapter != null) {
							adapter.theme = theme;
							// Every card must rebind, because onBindViewHolder reads the adapter's
							// theme field.
							adapter.notifyDataSetChanged();
						}
					} else {
						PlansState state = (PlansState)var;

						PlansFragment fragment = (PlansFragment)this.target;
						int code = PlansFragment.initialCode;

						// Error and idle only stop the spinner and leave any existing adapter and
						// its rows in place.
						if (state instanceof PlansState.ErrorState) {
							SwipeRefreshLayout refreshLayout = fragment.binding.refreshLayout;
							refreshLayout.setRefreshing(false);
						} else if (state instanceof PlansState.IdleState) {
							SwipeRefreshLayout refreshLayout = fragment.binding.refreshLayout;
							refreshLayout.setRefreshing(false);
						} else if (state instanceof PlansState.LoadedState) {
							PlansState.LoadedState loaded = (PlansState.LoadedState)state;

							// Each load builds a fresh adapter. It uses the theme from
							// ThemeModel.resolve, not the theme model's current value, and the
							// account from getPrevDayUpdate as the comparison catalog.
							fragment.adapter = new PlanAdapter(
									loaded.plans,
									ThemeModel.Companion.resolve(fragment.requireContext(), null, null),
									AppSettings.INSTANCE.getPrevDayUpdate(),
									fragment);

							RecyclerView view = fragment.binding.packageList;

							view.setAdapter(fragment.adapter);

							SwipeRefreshLayout refreshLayout = fragment.binding.refreshLayout;
							refreshLayout.setRefreshing(false);
						}
					}
				} else {
					String message = (String)var;

					PlansFragment fragment = (PlansFragment)this.target;
					SwipeRefreshLayout refreshLayout = fragment.binding.refreshLayout;
					refreshLayout.setRefreshing(false);
					Context context = fragment.requireContext();
					AppHelpersKt.showErrorToast(context, message);
					// The error is cleared after the toast has been shown.
					fragment.cubacelModel.clearError();
				}
			} else {
				AccountModel account = (AccountModel)var;
				List<Plan> plans = null;

				PlansViewModel model = (PlansViewModel)this.target;
				// Falls back to 0 when no account is present.
				model.usageTotal.setValue(account != null ? account.updateTimestamp : 0L);

				if (account != null) {
					ArrayList<DataPackage> data = account.datos;
					if (data != null) {
						// The sort runs before the Plan wrappers are built, so the rows follow the
						// order that sortPackages leaves.
						AppHelpersKt.sortPackages(data);
					}
				}

				if (account != null) {
					Iterable data = account.datos;
					if (data != null) {
						// Pre-sizes the list to the collection's size, or 10 when the size is
						// unknown.
						plans = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
						for (DataPackage item : (Iterable<DataPackage>) data) {
							plans.add(new Plan(item));
						}
					}
				}

				// A null account gives the error state, no or zero packages give idle, and
				// anything else is loaded. For example, an account with three packages yields a
				// LoadedState of three plans.
				if (account == null) {
					model.plansState.setValue(PlansState.ErrorState.INSTANCE);
				} else if (plans == null || plans.isEmpty()) {
					model.plansState.setValue(PlansState.IdleState.INSTANCE);
				} else {
					model.plansState.setValue(new PlansState.LoadedState(plans));
				}
			}
		}
	}
}
