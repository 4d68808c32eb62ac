/*
 * Hosts every screen in R.id.content and owns the shared repositories, navigation adapter and
 * presenter, which fragments reach through its getters. The fields are built with the activity
 * itself while it is being constructed. The sidebar only exists after onCreate, whose three
 * actions open the history, My QR and the create list.
 */
package com.qr.barcode.scanner.ui.main;

import android.os.*;
import android.view.*;

import androidx.appcompat.app.*;

import com.qr.barcode.scanner.*;
import com.qr.barcode.scanner.adapters.*;
import com.qr.barcode.scanner.repositories.*;
import com.qr.barcode.scanner.ui.*;
import com.qr.barcode.scanner.ui.create_code.*;
import com.qr.barcode.scanner.ui.history.*;
import com.qr.barcode.scanner.views.*;

public class MainActivity extends AppCompatActivity implements MainView {
	private final CatalogRepository catalogRepository = new CatalogRepository(this);
	private final StorageCodeModelRepository storageCodeModelRepository = new StorageCodeModelRepository(this);
	private final QrPicturesRepository qrPicturesRepository = new QrPicturesRepository();
	private final NavigationAdapter navigationAdapter = new NavigationAdapter(this);
	private final MainPresenter presenter = new MainPresenter(navigationAdapter, catalogRepository);
	private SidebarAdapter sidebarAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setSupportActionBar(findViewById(R.id.toolbar));
		// Sidebar actions in order are History, My QR and Create QR; MainPresenter decides whether
		// My QR shows the saved card or its form.
		sidebarAdapter = new SidebarAdapter(findViewById(R.id.drawer_layout), findViewById(R.id.sidebar),
				() -> navigationAdapter.openFragment(new HistoryFragment()),
				() -> presenter.openMyQrFragment(this, false),
				() -> navigationAdapter.openFragment(new FragmentTypeCodes()));
		// After a recreate the fragment manager restores the fragment that was shown, so the start
		// screen is added only on a first launch.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.content, new FragmentTypeCodes()).commit();
	}

	@Override
	public void setTitle(String title) {
		// Relies on the toolbar that onCreate installs as the support action bar.
		getSupportActionBar().setTitle(title);
	}

	public MainView getView() {
		return this;
	}

	public SidebarAdapter getSidebarAdapter() {
		return sidebarAdapter;
	}

	public MainPresenter getPresenter() {
		return presenter;
	}

	public NavigationAdapter getNavigationAdapter() {
		return navigationAdapter;
	}

	public CatalogRepository getCatalogRepository() {
		return catalogRepository;
	}

	public StorageCodeModelRepository getStorageCodeModelRepository() {
		return storageCodeModelRepository;
	}

	public QrPicturesRepository getQrPicturesRepository() {
		return qrPicturesRepository;
	}

	public View getMenuItemById(int id) {
		return findViewById(id);
	}
}
