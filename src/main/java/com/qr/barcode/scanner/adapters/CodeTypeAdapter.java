/*
 * Shows the create screen's mixed list in single-line rows. Code types get a normal-weight title
 * with their icon and a click handler. Any other entry shows as a bold title with no icon and no
 * click. setItems replaces the whole list and redraws it, and clicks report the row's current
 * adapter position to the listener given to setClickListener.
 */
package com.qr.barcode.scanner.adapters;

import android.graphics.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.qr.barcode.scanner.models.create.*;

import java.util.*;

public class CodeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ArrayList<CreateListModel> items = new ArrayList<>();
	private OnItemClickListener clickListener;

	public ArrayList<CreateListModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<CreateListModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Uses the platform's one-TextView row layout, which is why onBindViewHolder can cast
		// itemView straight to TextView.
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView view = (TextView) holder.itemView;
		CreateListModel item = items.get(position);
		boolean isCodeType = item instanceof CodeTypeModel;
		view.setText(item.getTitle());
		view.setTypeface(null, isCodeType ? Typeface.NORMAL : Typeface.BOLD);
		view.setCompoundDrawablesWithIntrinsicBounds(isCodeType ? ((CodeTypeModel) item).getIcon() : 0, 0, 0, 0);
		// Rows that are not code types get a null listener, so a recycled holder that once showed
		// a code type stops taking clicks. The position is read at click time rather than captured
		// at bind.
		view.setOnClickListener(isCodeType ? v -> clickListener.onClick(v, holder.getBindingAdapterPosition()) : null);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
