package com.qr.barcode.scanner.adapters;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.models.create.CodeTypeModel;
import com.qr.barcode.scanner.models.create.CreateListModel;

import java.util.ArrayList;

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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        view.setTextSize(18);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        CreateListModel item = items.get(position);
        view.setText(item.getTitle());
        boolean isCodeType = item instanceof CodeTypeModel;
        view.setTypeface(null, isCodeType ? Typeface.NORMAL : Typeface.BOLD);
        view.setCompoundDrawablesWithIntrinsicBounds(isCodeType ? ((CodeTypeModel) item).getIcon() : 0, 0, 0, 0);
        view.setOnClickListener(isCodeType ? v -> clickListener.onClick(v, holder.getBindingAdapterPosition()) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
