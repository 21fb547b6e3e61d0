/*
 * Feeds a RecyclerView with an account switcher list. Position 0 holds the AccountHeaderView
 * itself. Later positions show account rows from items, and up to two action rows (add account,
 * manage accounts) follow at the end. onCreateViewHolder picks the holder by the type from
 * getItemViewType, and onBindViewHolder fills only AccountViewHolder rows, tagging each row view
 * with its adapter position. The two shared listeners read that tag back and pass the position to
 * the header view's handleAccountClick and handleAccountCheck, so the tag must be set on every
 * bind for clicks to reach the right account.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.google.android.material.color.MaterialColors;
import com.tr4android.support.extension.widget.AccountHeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static class ActionViewHolder extends RecyclerView.ViewHolder {
		public ActionViewHolder(View v) {
			super(v);
		}
	}

	/**
	 * Holds the views of one row from the account list item layout; the constructor also styles
	 * the checkbox as a circle.
	 */
	public static class AccountViewHolder extends RecyclerView.ViewHolder {

		public CircleImageView iconView;
		public CheckBox checkBox;
		public TextView nameView;
		public LinearLayout infoLayout;
		public ImageView infoIcon;
		public TextView infoText;

		public AccountViewHolder(View view) {
			super(view);
			iconView = view.findViewById(R.id.icon);
			checkBox = view.findViewById(R.id.checkbox);
			nameView = view.findViewById(R.id.name);
			infoLayout = view.findViewById(R.id.info_layout);
			infoIcon = view.findViewById(R.id.info_icon);
			infoText = view.findViewById(R.id.info_text);

			// API 21 and up take the circular checkbox and its background from drawable resources;
			// older versions build the same look in code.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				checkBox.setButtonDrawable(R.drawable.btn_checkbox_circle);
				checkBox.setBackgroundResource(R.drawable.btn_checkbox_circle_background);
			} else {
				Context context = checkBox.getContext();
				AppCompatDrawableManager dm = AppCompatDrawableManager.get();

				// The checked state is added first so a checked box matches it; the empty state
				// set matches any state and acts as the fallback.
				StateListDrawable buttonDrawable = new StateListDrawable();
				buttonDrawable.addState(new int[]{android.R.attr.state_checked},
					dm.getDrawable(context, R.drawable.ic_checkbox_circle_checked));
				buttonDrawable.addState(new int[0],
					dm.getDrawable(context, R.drawable.ic_checkbox_circle_unchecked));

				// The tint follows the theme: colorControlActivated when checked,
				// colorControlNormal otherwise, with 0 if an attribute cannot be resolved.
				ColorStateList tintList = new ColorStateList(
					new int[][]{
						new int[]{android.R.attr.state_checked},
						new int[0]
					},
					new int[]{
						MaterialColors.getColor(context, R.attr.colorControlActivated, 0),
						MaterialColors.getColor(context, R.attr.colorControlNormal, 0)}
				);

				// Wrapping lets the tint list apply on versions where the drawable does not
				// support tinting itself.
				Drawable wrapDrawable = DrawableCompat.wrap(buttonDrawable);
				DrawableCompat.setTintList(wrapDrawable, tintList);

				checkBox.setButtonDrawable(wrapDrawable);

				// An oval filled with the theme's background color sits behind the checkbox.
				ShapeDrawable shape = new ShapeDrawable(new OvalShape());
				int bgColor = MaterialColors.getColor(context, android.R.attr.colorBackground, 0);
				Drawable background = DrawableCompat.wrap(shape);
				DrawableCompat.setTint(background, bgColor);
				checkBox.setBackground(background);
			}
		}

	}

	public AccountHeaderView accountHeaderView;
	public List<AccountItem> items;
	public boolean showAddAccount;
	public boolean showManageAccounts;
	public boolean showCheckboxes;

	public AccountListAdapter(
		ArrayList<AccountItem> items,
		AccountHeaderView accountHeaderView,
		boolean showAddAccount,
		boolean showManageAccounts,
		boolean showCheckboxes
	) {
		this.items = items;
		this.accountHeaderView = accountHeaderView;
		this.showAddAccount = showAddAccount;
		this.showManageAccounts = showManageAccounts;
		this.showCheckboxes = showCheckboxes;
	}

	@Override
	public int getItemCount() {
		// Example: three accounts with both action rows shown gives 3 + 1 + 1 = 5.
		return items.size() + (showAddAccount ? 1 : 0) + (showManageAccounts ? 1 : 0);
	}

	/**
	 * Shared by every account row; the row's tag holds its adapter position, set in
	 * onBindViewHolder.
	 */
	public final View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			accountHeaderView.handleAccountClick((Integer) v.getTag());
		}
	};

	public final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Relies on the checkbox being a direct child of the tagged row view; the position is
			// also used as an index into items.
			View listItem = (View) buttonView.getParent();
			final int position = (Integer) listItem.getTag();

			AccountItem account = items.get(position);
			account.setChecked(isChecked);

			// The header tells its listener, if it has one; with none set, only the local checked
			// state changes.
			accountHeaderView.handleAccountCheck(position, isChecked);
		}
	};

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof AccountViewHolder) {
			final AccountViewHolder viewHolder = (AccountViewHolder) holder;
			// Set on every bind, since a recycled row keeps the tag of the position it showed
			// before.
			holder.itemView.setTag(position);

			int accountsSize = getAccountsSize();

			// Example with three accounts and both action rows: position 0 is the header and never
			// reaches here, positions 1 and 2 bind items, 3 is add account and 4 is manage
			// accounts.
			if (position < accountsSize) {

				AccountItem item = items.get(position);

				if (showCheckboxes) {
					// The listener is removed while the stored state is applied, so rebinding does
					// not report a check change for the recycled row.
					viewHolder.checkBox.setOnCheckedChangeListener(null);
					viewHolder.checkBox.setChecked(item.isChecked());
					viewHolder.checkBox.setOnCheckedChangeListener(checkChangeListener);
					viewHolder.checkBox.setVisibility(View.VISIBLE);

					// Tapping the avatar toggles the checkbox, which then runs
					// checkChangeListener.
					viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewHolder.checkBox.toggle();
						}
					});

				}

				item.applyAccountIcon(viewHolder.iconView);

				{
					String name = item.getName();

					// A null name falls back to getFallbackName.
					viewHolder.nameView.setText(name == null ? item.getFallbackName() : name);
				}

				{
					LinearLayout infoLayout = viewHolder.infoLayout;
					ImageView infoIcon = viewHolder.infoIcon;
					TextView infoText = viewHolder.infoText;

					Drawable icn = item.getInfoIcon();

					if (item instanceof SpecialAccountItem) {
						SpecialAccountItem specialAccountItem = (SpecialAccountItem) item;
					}
					String text = item.getInfoText();

					boolean shouldShowIcon = icn != null;
					boolean shouldShowText = text != null;

					// The info row is hidden only when both icon and text are null; either one
					// alone shows it, with the other part gone.
					infoLayout.setVisibility(!shouldShowIcon && !shouldShowText ? View.GONE : View.VISIBLE);

					infoIcon.setVisibility(shouldShowIcon ? View.VISIBLE : View.GONE);
					infoText.setVisibility(shouldShowText ? View.VISIBLE : View.GONE);

					if (shouldShowIcon) {
						infoIcon.setImageDrawable(icn);
					}

					if (shouldShowText) {
						infoText.setText(text);
					}
				}

			} else {
				// The last position is manage accounts only when that row is enabled; every other
				// trailing position is add account.
				if (
					((position == getItemCount() - 1)) &&
						showManageAccounts
				) {
					// Action icons are shown without the circular crop used for avatars.
					viewHolder.iconView.setDisableCircularTransformation(true);
					viewHolder.checkBox.setVisibility(View.GONE);
					viewHolder.iconView.setImageResource(R.drawable.ic_settings_black_24dp);
					viewHolder.nameView.setText(R.string.account_header_list_item_manage_accounts);
				} else {
					viewHolder.iconView.setDisableCircularTransformation(true);
					viewHolder.checkBox.setVisibility(View.GONE);
					viewHolder.iconView.setImageResource(R.drawable.ic_add_black_24dp);
					viewHolder.nameView.setText(R.string.account_header_list_item_add_account);
				}
				viewHolder.infoLayout.setVisibility(View.GONE);
				// Clearing the listeners and clickability keeps a recycled account row from
				// toggling or reporting checks once it shows an action.
				viewHolder.checkBox.setOnCheckedChangeListener(null);
				viewHolder.iconView.setOnClickListener(null);
				viewHolder.iconView.setClickable(false);
			}
		}

	}

	public AccountItem getItem(int position) {
		return items.get(position);
	}

	public int getAccountsSize() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the header holder, type 0 an account or action row.
		return position == 0 ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder result;

		switch (viewType) {
			case 0: {
				View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.appcompat_extension_account_list_item, parent, false);
				AccountViewHolder viewHolder = new AccountViewHolder(view);
				viewHolder.itemView.setOnClickListener(itemClickListener);
				result = viewHolder;
				break;
			}
			case 1: {
				// The header view itself becomes the row's item view, so nothing is inflated.
				result = new ActionViewHolder(accountHeaderView);
				break;
			}
			default: {
				// Any other type yields null; getItemViewType only returns 0 or 1.
				result = null;
				break;
			}
		}

		return result;
	}
}
