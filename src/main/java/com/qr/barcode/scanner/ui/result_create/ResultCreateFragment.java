/*
 * Shows a single code after it has been created: its icon, name, time and format, text, rendered
 * image and favorite state. `getInstance` stores the model as JSON in the fragment arguments.
 * `onCreateView` builds a `ResultCreatePresenter` and hands it those arguments, and `onStart` then
 * runs the presenter's `init`, so arguments are always parsed before `init`. The presenter fills
 * the screen through the `ResultCreateView` methods. Buttons and the overflow popup pass user
 * actions to the presenter, and the save/share submenu closes the popup that opened it.
 */
package com.qr.barcode.scanner.ui.result_create;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.qr.barcode.scanner.Config;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentCreateResultBinding;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.utils.KeyboardManager;
import com.qr.barcode.scanner.utils.TimeUtils;
import com.qr.barcode.scanner.views.MainView;
import com.qr.barcode.scanner.views.ResultCreateView;
import com.qr.barcode.scanner.views.popup_menu.CustomMenuItem;
import com.qr.barcode.scanner.views.popup_menu.PopupMenu;

import java.util.ArrayList;

public class ResultCreateFragment extends BaseFragment implements ResultCreateView {

    private static final String TAG = "ResultCreateFragment";

    //initialize variables
    private ResultCreatePresenter resultCreatePresenter;
    private FragmentCreateResultBinding layout;
    private PopupMenu optionsPopup;
    /**
     * Both popups are replaced on each open; `optionsPopup` stays referenced so the submenu can
     * close it.
     */
    private PopupMenu saveOrShareMenu;


    /**
     * The model travels as a JSON string under "CODE_MODEL_JSON" because fragment arguments are
     * restored when the fragment is recreated. The presenter's `getDataFromArgs` must read this
     * same key.
     */
    public static ResultCreateFragment getInstance(CodeModel codeModel) {
        //initiate class
        ResultCreateFragment fragment = new ResultCreateFragment();
        //initiate new bundle with data
        Bundle bundle = new Bundle();
        bundle.putString("CODE_MODEL_JSON", JSONManager.exportToJSON(codeModel));
        //put bundle in fragment
        fragment.setArguments(bundle);
        //return instance of fragment
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that this fragment receives the overflow menu callbacks below.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate layout
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_result, container, false);
        //initiate system service
        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //initiate result create presenter
        resultCreatePresenter = new ResultCreatePresenter(
                this,
                getParent().getCatalogRepository(),
                getParent().getNavigationAdapter(),
                clipboardManager,
                getParent().getStorageCodeModelRepository(),
                getParent().getQrPicturesRepository()
        );
        // This must run before `onStart` calls `init`, because `init` works from the model parsed
        // here.
        resultCreatePresenter.getDataFromArgs(getArguments());
        //hide keyboard
        KeyboardManager.hide(requireActivity());
        //return view
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //change title
        getMainView().setTitle(getString(R.string.create));
        //init edit button click listener
        layout.changeTitle.setOnClickListener(view1 -> resultCreatePresenter.openChangeNameDialog());
        //init favorite button click listener
        layout.switchFavorite.setOnClickListener(view1 -> resultCreatePresenter.changeFavoriteState());
        //init save button click listener
        layout.buttonSave.setOnClickListener(view1 -> resultCreatePresenter.saveImage(requireActivity().getContentResolver()));
        //init share button click listener
        layout.buttonShare.setOnClickListener(view1 -> resultCreatePresenter.share());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the shown info, image and favorite star are pushed again each
        // time the fragment becomes visible.
        resultCreatePresenter.init();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //update menu resources
        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //get item id
        int id = item.getItemId();
        //open popup menu
        if (id == R.id.overflowMenu)
            showOptionsPopup(getParent().getMenuItemById(id));
        //return default state
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCodeInfo(CodeModel codeModel) {
        //put code icon
        layout.iconResult.setImageResource(codeModel.getIcon());
        //put code name
        layout.title.setText(codeModel.getName());
        //put code detail info
        String detailInfo = TimeUtils.convertToString(codeModel.getTimestamp()) + ", " + codeModel.getBarcodeFormat().name();
        layout.subtitle.setText(detailInfo);
        //put code scanned text
        layout.resultText.setText(codeModel.getText());
    }

    @Override
    public void showCodeImage(Bitmap bitmap) {
        //set bitmap in image view
        layout.bitmap.setImageBitmap(bitmap);
    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {
        //update image view source
        layout.switchFavorite.setImageResource(isFavorite ? R.drawable.ic_full_star : R.drawable.ic_empty_star);
    }

    @Override
    public void openIntent(Intent intent) {
        //start activity
        startActivity(intent);
    }

    /**
     * Ids match the order of the `add` calls: 0 deletes the code, 1 opens the TXT submenu, 2 opens
     * the CSV submenu and 3 opens the editor. Ids 1 and 2 return before `hide`, so this popup
     * stays open under the submenu.
     */
    @Override
    public void showOptionsPopup(View view) {
        //initialize popup menu
        optionsPopup = new PopupMenu(requireActivity());
        //init popup menu items
        optionsPopup.setItems(new ArrayList<CustomMenuItem>() {{
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_create_qr, color, paddingList));
        }});
        //put listener
        optionsPopup.setListener((itemView, id) -> {
            if (id == 0)
                resultCreatePresenter.removeHistoryItem();
            else if (id == 1) {
                //keep menu open while the submenu is shown
                showSaveOrSharePopup(itemView, false);
                return;
            } else if (id == 2) {
                showSaveOrSharePopup(itemView, true);
                return;
            } else if (id == 3)
                resultCreatePresenter.openEditFragment();
            optionsPopup.hide();
        });
        //show popup window
        optionsPopup.show(view);
    }


    /**
     * The presenter methods take no model because the presenter already holds the one parsed from
     * the arguments. `isCsv` chooses CSV over TXT: id 0 shares and id 1 exports.
     */
    @Override
    public void showSaveOrSharePopup(View view, boolean isCsv) {
        //init popup
        saveOrShareMenu = new PopupMenu(requireActivity());
        //init menu items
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
                    resultCreatePresenter.shareCsv();
                else
                    resultCreatePresenter.shareTxt();

            } else if (id == 1) {
                if (isCsv)
                    resultCreatePresenter.exportCsv();
                else
                    resultCreatePresenter.exportTxt();
            }
            saveOrShareMenu.hide();
            // No null check is needed: this submenu is opened only from `optionsPopup`'s listener,
            // so that field is always set by then.
            optionsPopup.hide();
        });
        //show popup menu
        saveOrShareMenu.showAsSubmenu(view);
    }

    @Override
    public void openEditFragment(CodeModel codeModel) {
        // Editing is delegated to the activity's presenter together with a context.
        getParent().getPresenter().openEditFragment(requireContext(), codeModel);
    }

    @Override
    public void share(CodeModel codeModel) {
        getParent().getPresenter().share(codeModel);
    }

    @Override
    public void showToast(String message) {
        //put info to the user
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaves the screen the same way the back button does.
     */
    @Override
    public void hideFragment() {
        //navigate back
        getParent().onBackPressed();
    }

    /**
     * @return main activity instance
     */
    private MainActivity getParent() {
        // Throws if the fragment is not attached, and the cast requires the host activity to be
        // `MainActivity`.
        return (MainActivity) requireActivity();
    }

    /**
     * @return main view of the parent activity
     */
    private MainView getMainView() {
        // Returns the activity's `MainView`, used here only to set the title.
        return getParent().getView();
    }

}
