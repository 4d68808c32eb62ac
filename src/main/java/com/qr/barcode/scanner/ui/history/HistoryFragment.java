/*
 * Shows the saved scan history as a swipeable list, with an empty-state layout for when there is
 * nothing to show. `onCreateView` builds a `HistoryPresenter` from the host activity's
 * repositories and navigation adapter. `onStart` asks it to reload, and the presenter answers
 * through the `HistoryView` methods here. Row taps, favorite toggles and the per-row and toolbar
 * popups are passed to the presenter or the activity. A deleted row leaves storage only after its
 * undo snackbar closes without the undo action being pressed.
 */
package com.qr.barcode.scanner.ui.history;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.qr.barcode.scanner.Config;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.HistoryAdapter;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentHistoryBinding;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.ItemTouchHelperCallback;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.views.HistoryView;
import com.qr.barcode.scanner.views.popup_menu.CustomMenuItem;
import com.qr.barcode.scanner.views.popup_menu.PopupMenu;

import java.util.ArrayList;

/**
 * Each `show*` or `hide*` call here comes from the presenter, or from this fragment's own
 * listeners.
 */
public class HistoryFragment extends BaseFragment implements HistoryView {

    private static final String TAG = "HistoryFragment";

    private HistoryPresenter historyPresenter;
    private FragmentHistoryBinding layout;
    /**
     * Both parent popups are kept in fields because the save/share submenu's listener must close
     * whichever parent opened it.
     */
    private PopupMenu optionsPopup;
    private PopupMenu itemPopup;
    private PopupMenu saveOrShareMenu;
    /**
     * Kept so that `onDestroyView` can close a snackbar that is still showing.
     */
    private Snackbar undoSnackbar;
    /**
     * Created on the first `showHistoryList` call and reused by later calls, so its row listeners
     * are set up only once.
     */
    private HistoryAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, the framework never calls `onCreateOptionsMenu` or
        // `onOptionsItemSelected` for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment framework attaches the returned root view
        // itself.
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        //initiate class
        historyPresenter = new HistoryPresenter(
                this,
                getParent().getCatalogRepository(),
                getParent().getNavigationAdapter(),
                getParent().getStorageCodeModelRepository()
        );
        // A new presenter is built every time the view is recreated, and `init` runs before the
        // view is returned, so presenter callbacks can already reach `layout`.
        historyPresenter.init();
        //return layout
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //change title
        getParent().setTitle(getString(R.string.history));
        // Marks the sidebar entry at index 3 as selected; this number must follow the sidebar
        // adapter's order if that order changes.
        getParent().getSidebarAdapter().setSelectedIndex(3);
    }

    @Override
    public void onStart() {
        // The list is reloaded every time the fragment starts, including when it returns from the
        // result screen opened by a row tap.
        super.onStart();
        //update history list
        historyPresenter.updateHistoryList();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //update menu resources
        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //get menu item id
        int id = item.getItemId();

        //open popup menu
        if (id == R.id.overflowMenu) {
            // The popup anchor is the view the activity holds under the overflow item's id, so the
            // menu drops down from the toolbar.
            showOptionsPopup(getParent().findViewById(id));
        }

        //return state
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every listener reads the row at the given position and casts it to `CodeModel`, so each item
     * in `historyList` must be a `CodeModel`. Each call replaces the adapter's items and sets the
     * adapter on the recycler view again. It then attaches a touch helper with swipe-to-dismiss on
     * and drag off, and that helper is what sends swipes to the dismiss listener.
     */
    @Override
    public void showHistoryList(ArrayList<CodeListModel> historyList) {
        //show as visible
        layout.recyclerView.setVisibility(View.VISIBLE);
        //if there is no adapter yet - create new adapter else - just put values in the existing adapter
        if (adapter == null) {
            //init new adapter
            adapter = new HistoryAdapter();
            //on sample click listener
            adapter.setClickListener((view, position) -> {
                CodeModel codeModel = (CodeModel) adapter.getItems().get(position);
                // Opens the detail screen for the tapped code; `onStart` refreshes the list when
                // the user comes back.
                getParent().getNavigationAdapter().openResultFragment(codeModel);
            });
            //on dismiss listener
            adapter.setDismissListener((view, position) -> {
                CodeModel codeModel = (CodeModel) adapter.getItems().get(position);
                // A swipe only shows the undo snackbar here; the stored item is deleted later,
                // when that snackbar closes without undo.
                showUndoDeleteSnackbar(codeModel, position);
            });
            //init favorite button click listener
            adapter.setFavoriteListener((view, position) -> {
                CodeModel codeModel = (CodeModel) adapter.getItems().get(position);
                // The presenter owns the favorite change; the row is redrawn only when the
                // presenter pushes a new list.
                historyPresenter.changeFavoriteState(codeModel);
            });
            //init menu button click listener
            adapter.setMenuListener((view, position) -> {
                CodeModel codeModel = (CodeModel) adapter.getItems().get(position);
                // The tapped row's view becomes the anchor of the item popup, and its position is
                // carried along for delete and undo.
                showItemPopup(view, codeModel, position);
            });
        }
        //update adapter list
        adapter.setItems(historyList);
        //put adapter in recycler view
        layout.recyclerView.setAdapter(adapter);
        //init item touch helper
        ItemTouchHelperCallback itemTouchHelperCallback = new ItemTouchHelperCallback.Builder(adapter)
                .setDragAndDrop(false)
                .setSwipeToDismiss(true)
                .build();
        //attach item touch helper to recycler view
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(layout.recyclerView);

    }

    @Override
    public void hideHistoryList() {
        //show as gone
        layout.recyclerView.setVisibility(View.GONE);
    }

    /**
     * This sets only the empty layout; the presenter must hide the list separately through
     * `hideHistoryList`.
     */
    @Override
    public void showEmpty() {
        //show as visible
        layout.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        //show as gone
        layout.emptyLayout.setVisibility(View.GONE);
    }


    /**
     * A new popup replaces `optionsPopup` on every call. The listener matches ids to items in the
     * order they are added: 0 clears the history, 1 imports CSV, 2 opens the TXT submenu and 3
     * opens the CSV submenu. Reordering the `add` calls therefore means reordering the branches
     * too.
     */
    @Override
    public void showOptionsPopup(View view) {
        //initiate popup window
        optionsPopup = new PopupMenu(requireActivity());
        //set items
        optionsPopup.setItems(new ArrayList<CustomMenuItem>() {{
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
            add(new CustomMenuItem(R.drawable.import_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
        }});
        //set listener
        optionsPopup.setListener((itemView, id) -> {
            if (id == 0)
                showHistoryClearDialog();
            else if (id == 1)
                historyPresenter.importCsv();
            else if (id == 2) {
                //keep menu open while the submenu is shown
                showSaveOrSharePopup(itemView, null, false);
                return;
            } else if (id == 3) {
                showSaveOrSharePopup(itemView, null, true);
                return;
            }
            // Reached for ids 0 and 1. Ids 2 and 3 return early, so the submenu closes this popup
            // instead.
            optionsPopup.hide();
        });
        //show popup window as drop down
        optionsPopup.show(view);
    }

    /**
     * Ids follow the order of the `add` calls: 0 delete, 1 TXT submenu, 2 CSV submenu, 3 share, 4
     * rename, 5 edit. `codeModel` and `position` are captured per call, so each popup acts on the
     * row it was opened from.
     */
    @Override
    public void showItemPopup(View view, CodeModel codeModel, int position) {
        //initiate popup window
        itemPopup = new PopupMenu(requireActivity());
        //set items
        itemPopup.setItems(new ArrayList<CustomMenuItem>() {{
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_change_text, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_create_qr, color, paddingList));
        }});
        //set listener
        itemPopup.setListener((itemView, id) -> {
            // The snackbar is shown before the row is removed from the adapter. Storage is touched
            // only when the snackbar closes, and undo puts the same model back at `position`.
            if (id == 0) {
                //offer undo
                showUndoDeleteSnackbar(codeModel, position);
                //remove item from list
                adapter.removeItemWithUpdate(position);
            } else if (id == 1) {
                //keep menu open while the submenu is shown
                showSaveOrSharePopup(itemView, codeModel, false);
                return;
            } else if (id == 2) {
                showSaveOrSharePopup(itemView, codeModel, true);
                return;
            } else if (id == 3)
                share(codeModel);
            else if (id == 4)
                historyPresenter.openChangeNameDialog(codeModel);
            else if (id == 5)
                openEditFragment(codeModel);
            // Runs for ids 0, 3, 4 and 5; the submenu ids returned early above.
            itemPopup.hide();
        });
        //show popup window as drop down
        itemPopup.show(view);
    }

    /**
     * `codeModel` is null when this submenu is opened from the options popup, and it is the row's
     * model when opened from an item popup. It is passed to the presenter unchanged. `isCsv`
     * chooses the CSV calls over the TXT ones: id 0 shares and id 1 exports.
     */
    @Override
    public void showSaveOrSharePopup(View view, @Nullable CodeModel codeModel, boolean isCsv) {
        //initiate popup window
        saveOrShareMenu = new PopupMenu(requireActivity());
        //set items
        saveOrShareMenu.setItems(new ArrayList<CustomMenuItem>() {{
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};
            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_save, color, paddingList));
        }});
        //set listener
        saveOrShareMenu.setListener((itemView, id) -> {
            if (id == 0) {
                if (isCsv)
                    historyPresenter.shareCsv(codeModel);
                else
                    historyPresenter.shareTxt(codeModel);
            } else if (id == 1) {
                if (isCsv)
                    historyPresenter.exportCsv(codeModel);
                else
                    historyPresenter.exportTxt(codeModel);
            }
            // After any choice, the submenu closes and then so do both parents. The null checks
            // cover a parent that was never created in this fragment.
            saveOrShareMenu.hide();
            if (optionsPopup != null)
                optionsPopup.hide();
            if (itemPopup != null)
                itemPopup.hide();
        });
        //show popup window as sub menu
        saveOrShareMenu.showAsSubmenu(view);
    }

    /**
     * Only the positive button reaches the presenter; cancel just dismisses, so nothing is
     * cleared.
     */
    @Override
    public void showHistoryClearDialog() {
        //init alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //set message
        builder.setMessage(getResources().getString(R.string.are_you_sure_to_clear))
                //set positive action
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> historyPresenter.clearHistory())
                //set negative action
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        //create alert dialog
        AlertDialog dialog = builder.create();
        //show dialog
        dialog.show();
    }

    /**
     * The deletion is committed in `onDismissed` for every dismiss event except the action event.
     * So a timeout, a swipe, `onDestroyView`'s manual dismiss, or a newer snackbar replacing this
     * one all delete the item. For example, if two rows are deleted in quick succession, showing
     * the second snackbar dismisses the first, and the first item is deleted from storage at once.
     */
    @Override
    public void showUndoDeleteSnackbar(CodeModel codeModel, int position) {
        //init snackbar
        undoSnackbar = Snackbar.make(layout.getRoot(), getString(R.string.deleted), Snackbar.LENGTH_SHORT);
        //set action
        undoSnackbar.setAction(getString(R.string.undo), view -> adapter.addItemWithUpdate(position, codeModel));
        //set callback
        undoSnackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Pressing undo has already put the row back at `position` in the adapter. Its
                // dismiss event is the action event, so the stored item stays.
                super.onDismissed(snackbar, event);
                //delete for good unless undo was pressed
                if (event != DISMISS_EVENT_ACTION)
                    historyPresenter.removeHistoryItem(codeModel);
            }
        });
        //show snackbar
        undoSnackbar.show();
    }

    @Override
    public void openEditFragment(CodeModel codeModel) {
        // Editing is delegated to the activity's presenter, which needs a context along with the
        // model.
        getParent().getPresenter().openEditFragment(requireContext(), codeModel);
    }

    @Override
    public void share(CodeModel codeModel) {
        getParent().getPresenter().share(codeModel);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismissing here counts as a non-action dismissal, so a pending deletion is written to
     * storage before the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //hide snackbar
        if (undoSnackbar != null && undoSnackbar.isShown())
            undoSnackbar.dismiss();
    }

    /**
     * @return main activity instance
     */
    private MainActivity getParent() {
        // Throws if the fragment is not attached, and the cast requires the host activity to be
        // `MainActivity`.
        return (MainActivity) requireActivity();
    }


}
