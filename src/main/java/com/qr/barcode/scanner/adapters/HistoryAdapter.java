/*
 * Binds saved codes to history rows and keeps its list in step with drag and swipe gestures
 * through ItemTouchHelperAdapter. Row taps, the star button and the menu button each call their
 * own listener with the row's current adapter position. A swipe calls the dismiss listener first
 * and only then drops the row. The list given to setItems is held as the same reference, so moves
 * and removals here change the caller's list too.
 */
package com.qr.barcode.scanner.adapters;

import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.qr.barcode.scanner.*;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.utils.*;

import java.util.*;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
	private ArrayList<CodeListModel> items = new ArrayList<>();
	private OnItemClickListener clickListener, dismissListener, favoriteListener, menuListener;

	public ArrayList<CodeListModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<CodeListModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setDismissListener(OnItemClickListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setFavoriteListener(OnItemClickListener favoriteListener) {
		this.favoriteListener = favoriteListener;
	}

	public void setMenuListener(OnItemClickListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * Removes the entry and tells RecyclerView that only this one row went, so the rows after it
	 * animate up instead of every row being rebound.
	 */
	public void removeItemWithUpdate(int position) {
		items.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * position may run from 0 up to the current size, as ArrayList.add requires; the new row is
	 * then animated in.
	 */
	public void addItemWithUpdate(int position, CodeModel codeModel) {
		items.add(position, codeModel);
		notifyItemInserted(position);
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Swaps the two entries. A drag across several rows that arrives as successive steps, e.g.
		// (0,1) then (1,2), carries the first item to index 2.
		Collections.swap(items, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onItemDismiss(View view, int position) {
		// The listener runs before the removal, so it can still find the swiped item at position
		// in getItems().
		dismissListener.onClick(view, position);
		removeItemWithUpdate(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false)) {
		};
		// Listeners are attached once per holder rather than on every bind. They read
		// getBindingAdapterPosition at tap time, so they stay right after rows move or are
		// removed.
		holder.itemView.setOnClickListener(v -> clickListener.onClick(v, holder.getBindingAdapterPosition()));
		holder.itemView.findViewById(R.id.button1).setOnClickListener(v -> favoriteListener.onClick(v, holder.getBindingAdapterPosition()));
		holder.itemView.findViewById(R.id.button2).setOnClickListener(v -> menuListener.onClick(v, holder.getBindingAdapterPosition()));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every view is set on each bind because holders are reused; button1 shows a full or an
		// empty star according to isFavorite.
		CodeListModel item = items.get(position);
		View row = holder.itemView;
		((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getIcon());
		((TextView) row.findViewById(R.id.name)).setText(item.getName());
		((TextView) row.findViewById(R.id.date)).setText(TimeUtils.convertToString(item.getTimestamp()));
		((TextView) row.findViewById(R.id.text)).setText(item.getText());
		((ImageView) row.findViewById(R.id.button1)).setImageResource(item.isFavorite() ? R.drawable.ic_full_star : R.drawable.ic_empty_star);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
