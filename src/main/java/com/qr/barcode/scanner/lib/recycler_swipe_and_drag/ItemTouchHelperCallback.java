/*
 * Turns ItemTouchHelper gestures into ItemTouchHelperAdapter calls. The Builder switches drag and
 * swipe on one at a time. Both start off, so an unconfigured Builder yields a callback that reacts
 * to no gesture.
 */
package com.qr.barcode.scanner.lib.recycler_swipe_and_drag;

import androidx.recyclerview.widget.*;

public class ItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
	private final ItemTouchHelperAdapter adapter;

	private ItemTouchHelperCallback(Builder builder) {
		// Drags are allowed only up and down, and swipes go both ways. START and END follow the
		// layout direction, unlike LEFT and RIGHT.
		super(builder.dragAndDrop ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, builder.swipeToDismiss ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
		adapter = builder.adapter;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
		adapter.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
		// Returning true tells ItemTouchHelper that the move took place, so it goes on tracking
		// the dragged row at its new position.
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemDismiss(viewHolder.itemView, viewHolder.getBindingAdapterPosition());
	}

	public static class Builder {
		private final ItemTouchHelperAdapter adapter;
		private boolean dragAndDrop;
		private boolean swipeToDismiss;

		public Builder(ItemTouchHelperAdapter adapter) {
			this.adapter = adapter;
		}

		public Builder setDragAndDrop(boolean dragAndDrop) {
			this.dragAndDrop = dragAndDrop;
			return this;
		}

		public Builder setSwipeToDismiss(boolean swipeToDismiss) {
			this.swipeToDismiss = swipeToDismiss;
			return this;
		}

		public ItemTouchHelperCallback build() {
			return new ItemTouchHelperCallback(this);
		}
	}
}
